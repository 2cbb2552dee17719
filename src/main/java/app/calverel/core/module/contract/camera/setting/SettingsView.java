package app.calverel.core.module.contract.camera.setting;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;

import java.util.List;

/** A camera settings screen: the camera's menu, and how saving one setting went. */
public interface SettingsView {
    void showSettings(List<NovaCamSettingBean> settings);

    void onSettingSuccess();

    void onSettingFailure();

    void showToast(String message);
}
