package app.calverel.client.core.contract.device.album.jieli;

import io.reactivex.Observable;

/** The Jieli camera's file list (JSON) at a URL on its port 8080; replies come on the main thread. */
public interface JieliPhotoModel {
    Observable<String> fetchListing(String url);
}
