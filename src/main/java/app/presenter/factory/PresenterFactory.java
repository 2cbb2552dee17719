package app.presenter.factory;

import app.base.mvp.BasePresenter;
import app.device.base.BaseDeviceModel;

/** Makes the login and registration pager's presenter, which asks no model. */
public class PresenterFactory {
    public static BasePresenter create() {
        return new BaseDeviceModel() {
            @Override
            public Object createModel() {
                return null;
            }
        };
    }
}
