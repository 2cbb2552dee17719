package app.calverel.client.core.contract.device.album.hi;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * A tab of the Hi camera's album: the files listed, and what it is told along the way.
 */
public interface HiAlbumView {
    void showFrontList(List<HiCameraDevice> devices);

    void showRearList(List<HiCameraDevice> devices);

    void hideLoading();

    void showMessage(String message);

    /** The files changed on the camera (after a delete). */
    void refresh();
}
