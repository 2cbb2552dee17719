/*
 * Serves the Nova camera's file commands to both the video and emergency-video tabs through one
 * Retrofit service at the camera's fixed address. Each call runs on the IO threads and delivers
 * its reply bean on the main thread.
 */
package calverel.client.app.core.model.cam.nova.files;

import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import calverel.client.app.core.mvp.contract.nova.files.CalveRelApi;
import calverel.client.app.core.mvp.contract.nova.files.MovieCalveRelApi;
import calverel.client.app.core.mvp.contract.nova.files.RoCalveRelApi;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * The Nova camera's file commands, answered on the main thread.
 */
public class CalveRelServiceLocator implements MovieCalveRelApi, RoCalveRelApi {
    /**
     * Replies are XML, parsed into CamFileBean or CamListCmdBean by the non-strict converter.
     */
    private final CalveRelApi camera = RetrofitFactory.createNovaApi("http://192.168.1.254", CalveRelApi.class);

    public static CalveRelServiceLocator getInstance() {
        // Each call builds a fresh locator and so a fresh Retrofit service; MovieServiceLocator
        // and RoServiceLocator both come here.
        return new CalveRelServiceLocator();
    }

    @Override
    public Observable<CamFileBean> getFileList(int custom, int cmd) {
        // Retrofit's Observable is cold: the request is sent only when a presenter subscribes.
        return camera.getFileList(custom, cmd).compose(RxSchedulers.apply());
    }

    @Override
    public Observable<CamListCmdBean> deleteFile(int custom, int cmd, String str) {
        return camera.deleteFile(custom, cmd, str).compose(RxSchedulers.apply());
    }
}
