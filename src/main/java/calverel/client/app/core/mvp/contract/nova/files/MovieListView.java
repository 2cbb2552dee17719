package calverel.client.app.core.mvp.contract.nova.files;

/**
 * The video tab, shown as the photo tab is.
 */
public interface MovieListView extends PhotoListView {
}
