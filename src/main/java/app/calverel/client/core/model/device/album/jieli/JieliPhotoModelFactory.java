/*
 * Implements the Jieli album model by sending each URL through CameraApi's @Url request.
 */
package app.calverel.client.core.model.device.album.jieli;

import app.api.CameraApi;
import app.calverel.client.core.contract.device.album.jieli.JieliPhotoModel;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import io.reactivex.Observable;

/** The Jieli camera's file lists over HTTP on its port 8080. */
public class JieliPhotoModelFactory implements JieliPhotoModel {
    public static JieliPhotoModel create() {
        return new JieliPhotoModelFactory();
    }

    @Override
    public Observable<String> fetchListing(String url) {
        // Builds a new service on every call; a relative url is resolved against this base.
        return RetrofitFactory.createStringApi("http://192.168.1.1:8080/", CameraApi.class).fetchJlFileList(url)
                .compose(RxSchedulers.apply());
    }
}
