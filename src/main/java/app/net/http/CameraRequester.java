/*
 * Issues camera HTTP requests and delivers each reply to a caller-supplied CallbackObserver. Every
 * public method asks RetrofitFactory for a CameraApi bound to one of four fixed bases (hisnet,
 * Nova, gateway, JL), calls one endpoint and subscribes the callback, so failures reach the
 * callback's onError instead of being thrown from here. All methods but setHisOption and
 * requestGateway record their subscription in one shared DisposableManager through doOnSubscribe,
 * and all but requestGateway compose RxSchedulers.apply(). dispose() clears that shared manager
 * for every recorded request at once.
 */
package app.net.http;

import app.api.CameraApi;
import base.DisposableManager;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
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

public class CameraRequester {

    /**
     * One manager per requester instance, so dispose() on one requester reaches only the requests
     * that instance started.
     */
    private DisposableManager disposables = new DisposableManager();

    /**
     * Used as the doOnSubscribe hook because Observable.subscribe(Observer) returns nothing, so
     * this is the only point where the requester gets each request's Disposable.
     */
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The hisnet calls follow this chain: api from createStringApi, endpoint call, Disposable
     * recorded, RxSchedulers.apply(), then subscribe. The callback is typed to String, so parsing
     * the reply is left to it.
     */
    public void getHisSdStatus(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).getSdStatus().doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * custom and cmd are forwarded unchanged. The Nova methods below share this signature and
     * differ only in the fetch call and the bean type.
     */
    public void getCamSettings(int custom, int cmd, CallbackObserver<NovaCamGetBean> callback) {
        // The Nova calls use createNovaApi, and the callback's bean type, here NovaCamGetBean, is
        // the only thing besides the endpoint that changes from one Nova method to the next.
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamSettings(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Takes a third argument, commandStatusType, passed to fetchCamStatus after custom and cmd.
     * Otherwise it follows the same Nova chain.
     */
    public void getCamStatus(int custom, int cmd, String commandStatusType, CallbackObserver<NovaCamBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamStatus(custom, cmd, commandStatusType).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * paraName goes straight to getCommParam; null or empty names are not checked here.
     */
    public void queryHisParam(String paraName, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCommParam(paraName)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Reads a parameter selected by the workMode and type pair. updateHisConfig writes to the same
     * pair and adds a value.
     */
    public void getHisWorkModeParam(String workMode, String type, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWorkModeParam(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * camId is forwarded as given, with no range check here.
     */
    public void setHisPreviewCamId(int camId, CallbackObserver<String> callback) {
        // Pairs with getHisPreviewCamId, which reads the id through its own endpoint.
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setPreviewCamId(camId)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Passes no camera id, unlike setHisPreviewCamId.
     */
    public void switchHisCamera(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .switchCam()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    public void getHisPreviewCamId(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getPreviewCamId()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Like every Nova read, custom and cmd are passed on unchecked, and the reply reaches the
     * callback typed as TfCardStateCmdBean.
     */
    public void getTfCardState(int custom, int cmd, CallbackObserver<TfCardStateCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchTfCardState(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getCamVersion(int custom, int cmd, CallbackObserver<VersionCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamVersion(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * par is a third int forwarded to fetchCamFileList. getCamFileListByPath and
     * getCamFileListPage use their own endpoints but share the CamListCmdBean callback type.
     */
    public void getCamFileList(int custom, int cmd, int par, CallbackObserver<CamListCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamFileList(custom, cmd, par).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Sends the same fetchCamFileList request, with the same arguments and callback type, as
     * getCamFileList.
     */
    public void getCamVideoList(int custom, int cmd, int par, CallbackObserver<CamListCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamFileList(custom, cmd, par).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getCamWifiConfig(int custom, int cmd, CallbackObserver<CamWiFiCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamWifiConfig(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getHisRecordState(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getRecState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Writes a common parameter by name. queryHisParam reads the same kind of parameter by name
     * through getCommParam.
     */
    public void setHisConfig(String name, String value, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setCommParam(name, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * workMode and type select the parameter as in getHisWorkModeParam. value is always sent as a
     * String, whatever the parameter holds.
     */
    public void updateHisConfig(String workMode, String type, String value, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWorkModeParam(workMode, type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * 该请求不加入统一管理，dispose() 不会取消它
     */
    public void setHisOption(String option, String status, CallbackObserver<String> callback) {
        // With no doOnSubscribe hook, the callback can still be called after the owner has called
        // dispose(), so it has to cope with that.
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setOption(option, status)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Registers ("register") or unregisters ("unregister") the phone at ip as the camera's client.
     */
    public void setHisClient(String operation, String ip, CallbackObserver<String> callback) {
        // operation and ip go to setClient verbatim. Nothing here checks that operation is one of
        // the two documented values.
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setClient(operation, ip)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * command is forwarded to sendWorkModeCmd as given. The reply is left as a String.
     */
    public void sendHisWorkModeCmd(String command, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .sendWorkModeCmd(command)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    public void setHisWorkMode(String workMode, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWorkMode(workMode)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }


    /**
     * Calls clear() on the shared manager, which holds the Disposable of every request recorded
     * through addDisposable, finished or not. The field is not replaced, so later calls record
     * into the same manager.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * 只指定订阅线程，不切换回调线程，也不加入统一管理
     */
    public void requestGateway(String action, String property, CallbackObserver<String> callback) {
        // Skips RxSchedulers.apply(), so the callback runs on whatever
        // thread emits the response and must do its own thread hand-off if it needs one.
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class).sendGatewayRequest(action, property).subscribeOn(Schedulers.io()).subscribe(callback);
    }


    /**
     * Despite the name, this calls getDeviceAttr. The getSystemInfo endpoint is reached through
     * getHisText.
     */
    public void getHisSystemInfo(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDeviceAttr()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * One of four version reads on the Nova base, with getCamVersion, getCamVersionV58 and
     * getCamVersionMs02. Each has its own endpoint and bean type.
     */
    public void getCamFirmware(int custom, int cmd, CallbackObserver<CamVersionBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamFirmware(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);

    }


    public void getCamVersionV58(int custom, int cmd, CallbackObserver<CamVersion58Bean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamVersionV58(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getCamVersionMs02(int custom, int cmd, CallbackObserver<CamVersionMS02Bean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamVersionMs02(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Uses createBeanApi on the hisnet base, unlike the hisnet calls built with createStringApi,
     * so the callback is typed to HiSettingListBean instead of a raw String.
     */
    public void getHisSettingList(CallbackObserver<HiSettingListBean> callback) {
        RetrofitFactory.createBeanApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).fetchHisSettingList().doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }


    /**
     * Same createBeanApi route as getHisSettingList, with HiGetSettingBean as the callback type.
     */
    public void getHisGetSetting(CallbackObserver<HiGetSettingBean> callback) {
        RetrofitFactory.createBeanApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).fetchHisGetSetting().doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Sends the same workMode and type pair as getHisWorkModeParam, but to the capability
     * endpoint. The reply stays a String.
     */
    public void getHisParamCapability(String workMode, String type, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).getWorkModeParamCapability(workMode, type).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getCamPhotoList(int custom, int cmd, CallbackObserver<NovaCamPhotoBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamPhotoList(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getHisCamChannel(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCamChnl()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * name and value go to setFlag verbatim, mirroring setHisConfig on a separate endpoint.
     */
    public void setHisFlagValue(String name, String value, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFlag(name, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * filePath is passed as given. Any encoding depends on how CameraApi declares that parameter.
     */
    public void getCamFileListByPath(int custom, int cmd, String filePath, CallbackObserver<CamListCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamFileListByPath(custom, cmd, filePath).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }


    public void getHisDirCapability(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDirCapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Takes only custom and cmd, unlike getCamFileList, so no par value is sent from here.
     */
    public void getCamFileListPage(int custom, int cmd, CallbackObserver<CamListCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class)
                .fetchCamFileListPage(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }


    /**
     * url is the menu's full address; as an @Url it stands in place of the base address.
     */
    public void getJlSettings(String url, CallbackObserver<JlSettingListBean> callback) {
        // This is the only method whose address the caller supplies, and the only base carrying a
        // port.
        RetrofitFactory.createBeanApi("http://192.168.1.1:8080/", CameraApi.class)
                .fetchJlSettings(url)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Reads the value chosen by action and property. Unlike requestGateway, it is recorded for
     * dispose() and composes RxSchedulers.apply().
     */
    public void getGatewayValue(String action, String property, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .fetchGatewayValue(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Uses the same action and property pair as getGatewayValue, plus the value to write.
     */
    public void postGatewayValue(String action, String property, String value, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .sendGatewayValue(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }


    /**
     * All five fields are Strings forwarded in order to sendGatewayForm, so a swapped argument
     * still compiles. The order must match the api declaration.
     */
    public void submitGatewayForm(String path, String fname, String parName, String times, String formValue, CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .sendGatewayForm(path, fname, parName, times, formValue)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * Nova read whose reply is typed RemainTimeCmdBean, with custom and cmd passed through.
     */
    public void getRemainTime(int custom, int cmd, CallbackObserver<RemainTimeCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchRemainTime(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }


    public void getHisRecordTime(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getRecordTime()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }


    public void getCamResolution(int custom, int cmd, CallbackObserver<CamResolutionBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamResolution(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    public void getCamRtsp(int custom, int cmd, CallbackObserver<CamRtspBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamRtsp(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Nova read typed NovaCamSDBean. getTfCardState reaches a separate endpoint with its own bean
     * type.
     */
    public void getCamSdCard(int custom, int cmd, CallbackObserver<NovaCamSDBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamSdCard(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }

    /**
     * Calls getSystemInfo, while getHisSystemInfo calls getDeviceAttr.
     */
    public void getHisText(CallbackObserver<String> callback) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSystemInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.apply())
                .subscribe(callback);
    }

    /**
     * General Nova command call whose reply is typed CamCmdBean. custom and cmd are passed through
     * as in the dedicated reads above.
     */
    public void getCamCmd(int custom, int cmd, CallbackObserver<CamCmdBean> callback) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamCmd(custom, cmd).doOnSubscribe(this::addDisposable).compose(RxSchedulers.apply()).subscribe(callback);
    }
}
