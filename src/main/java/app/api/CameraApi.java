/*
 * Declares the Retrofit endpoints for each camera family; each method returns an Observable that
 * sends its request when subscribed. The Nova group all go to the host root and differ only in
 * query parameters and in the bean the reply is parsed into. The Hi group use relative cgi names,
 * resolved against the base URL the service is built with. The MStar group share Config.cgi, and
 * the Jieli group take whole URLs.
 */
package app.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionMS02Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.TfCardStateCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.VersionCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The cameras' requests. Nova: {@code /?custom=1&cmd=<n>[&par=|&str=]}, XML replies. Hi:
 * {@code <name>.cgi?-key=value} under cgi-bin/hisnet/, key="value" replies. MStar:
 * {@code Config.cgi?action=&property=[&value=]}, text replies (file lists in XML). Jieli: its menu and file lists over HTTP.
 */
public interface CameraApi {
    // ---- Nova ----
    @GET("/")
    Observable<NovaCamGetBean> fetchCamSettings(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Same request shape as the other Nova calls plus a str parameter; Retrofit leaves out a query
     * whose value is null, so passing null sends only custom and cmd.
     */
    @GET("/")
    Observable<NovaCamBean> fetchCamStatus(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    @GET("/")
    Observable<TfCardStateCmdBean> fetchTfCardState(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<VersionCmdBean> fetchCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * par carries a numeric argument: custom 1, cmd n and par 2 give /?custom=1&cmd=n&par=2.
     */
    @GET("/")
    Observable<CamListCmdBean> fetchCamFileList(@Query("custom") int custom, @Query("cmd") int cmd, @Query("par") int par);

    @GET("/")
    Observable<CamWiFiCmdBean> fetchCamWifiConfig(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionBean> fetchCamFirmware(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersion58Bean> fetchCamVersionV58(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionMS02Bean> fetchCamVersionMs02(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamPhotoBean> fetchCamPhotoList(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Same reply bean as fetchCamFileList, but the argument goes in str as text.
     */
    @GET("/")
    Observable<CamListCmdBean> fetchCamFileListByPath(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    /**
     * Shares the file-list bean and sends no argument beyond the command.
     */
    @GET("/")
    Observable<CamListCmdBean> fetchCamFileListPage(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<RemainTimeCmdBean> fetchRemainTime(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamResolutionBean> fetchCamResolution(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamRtspBean> fetchCamRtsp(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<NovaCamSDBean> fetchCamSdCard(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamCmdBean> fetchCamCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    // ---- Hi ----
    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    /**
     * The Hi parameter names keep their leading dash, so getCommParam("x") sends
     * getcommparam.cgi?-type=x.
     */
    @GET("getcommparam.cgi")
    Observable<String> getCommParam(@Query("-type") String type);

    @GET("getworkmodeparam.cgi")
    Observable<String> getWorkModeParam(@Query("-workmode") String workmode, @Query("-type") String type);

    /**
     * The camera number goes out as decimal text after -camid.
     */
    @GET("setpreviewcamid.cgi")
    Observable<String> setPreviewCamId(@Query("-camid") int camId);

    @GET("switchcam.cgi")
    Observable<String> switchCam();

    @GET("getpreviewcamid.cgi")
    Observable<String> getPreviewCamId();

    @GET("getrecstate.cgi")
    Observable<String> getRecState();

    /**
     * Setters take the same -type as their getter, plus -value.
     */
    @GET("setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    @GET("setworkmodeparam.cgi")
    Observable<String> setWorkModeParam(@Query("-workmode") String workmode, @Query("-type") String type, @Query("-value") String value);

    @GET("setoption.cgi")
    Observable<String> setOption(@Query("-option") String option, @Query("-status") String status);

    /**
     * Sends -operation and -ip; the caller supplies both.
     */
    @GET("client.cgi")
    Observable<String> setClient(@Query("-operation") String operation, @Query("-ip") String ip);

    @GET("workmodecmd.cgi")
    Observable<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    @GET("setworkmode.cgi")
    Observable<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("getdeviceattr.cgi")
    Observable<String> getDeviceAttr();

    /**
     * Unlike the other Hi calls, these two are parsed into beans instead of being returned as
     * text.
     */
    @GET("getsettinglist.cgi")
    Observable<HiSettingListBean> fetchHisSettingList();

    @GET("getsettings.cgi")
    Observable<HiGetSettingBean> fetchHisGetSetting();

    @GET("getworkmodeparamcapability.cgi")
    Observable<String> getWorkModeParamCapability(@Query("-workmode") String workmode, @Query("-type") String type);

    @GET("getcamchnl.cgi")
    Observable<String> getCamChnl();

    @GET("setflag.cgi")
    Observable<String> setFlag(@Query("-name") String name, @Query("-value") String value);

    @GET("getdircapability.cgi")
    Observable<String> getDirCapability();

    @GET("getrecordtime.cgi")
    Observable<String> getRecordTime();

    @GET("getsysteminfo.cgi")
    Observable<String> getSystemInfo();

    @GET("getwifi.cgi")
    Observable<String> getWifi();

    /**
     * The -format switch is part of the fixed path, so the request carries it with no value and
     * the method takes no arguments.
     */
    @GET("sdcommand.cgi?-format")
    Observable<String> formatHisCard();

    @GET("reset.cgi")
    Observable<String> resetHisCamera();

    /**
     * HiAlbumModelFactory.fetchListing calls this to get a folder's file count.
     */
    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);

    /**
     * Asks for the files of dir between the indices start and end, both sent as decimal text.
     */
    @GET("getdirfilelist.cgi")
    Observable<String> listFiles(@Query("-dir") String dir, @Query("-start") int start, @Query("-end") int end);

    /**
     * HiAlbumModelFactory.deleteFile passes its namePath here as -name.
     */
    @GET("deletefile.cgi")
    Observable<String> deleteHisFile(@Query("-name") String name);

    // ---- MStar ----
    @GET("Config.cgi")
    Observable<String> sendGatewayRequest(@Query("action") String action, @Query("property") String property);

    /**
     * Builds exactly the same request as sendGatewayRequest; only the Java name differs.
     */
    @GET("Config.cgi")
    Observable<String> fetchGatewayValue(@Query("action") String action, @Query("property") String property);

    /**
     * Adds a value parameter to the same Config.cgi request.
     */
    @GET("Config.cgi")
    Observable<String> sendGatewayValue(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * The paged listing: count entries starting at from, in the given format, parsed into
     * MStarCamBean. For example, count 20 and from 40 ask for the third page of 20.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> listGatewayFiles(@Query("action") String action, @Query("property") String property, @Query("format") String format,
                                              @Query("count") int count, @Query("from") int from);

    /**
     * The path is filled in per call from path, so this can reach pages other than Config.cgi; the
     * four named values are sent as query parameters.
     */
    @GET("{path}")
    Observable<String> sendGatewayForm(@Path("path") String path, @Query("fname") String fname, @Query("property") String property,
                                       @Query("times") String times, @Query("value") String value);

    // ---- Jieli ----
    @GET
    Observable<JlSettingListBean> fetchJlSettings(@Url String url);

    @GET
    Observable<String> fetchJlFileList(@Url String url);
}
