/*
 * Implements the Hi album model with one Retrofit service built against the camera's CGI folder;
 * each call wraps a CameraApi request in the shared scheduler transformer.
 */
package app.calverel.client.core.model.device.album.hi;

import app.api.CameraApi;
import app.calverel.client.core.contract.device.album.hi.HiAlbumModel;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * The Hi camera's folders over its CGI: replies come on the main thread.
 */
public class HiAlbumModelFactory implements HiAlbumModel {
    /**
     * The base ends in a slash so that the relative cgi names resolve under it.
     */
    private final CameraApi camera = RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);

    public static HiAlbumModel create() {
        return new HiAlbumModelFactory();
    }

    @Override
    public Observable<String> fetchListing(String folder) {
        // The listing is the folder's file count from getdirfilecount.cgi, returned as raw text.
        return camera.getDirFileCount(folder).compose(RxSchedulers.apply());
    }

    @Override
    public Observable<String> deleteFile(String namePath) {
        return camera.deleteHisFile(namePath).compose(RxSchedulers.apply());
    }
}
