package calverel.client.app.core.mvp.contract.nova.files;

/**
 * The emergency-video tab, shown as the photo tab is.
 */
public interface RoListView extends PhotoListView {
}
