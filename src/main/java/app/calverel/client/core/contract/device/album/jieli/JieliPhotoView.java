package app.calverel.client.core.contract.device.album.jieli;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

import java.util.List;

/**
 * A tab of the Jieli camera's album: the files listed, and what it is told along the way.
 */
public interface JieliPhotoView {
    void showFrontList(List<JlCameraDevice> devices);

    void showRearList(List<JlCameraDevice> devices);

    void hideLoading();

    void showMessage(String message);
}
