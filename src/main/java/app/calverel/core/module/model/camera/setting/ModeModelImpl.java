package app.calverel.core.module.model.camera.setting;

import app.calverel.core.module.contract.camera.setting.BaseSwitchModel;

import cn.com.jalnenor.azdome.constant.AppConstants;

/** The camera's mode as the live view last set it (AppConstants.videoMode). */
public class ModeModelImpl implements BaseSwitchModel {
    private static final ModeModelImpl INSTANCE = new ModeModelImpl();

    public static ModeModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getMode() {
        return AppConstants.videoMode;
    }
}
