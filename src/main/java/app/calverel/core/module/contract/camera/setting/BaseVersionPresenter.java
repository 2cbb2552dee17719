package app.calverel.core.module.contract.camera.setting;

import app.base.mvp.BasePresenter;

/**
 * A screen's camera version: updateView shows the model's version on the view.
 */
public abstract class BaseVersionPresenter extends BasePresenter<VersionView, VersionModel> {
    public abstract void updateView();

    public abstract void release();

    @Override
    public void detachView() {
        release();
    }
}
