package app.calverel.core.module.contract.camera.setting;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;

import io.reactivex.Observable;

import java.util.List;

/** The camera's settings menu, and saving one setting on the camera. */
public interface BaseModel {
    List<NovaCamSettingBean> getSettings();

    Observable<CamListCmdBean> setSetting(int cmd, int group, int item);
}
