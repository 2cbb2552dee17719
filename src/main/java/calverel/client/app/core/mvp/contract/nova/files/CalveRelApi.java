package calverel.client.app.core.mvp.contract.nova.files;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Nova camera's file commands: 3015 lists the card, 4003 deletes one file by its card path.
 */
public interface CalveRelApi {
    @GET("/")
    Observable<CamFileBean> getFileList(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamListCmdBean> deleteFile(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);
}
