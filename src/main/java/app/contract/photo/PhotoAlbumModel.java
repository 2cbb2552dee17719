package app.contract.photo;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * The MStar camera's card: pages of a folder's files from the front ("dir") or rear ("reardir")
 * camera, and file commands ("del"). Replies come on the main thread.
 */
public interface PhotoAlbumModel {
    Observable<MStarCamBean> listFiles(String action, String property, String format, int count, int from);

    Observable<MStarCamBean> queryFiles(String action, String property, String format, int count, int from, int backward);

    Observable<String> operateFile(String action, String path);
}
