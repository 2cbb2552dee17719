package app.calverel.client.mvp.contract.file.list;

import app.base.mvp.BasePresenter;

/**
 * Base of the local album's presenters: one folder of the phone's downloads (photos, videos or
 * emergency videos), newest first.
 */
public abstract class BaseFileListPresenter extends BasePresenter<PhotoListView, FileListModel> {
    public abstract void loadData();

    public abstract void refreshData();

    public abstract void release();

    @Override
    public void detachView() {
        release();
    }
}
