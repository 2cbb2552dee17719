package app.calverel.core.module.contract.camera.setting;

import app.base.mvp.BasePresenter;

/**
 * An album screen's tabs: updateView shows the model's tab titles on the view.
 */
public abstract class PhotosPresenter extends BasePresenter<PhotosView, PhotosModel> {
    public abstract void updateView();

    public abstract void release();

    @Override
    public void detachView() {
        release();
    }
}
