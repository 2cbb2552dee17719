package app.calverel.core.module.contract.camera.setting;

import app.base.mvp.BasePresenter;

/**
 * A screen's photo/video switch: updateView shows the model's mode on the view.
 */
public abstract class BaseSwitchPresenter extends BasePresenter<ModeView, BaseSwitchModel> {
    public abstract void updateView();

    public abstract void release();

    @Override
    public void detachView() {
        release();
    }
}
