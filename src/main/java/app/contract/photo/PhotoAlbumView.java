package app.contract.photo;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * A tab of the MStar camera's album: the files listed, a new list (refreshList) or more of the
 * same (showList), and the end of the pages.
 */
public interface PhotoAlbumView {
    void refreshList(List<MstarCameraDevice> devices);

    void showList(List<MstarCameraDevice> devices);

    /** No page follows. */
    void loadMoreEnd();

    void showMessage(String message);
}
