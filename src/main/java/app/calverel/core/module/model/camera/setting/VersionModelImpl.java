/*
 * Reports the camera's software version through one shared instance, reading the static
 * AppConstants.CameraInfo.softVersion field.
 */
package app.calverel.core.module.model.camera.setting;

import app.calverel.core.module.contract.camera.setting.VersionModel;

import cn.com.jalnenor.azdome.constant.AppConstants;

/** The camera's version as the app last read it (AppConstants.CameraInfo.softVersion). */
public class VersionModelImpl implements VersionModel {
    private static final VersionModelImpl INSTANCE = new VersionModelImpl();

    public static VersionModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getVersion() {
        // Returns whatever the field holds when called, with no default and no copy of its own.
        return AppConstants.CameraInfo.softVersion;
    }
}
