/*
 * Home screen that reads the phone's Wi-Fi state, shows a connected or disconnected panel, and on
 * a tap starts three camera connection paths at once. queryDeviceInfo leads to registerDevice and
 * then LiveHiActivity; fetchRtspLink leads to checkTfCard, openNovaLive and then LiveNovaActivity;
 * checkPreviewStream leads to LiveMStarActivity. A failing path sets its own error flag and calls
 * retryConnect, which offers the Wi-Fi dialog only once all three flags are set while a connect is
 * still pending. Results are shared through static AppConstants fields such as localIp, wifiName,
 * liveViewLink and platformType. refreshWifiState has to fill localIp before registerDevice sends
 * it to the camera.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.tools.CalveRelLog;
import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.lib.net.cam.util.CamUtils;
import app.lib.net.cam.util.MapParser;
import app.lib.net.cam.util.NetworkUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 主要处理界面
 */
public class DomesticMainActivity extends BaseCompatActivity {

    @BindView(R.id.cv_domestic_disconnect)
    ConstraintLayout unConnection;//未连接界面

    @BindView(R.id.cv_domestic_connect)
    ConstraintLayout onConnection;//连接成功界面

    @BindView(R.id.tv_domestic_device)
    TextView mCalveRelWiFi;

    @BindView(R.id.iv_domestic_device)
    ImageView ivDevice;

    private ConfirmDialog connectDialog;

    private CameraRequester calveRelApi = new CameraRequester();

    /**
     * Per-attempt failure flags, one for each connection path, which retryConnect reads together;
     * connectToDevice clears them at the start of each attempt.
     */
    private boolean rtspError = false;
    private boolean registerError = false;
    private boolean previewError = false;
    /**
     * True while an attempt has neither opened a live screen nor shown the failure dialog;
     * retryConnect flips it after showing the dialog so that later failures in the same attempt do
     * not show it again.
     */
    private boolean connectPending = true;

