package app.calverel.client.mvp.contract.file;

/**
 * An album screen's tabs: loadData shows the model's tab titles on the view.
 */
public abstract class BasePresenter extends app.base.mvp.BasePresenter<FileListView, DataModel> {
    public abstract void loadData();

    public abstract void release();

    @Override
    public void detachView() {
        release();
    }
}
