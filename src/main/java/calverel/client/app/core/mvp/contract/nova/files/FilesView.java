package calverel.client.app.core.mvp.contract.nova.files;

/**
 * What every tab of the Nova album shows, whatever files it lists.
 */
public interface FilesView {
    void exitEditMode();

    void showMessage(String message);

    void showLoadError();
}