    private CamUtils camUtils = new CamUtils();
    /**
     * Lets the model-based auto-connect in updateWifiInfo run at most once per activity instance.
     */
    private boolean autoConnect = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.bg_gray).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // screen once it is destroyed.
        RxBus.getDefault().register(this);

        // pageType 1 lets refreshWifiState show the Wi-Fi dialog when there is no IP address;
        // onResume passes 2, so coming back to the screen only refreshes the panels.
        refreshWifiState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshWifiState(2);
        // A dialog still open from before the user left, for example to the Wi-Fi settings, is
        // closed; the refresh above has already decided the panel state again.
        if (null != connectDialog && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != connectDialog && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
    }

    @OnClick({R.id.cv_domestic_wifi, R.id.cv_domestic_device_pic, R.id.cv_domestic_update, R.id.cv_domestic_local_album,
            R.id.cv_domestic_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The Wi-Fi card and the device picture both start the same connection attempt.
            case R.id.cv_domestic_wifi:
            case R.id.cv_domestic_device_pic:
                connectToDevice();
                break;
            case R.id.cv_domestic_update:
                openAppStore();
                break;
            case R.id.cv_domestic_local_album:
                openActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_domestic_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", false);
                openActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
        }
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // resolveActivity returns null when no installed app handles the market scheme, so the
        // same intent is pointed at the web store page instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }




    private void connectToDevice() {
        connectPending = true;
        // All three flags start false, so retryConnect stays quiet until every path of this
        // attempt has reported a failure.
        rtspError = registerError = previewError = false;
        if (AppConstants.localIp.equals("0.0.0.0")) {
            refreshWifiState(1);
        }
        com.kongzue.dialog.v3.WaitDialog.show(DomesticMainActivity.this, getResources().getString(R.string.main_connecting));
        if (NetworkUtils.isWifiConnected(getApplicationContext())) {
            if (AppConstants.localIp == null) {
                refreshWifiState(1);
            }
            // The three requests are started without waiting on each other, and the first one to
            // complete its full chain opens its live screen.
            queryDeviceInfo();
            fetchRtspLink();
            checkPreviewStream();
        } else {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        // TipDialog.dismiss is the call this class uses on every ending path to close the
        // connecting indicator opened by WaitDialog.show.
        TipDialog.dismiss();
        connectDialog = ConfirmDialog.create(this);
        // The cancel action only closes the dialog, while the confirm action opens the system
        // Wi-Fi picker through openWifiSettings.
        connectDialog.showConfirm(connectDialog, false,
                R.string.dialog_activity_title, R.string.connect_wifi, connectDialog::dismiss,
                this::openWifiSettings);
    }

    /**
     * Resets the shared device lists, then waits 500 ms through a one-shot timer whose onComplete
     * fires after its single value. Only then does it ask the camera for system info, parse the
     * reply into a sorted map, store the version and model values, and go on to registerDevice.
     */
    private void queryDeviceInfo() {
        initCameraLists();
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long value) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                calveRelApi.getHisSystemInfo(new CallbackObserver<String>() {
                    @Override
                    protected void handleResult(String response) {
                        Map<String, String> paramMap = new TreeMap<>();
                        MapParser.parse(response, paramMap);
                        AppConstants.CameraInfo.softVersion = paramMap.get("softversion");
                        AppConstants.deviceModel = paramMap.get("model");
                        // When the reply has no netctrlmodel key, the plain model value is used in
                        // its place.
                        if (paramMap.get("netctrlmodel") == null) {
                            AppConstants.netCtrlModel = paramMap.get("model");
                        } else {
                            AppConstants.netCtrlModel = paramMap.get("netctrlmodel");
                        }

                        CalveRelLog.debug("ltnq 版本model", AppConstants.deviceModel);
                        CalveRelLog.debug("ltnq 版本model WIFI名称", AppConstants.wifiName);
                        CalveRelLog.debug("ltnq 版本netctrlmodel", AppConstants.netCtrlModel);
                        registerDevice();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        CalveRelLog.error("DomesticMainActivity", String.valueOf(e));
                        // A failed system-info request counts as a failure of the register path,
                        // because registerDevice is never reached.
                        registerError = true;
                        retryConnect();
                    }
                });
            }
        });
    }

    /**
     * Asks the gateway for "Camera.Preview.RTSP.av" and treats a reply containing "OK" as support
     * for this kind of preview. It then sets the front camera as preview source 1; only when that
     * also succeeds does it open LiveMStarActivity with platformType 3.
     */
    private void checkPreviewStream() {
        calveRelApi.requestGateway("get", "Camera.Preview.RTSP.av", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK")) {
                    calveRelApi.postGatewayValue("setcamid", "Camera.Preview.Source.1.Camid",
                            "front", new CallbackObserver<String>() {
                                @Override
                                protected void handleResult(String response) {
                                    TipDialog.dismiss();
                                    previewError = false;
                                    AppConstants.platformType = 3;
                                    Intent intent = new Intent();
                                    // This URL is fixed and is not built from gatewayIp or from
                                    // any reply.
                                    String previewUrl = "rtsp://192.72.1.1/liveRTSP/v1";
                                    intent.putExtra("arg_key_file_browse_url", previewUrl);
                                    startActivity(LiveMStarActivity.class, intent);
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    previewError = true;
                                    retryConnect();
                                }
                            });
                } else {
                    previewError = true;
                    retryConnect();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                previewError = true;
                retryConnect();
            }
        });
    }

    /**
     * After the same 500 ms delay, requests the camera's RTSP link. On success it marks the camera
     * as connected, stops MessageService, stores the live-view link for openNovaLive, and checks
     * the memory card before any live screen opens.
     */
    private void fetchRtspLink() {
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                calveRelApi.getCamRtsp(1, 2019, new CallbackObserver<CamRtspBean>() {
                    @Override
                    protected void handleResult(CamRtspBean response) {
                        AppConstants.novaConnected = true;
                        // Stops MessageService once this path has reached the camera.
                        mContext.stopService(new Intent(mContext, MessageService.class));
                        AppConstants.liveViewLink = response.getMovieLiveViewLink();
                        checkTfCard();
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        rtspError = true;
                        retryConnect();
                    }
                });
            }
        });
    }

    /**
     * Final step of the RTSP path, reached only through checkTfCard. A successful file-list
     * request sets platformType 2, ends the pending attempt, and opens LiveNovaActivity with the
     * link stored by fetchRtspLink.
     */
    private void openNovaLive() {
        calveRelApi.getCamFileList(1, 3001, 1, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean response) {
                AppConstants.platformType = 2;
                TipDialog.dismiss();
                rtspError = false;
                connectPending = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
                startActivity(LiveNovaActivity.class, intent);
            }

            @Override
            protected void handleError(Throwable e) {
                // This error closes the indicator and sets rtspError, but does not call
                // retryConnect, so the Wi-Fi dialog is not offered from here.
                rtspError = true;
                TipDialog.dismiss();
            }
        });
    }

    /**
     * Refills the shared id and state lists with twelve entries each before every system-info
     * query. Arrays.asList returns fixed-size lists backed by these arrays, so later code can
     * replace entries but cannot add or remove them.
     */
    private void initCameraLists() {
        String[] nameArr = new String[]{"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] valArr = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        AppConstants.deviceIds = Arrays.asList(nameArr);
        AppConstants.deviceStates = Arrays.asList(valArr);
    }



    /**
     * Registers this phone's localIp with the camera. A reply containing "Success" goes on to read
     * the channel, while replies containing "6666" or "7777" show the USB-mode or occupied
     * message. Any other reply shows the already-registered message. Only request errors, not
     * these replies, count as a register-path failure for retryConnect.
     */
    private void registerDevice() {
        calveRelApi.setHisClient("register", AppConstants.localIp, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    calveRelApi.getHisCamChannel(new CallbackObserver<String>() {
                        @Override
                        protected void handleResult(String responseStatus) {
                            // Without a camchnl value the indicator is closed and nothing else
                            // happens: no flag is set and connectPending stays true.
                            if (CamUtils.getValue(responseStatus, "camchnl") == null) {
                                TipDialog.dismiss();
                            } else {
                                // The live URL is the configured prefix followed by the channel
                                // value, so a camchnl of "2" gives liveUrlPrefix followed by "2".
                                AppConstants.CameraState.liveUrl =
                                        AppConstants.CameraState.liveUrlPrefix + CamUtils.getValue(responseStatus, "camchnl");
                                // The camera is switched to "NORM_REC" before the live screen
                                // opens, and only success in that step launches LiveHiActivity
                                // with platformType 1.
                                calveRelApi.setHisWorkMode("NORM_REC", new CallbackObserver<String>() {
                                    @Override
                                    protected void handleResult(String response) {
                                        TipDialog.dismiss();
                                        connectPending = false;
                                        registerError = false;
                                        MessageService.bindFailed = false;
                                        AppConstants.platformType = 1;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                                        startActivity(LiveHiActivity.class, intent);
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {
                                        TipDialog.dismiss();
                                        ToastUtil.showLong(getResources().getString(R.string.dash_cam_registered));
                                    }
                                });
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            registerError = true;
                            retryConnect();
                        }
                    });
                } else if (response.contains("6666")) {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.main_usb_mode_now);
                } else if (response.contains("7777")) {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.main_occupied);
                } else {
                    TipDialog.dismiss();
                    ToastUtil.showLong(getResources().getString(R.string.dash_cam_registered));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.error("DomesticMainActivity", String.valueOf(e));
                registerError = true;
                retryConnect();
            }
        });
    }

    /**
     * Example: register fails first, so registerError is true but the other two are false and
     * nothing happens. Once rtsp and preview have also failed, the indicator closes, the Wi-Fi
     * dialog opens and connectPending becomes false, which keeps any later call from opening a
     * second dialog.
     */
    private void retryConnect() {
        if (connectPending && rtspError && previewError && registerError) {
            TipDialog.dismiss();
            showWifiDialog();
            connectPending = !connectPending;
        }
    }

    /**
     * Example: an SSID of "\"Z320-AB12\"" gives wifiName "Z320", cut at the hyphen. The hyphen is
     * checked before the underscore, so "\"A_B-C\"" gives "A_B". An SSID with neither separator is
     * kept whole, quotes included.
     */
    private void updateWifiInfo(String wifi) {
        if (null == wifi) {
            return;
        }
        CalveRelLog.debug("ltnq wifi", wifi);
        // skip the leading quote of the SSID and cut at the first separator
        if (wifi.contains("-")) {
            AppConstants.wifiName = wifi.substring(1, wifi.indexOf("-")).trim();
        } else if (wifi.contains("_")) {
            AppConstants.wifiName = wifi.substring(1, wifi.indexOf("_")).trim();
        } else {
            AppConstants.wifiName = wifi;
        }
        CalveRelLog.debug("ltnq wifi->", AppConstants.wifiName);
        // For a device name CamUtils recognises, shows its picture and name, switches to the
        // connected panel, and marks the current Wi-Fi as a camera network.
        if (CamUtils.isKnownDevice(AppConstants.wifiName)) {
            ivDevice.setImageDrawable(getResources().getDrawable(camUtils.getDeviceImage(AppConstants.wifiName.trim())));
            mCalveRelWiFi.setText(AppConstants.wifiName);
            AppConstants.isCalveRelWifi = true;
            // For these model names the register path is started automatically, once, as soon as
            // the camera network is seen.
            if (AppConstants.wifiName.contains("Z320") || AppConstants.wifiName.contains("LS01") || AppConstants.wifiName.contains("Y100") || AppConstants.wifiName.contains("Z380")) {
                if (autoConnect) {
                    com.kongzue.dialog.v3.WaitDialog.show(DomesticMainActivity.this, getResources().getString(R.string.main_connecting));
                    // Only this path runs, so the other two count as failed for retryConnect.
                    connectPending = rtspError = previewError = true;
                    registerError = false;
                    queryDeviceInfo();
                    autoConnect = false;
                }
            }
            unConnection.setVisibility(View.GONE);
            onConnection.setVisibility(View.VISIBLE);

            // The saved device name is matched against the raw SSID, not the shortened wifiName;
            // if it matches, the device is marked as not new.
            if (CalveRelApplication.hasSavedDevice) {
                if (wifi.contains(CalveRelApplication.savedDeviceName)) {
                    AppConstants.isNewDevice = false;
                }
            }
        } else {
            unConnection.setVisibility(View.VISIBLE);
            onConnection.setVisibility(View.GONE);
            AppConstants.isCalveRelWifi = false;
        }
    }

    /**
     * Checks the memory card after fetchRtspLink has succeeded. A value of 1 or 0 records whether
     * a card is inserted and continues to openNovaLive, so a missing card does not stop the live
     * view. Any other value shows the no-card message and ends the RTSP path without calling
     * retryConnect.
     */
    private void checkTfCard() {
        calveRelApi.getCamCmd(1, 3024, new CallbackObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                rtspError = true;
                TipDialog.dismiss();
            }

            @Override
            protected void handleResult(CamCmdBean response) {
                if (response.getValue() == 1 || response.getValue() == 0) {
                    AppConstants.tfCardInserted = response.getValue() == 1 ? true : false;
                    openNovaLive();
                } else {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.live_no_tf);
                }
            }
        });
    }

    /**
     * Opens the system screen for choosing a Wi-Fi network.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    /**
     * 刷新WIFI连接状态
     */
    private void refreshWifiState(int pageType) {
        WifiManager mWifiManager;
        WifiInfo mWifiInfo;

        try {
            mWifiManager = (WifiManager) getApplicationContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            mWifiInfo = mWifiManager.getConnectionInfo();

            int ipAddress = mWifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            String prefix = ip.substring(0, ip.lastIndexOf('.'));
            AppConstants.gatewayIp = prefix + ".1";
            AppConstants.localIp = ip;
            String ssid = mWifiInfo.getSSID();

            if ("0.0.0.0".equals(ip)) {
                if (pageType == 1) {
                    // Only the first load (pageType 1) offers the Wi-Fi dialog; a resume with no
                    // address leaves the panels as they are.
                    showWifiDialog();
                }
            } else {
                updateWifiInfo(ssid);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
