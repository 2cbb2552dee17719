package app.calverel.core.module.contract.camera.setting;

import base.DisposableManager;

/**
 * A camera settings screen: updateView shows the model's settings, requestSettings saves one on
 * the camera. The requests in flight end when the view detaches.
 */
public abstract class BasePresenter extends app.base.mvp.BasePresenter<SettingsView, BaseModel> {
    protected final DisposableManager rxHelper = new DisposableManager();

    public abstract void updateView();

    public abstract void requestSettings(int cmd, int group, int item);

    public abstract void release();

    @Override
    public void detachView() {
        rxHelper.clear();
        release();
    }
}
