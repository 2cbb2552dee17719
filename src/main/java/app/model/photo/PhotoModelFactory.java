package app.model.photo;

import app.api.CameraApi;
import app.contract.photo.PhotoAlbumModel;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * The MStar camera's card over Config.cgi: file lists come as XML, commands as text.
 */
public class PhotoModelFactory implements PhotoAlbumModel {
    private static final String URL = "http://192.72.1.1/cgi-bin/";

    public static PhotoAlbumModel create() {
        return new PhotoModelFactory();
    }

    @Override
    public Observable<MStarCamBean> listFiles(String action, String property, String format, int count, int from) {
        return RetrofitFactory.createNovaApi(URL, CameraApi.class).listGatewayFiles(action, property, format, count, from)
                .compose(RxSchedulers.apply());
    }

    /** The same list; the camera takes the folder's name in any case, and pages only forward. */
    @Override
    public Observable<MStarCamBean> queryFiles(String action, String property, String format, int count, int from, int backward) {
        return listFiles(action, property, format, count, from);
    }

    @Override
    public Observable<String> operateFile(String action, String path) {
        return RetrofitFactory.createStringApi(URL, CameraApi.class).fetchGatewayValue(action, path).compose(RxSchedulers.apply());
    }
}
