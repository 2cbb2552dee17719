package app.calverel.client.core.contract.device.album.hi;

import io.reactivex.Observable;

/**
 * The Hi camera's folders: how many files one holds ("count"), and deleting a file by its path
 * ("sd//<folder>/<name>").
 */
public interface HiAlbumModel {
    Observable<String> fetchListing(String folder);

    Observable<String> deleteFile(String namePath);
}
