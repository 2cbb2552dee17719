/*
 * Gives the settings presenters the camera's menu list, which is kept on the application class. It
 * also sends one changed setting to the camera as a Retrofit call whose reply comes through
 * RxJava. One shared instance serves both methods and holds no state of its own.
 */
package app.calverel.core.module.model.camera.setting;

import app.api.CameraApi;
import app.calverel.core.module.contract.camera.setting.BaseModel;

import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * The Nova camera's menu as the live view last read it (CalveRelApplication.camSettings); a
 * setting is saved as the Nova command {@code ?custom=<group>&cmd=<cmd>&par=<item>}.
 */
public class SettingsModelImpl implements BaseModel {
    private static final SettingsModelImpl INSTANCE = new SettingsModelImpl();

    public static SettingsModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public List<NovaCamSettingBean> getSettings() {
        // Returns the shared list itself, not a copy, so a change made by any caller is seen by
        // all of them.
        return CalveRelApplication.camSettings;
    }

    @Override
    public Observable<CamListCmdBean> setSetting(int cmd, int group, int item) {
        // The arguments reach fetchCamFileList in the order group, cmd, item, not in the order
        // they arrive here. A new API object is built on each call.
        return RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class)
                .fetchCamFileList(group, cmd, item).compose(RxSchedulers.apply());
    }
}
