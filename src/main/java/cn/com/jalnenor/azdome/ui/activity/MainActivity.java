/*
 * Runs the app's home screen: it polls the phone's Wi-Fi every second to show the joined network,
 * derive the gateway address and pick a device picture, and it turns a connect tap into four
 * parallel probes for different camera platforms. Three probes go over HTTP through apiClient and
 * one goes through the DeviceManager SDK plus CommunicationService. Whichever probe succeeds first
 * sets AppConstants.platformType and opens the matching live-view screen. Each probe records its
 * failure in a shared flag, and tryFinishConnect shows the Wi-Fi prompt only once all of them have
 * failed. The screen also requests runtime permissions, offers a store link for updates, and
 * starts and stops MessageService.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.lib.base.ExitHelper;
import app.base.tools.CalveRelLog;
import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.lib.net.cam.util.CamUtils;
import app.lib.net.cam.util.MapParser;
import app.lib.net.cam.util.NetworkUtils;

import butterknife.BindView;
import butterknife.OnClick;

import sdk.device.core.api.dv.notice.callback.NotifyListener;
import sdk.device.core.api.dv.state.callback.StateListener;
import sdk.device.core.api.dv.util.DeviceCodeMapper;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.VersionCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.NetworkChecker;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 主页面
 */
public class MainActivity extends BaseCompatActivity {
    /**
     * ButterKnife binds these views; updateWifiInfo and updateWifiView rewrite the Wi-Fi row icons
     * and text on every poll.
     */
    @BindView(R.id.iv_wifi_isconnected)
    ImageView ivWifiIsconnected;
    @BindView(R.id.tv_wifi)
    TextView mTvWifi;
    @BindView(R.id.cv_wifi_connect)
    CardView cvWifiConnect;
    @BindView(R.id.iv_wifi_flag)
    ImageView ivWifiFlag;
    @BindView(R.id.iv_main_device)
    ImageView ivDevice;
    @BindView(R.id.tv_main_device)
    TextView mCalveRelWiFi;

    /**
     * Wall-clock time in milliseconds of the last back press that only showed the toast; starting
     * at zero means the first press can never exit.
     */
    private long lastBackPressTime = 0;
    private CameraRequester apiClient = new CameraRequester();
    /**
     * Per-probe failure flags read together by tryFinishConnect: cameraFailed for the RTSP-link
     * path, registerFailed for the system-info and register path, previewFailed for the gateway
     * preview path.
     */
    private boolean cameraFailed = false;
    private boolean registerFailed = false;
    private boolean previewFailed = false;
    /**
     * Set by onNetworkReady when the SDK connection check fails and cleared by a VIDEO_CTRL
     * notice; it is the fourth flag tryFinishConnect requires.
     */
    public boolean needsReconnect = false;
    /**
     * True from startCommunication until the first VIDEO_CTRL notice, so that notice opens the
     * live view and later ones are ignored.
     */
    private boolean jlLivePending = false;
    /**
     * Re-armed by connectCalveRel and cleared by a successful path or by tryFinishConnect, which
     * limits the failure prompt to one per attempt.
     */
    private boolean connecting = true;
    private CamUtils wifiUtils = new CamUtils();
    /**
     * Holds the most recently shown confirm dialog; each prompt replaces it, and onResume and
     * onStop dismiss it so it is gone when the user returns from Wi-Fi or system settings.
     */
    private ConfirmDialog actionDialog;
    @BindView(R.id.cl_main_connect)
    ConstraintLayout onConnection;
    @BindView(R.id.cl_main_disconnect)
    ConstraintLayout unConnection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressedAction() {
        // A second press within 2000 ms exits. For example, presses at t and t+1500 exit, while a
        // press at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
            closeActivity(false);
            ExitHelper.exitApp();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showShortRes(R.string.press_again);
        }
    }

    /**
     * 查询固件版本
     */
    public void fetchFirmwareVersion() {
        // Called once the RTSP link has been fetched; the reply's version number goes into
        // AppConstants.CamModelInfo.versionNum. Errors are ignored, which leaves any earlier value
        // in place.
        apiClient.getCamVersion(1, 3012, new CallbackObserver<VersionCmdBean>() {
            @Override
            protected void handleResult(VersionCmdBean s) {

                AppConstants.CamModelInfo.versionNum = s.getVersionNum();

            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry request code 1025 are checked; if any of the four permissions is
        // still missing, the whole request starts over.
        if (requestCode == 1025) {
            if (!XXPermissions.isHasPermission(this, Manifest.permission.RECORD_AUDIO)
                    || !XXPermissions.isHasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !XXPermissions.isHasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !XXPermissions.isHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestAppPermissions();
            }
        }
    }

    private void requestAppPermissions() {

        // Requests storage, fine location and audio together. If only some are granted, the
        // platform dialog is asked for three of them again. If any is denied permanently, the
        // library's permission settings page is opened instead.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean all) {
                        if (!all) {
                            MainActivity.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }

                    @Override
                    public void noPermission(List<String> permissions, boolean never) {
                        if (never) XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        RxPermissions rxPerm = new RxPermissions(this);

        // From API 29 on, background and fine location are requested; below that, coarse location
        // is requested. RxPermissions emits a single Boolean that is true only when every listed
        // permission was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rxPerm.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    onStoragePermissionResult(aBoolean);
                }
            });
        } else { // < 29
            rxPerm.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    onLegacyPermissionResult(aBoolean);
                }
            });
        }
    }

    /**
     * Both result handlers only show the same long toast on denial; neither one retries the
     * request.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (!granted) {
            ToastUtil.showLong(getResources().getString(R.string.dash_power));
        }
    }

    private void onLegacyPermissionResult(Boolean granted) {
        if (!granted) {
            ToastUtil.showLong(getResources().getString(R.string.dash_power));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown undoes what initData and startCommunication set up: the RxBus registration, the
        // one-second Wi-Fi poll, the SDK notify listener and MessageService.
        RxBus.getDefault().unregister(this);
        handler.removeCallbacks(wifiPollTask);
        DeviceManager.getInstance().removeNotifyListener(this.notifyListener);
        stopService(new Intent(this, MessageService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops a prompt left open while the user was in the Wi-Fi picker or system settings, so a
        // stale dialog is not shown on return.
        if (this.actionDialog != null && this.actionDialog.isShowing()) {
            this.actionDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (this.actionDialog != null && this.actionDialog.isShowing()) {
            this.actionDialog.dismiss();
        }
    }

    /**
     * Created during construction on the main thread, so wifiPollTask and the delayed SDK check
     * run on the UI thread and can touch views directly.
     */
    private Handler handler = new Handler();
    Runnable wifiPollTask = new Runnable() {
        @Override
        public void run() {
            updateWifiInfo(1);
            // Re-posts itself, so polling continues every 1000 ms until removeCallbacks runs in
            // onDestroy or when checkPreviewStatus finds a machine type.
            handler.postDelayed(this, 1000); // 每秒更新一次
        }
    };

    @OnClick({R.id.cv_main_device_pic, R.id.cv_main_wifi, R.id.cv_main_local_album, R.id.cv_main_update, R.id.cv_wifi_connect, R.id.cv_main_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The device picture, the Wi-Fi card and the connect card all start the same
            // connection attempt.
            case R.id.cv_main_device_pic:
            case R.id.cv_main_wifi:
            case R.id.cv_wifi_connect:
                connectCalveRel();
                break;
            case R.id.cv_main_update:
                showUpdateDialog();
                break;
            case R.id.cv_main_local_album:
                openActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_main_about:
                Bundle bundle = new Bundle();
                // Tells the about screen that it was not opened from the NovaAbout path.
                bundle.putBoolean("NovaAbout", false);
                openActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showUpdateDialog() {
        // The confirm action opens the store and the cancel action only dismisses; keeping the
        // dialog in actionDialog lets the lifecycle callbacks close it.
        this.actionDialog = ConfirmDialog.create(this);
        this.actionDialog.showConfirm(this.actionDialog, true, 0, R.string.main_check_update, this.actionDialog::dismiss, this::openAppStore);
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // Tries the market scheme first; if no installed app handles it, the same intent is
        // pointed at the store's web page instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The order matters: the bus is registered first, then permissions are asked, then the
        // poll starts at once with post rather than postDelayed, so the Wi-Fi row fills in
        // immediately. MessageService is started last and is stopped again by fetchRtspLink on
        // success and by onDestroy.
        RxBus.getDefault().register(this);
        requestStoragePermissions();
        handler.post(wifiPollTask);

        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On API 30 and above, requestAppPermissions runs here in addition to the RxPermissions
        // request that initData makes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAppPermissions();
        }
    }

    /**
     * Shows the WiFi prompt once every connection attempt has failed.
     */
    private void tryFinishConnect() {
        // Each of the four probes started by connectCalveRel sets its own failure flag and calls
        // this method. The WiFi prompt therefore appears only after the last of them has failed,
        // and only while this attempt is still marked as connecting.
        if (connecting && cameraFailed && previewFailed && registerFailed && needsReconnect) {
            // Reached only by the last failing probe of an attempt; it closes the waiting dialog,
            // shows the Wi-Fi prompt and clears every flag for the next attempt.
            TipDialog.dismiss();
            showWifiPrompt();
            // The condition requires connecting to be true, so this sets it to false, and late
            // failure callbacks from the same attempt cannot show a second prompt until
            // connectCalveRel runs again.
            connecting = !connecting;
            cameraFailed = false;
            registerFailed = false;
            previewFailed = false;
            needsReconnect = false;
        }
    }

    private void updateWifiInfo(int mode) {

        try {
            WifiManager mWifi = (WifiManager) getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = mWifi.getConnectionInfo();
            // getIpAddress returns the address packed into an int, and Formatter.formatIpAddress
            // turns it into dotted text.
            int ip = wi.getIpAddress(); // Get the corresponding IP address.
            String ipString = Formatter.formatIpAddress(ip);      // Method to convert IP into an appropriate format.
            // Keeps everything up to the last dot and appends ".1", so "a.b.c.d" becomes
            // "a.b.c.1". startCommunication later passes this value to CommunicationService.
            AppConstants.gatewayIp = ipString.substring(0, ipString.lastIndexOf('.')) + ".1"; // Set up the gateway address by obtaining the IP address.
            AppConstants.localIp = ipString; // Local IP address.

            String wifiSsid = wi.getSSID();
            // Android returns this placeholder when the SSID cannot be read, for example without
            // location permission, so the row is shown as disconnected.
            if ("<unknown ssid>".equals(wifiSsid)) {
                mTvWifi.setText("");
                ivWifiIsconnected.setImageResource(R.mipmap.iv_wifi_connected_failed);
                ivWifiFlag.setImageResource(R.mipmap.iv_wifi_off);
            }

            if ("0.0.0.0".equals(String.valueOf(ip))) {
                if (mode == 1) {
                    showWifiPrompt();
                }

            } else {
                // Receives the raw SSID, which Android wraps in double quotes; the name parsing in
                // updateWifiView relies on that.
                updateWifiView(wifiSsid);
            }

        } catch (Exception e) {
            // The exception is only printed, so wifiPollTask still re-posts itself and one failed
            // read does not end the polling.
            e.printStackTrace();
        }
    }

    private void connectCalveRel() {
        // Re-arms tryFinishConnect so this attempt can show its own failure prompt.
        connecting = true;
        // Refreshes the addresses once when the stored local IP is the all-zero address, so the
        // probes below see current localIp and gatewayIp values.
        if (AppConstants.localIp.equals("0.0.0.0")) {
            updateWifiInfo(1);
        }
        // The waiting dialog stays up until one of the success or failure paths below dismisses
        // it.
        WaitDialog.show(this, getResources().getString(R.string.main_connecting));
        if (NetworkUtils.isWifiConnected(this.getApplicationContext())) { // If the WiFi connecting status is true.
            if (AppConstants.localIp == null) {
                updateWifiInfo(1);
            }
            // A true result shows the system-settings prompt and starts no probes; only a false
            // result launches them.
            new NetworkChecker(new NetworkChecker.ResultCallback() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        showSettingsPrompt();
                    } else {
                        // All four probes start at once without waiting on each other, and each
                        // one reports success or failure through its own callbacks. The first
                        // success navigates away, and each failure feeds tryFinishConnect.
                        fetchDeviceInfo();

                        fetchRtspLink();

                        checkPreviewStatus();

                        // Create a new service connection.
                        startCommunication();
                    }
                }
            });
        } else {
            // Without Wi-Fi the prompt appears at once; no probe runs and the failure flags stay
            // untouched.
            showWifiPrompt();
        }
    }


    // WiFi setting pop-up box.
    private void showWifiPrompt() {
        // Posted to the UI thread because network callbacks call this method. Each call replaces
        // actionDialog, so only the newest prompt is tracked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                actionDialog = ConfirmDialog.create(MainActivity.this);
                actionDialog.showConfirm(actionDialog, false, R.string.dialog_activity_title, R.string.connect_wifi, actionDialog::dismiss, this::openWifiPicker);
            }

            // Opens the system Wi-Fi network chooser.
            private void openWifiPicker() {
                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            }
        });
    }

    // System settings pop-up box.
    private void showSettingsPrompt() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog.dismiss();
                actionDialog = ConfirmDialog.create(MainActivity.this);
                actionDialog.showConfirm(actionDialog, false, R.string.dialog_activity_title, R.string.go_setting, actionDialog::dismiss, this::openSettings);
            }

            private void openSettings() {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    private void fetchDeviceInfo() {
        // Resets the device id and state lists, then asks for system info. A reply without
        // softversion counts as a register failure; otherwise the key-value reply is parsed and
        // registration follows.
        initDeviceLists();
        apiClient.getHisSystemInfo(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable e) {

                CalveRelLog.error("ltnq", String.valueOf(e));
                registerFailed = true;
                tryFinishConnect();
            }

            @Override
            protected void handleResult(String s) {
                String version = CamUtils.getValue(s, "softversion");


                if (version == null) { // The version retrieval is empty.
                    registerFailed = true;
                    tryFinishConnect();
                } else {
                    Map<String, String> map = new TreeMap<String, String>();
                    MapParser.parse(s, map);

                    AppConstants.CameraInfo.softVersion = map.get("softversion");
                    AppConstants.deviceModel = map.get("model");

                    // Devices that report no netctrlmodel use their model name as the control
                    // model.
                    if (map.get("netctrlmodel") == null) {
                        AppConstants.netCtrlModel = map.get("model");
                    } else {
                        AppConstants.netCtrlModel = map.get("netctrlmodel");
                    }

                    CalveRelLog.debug("ltnq 版本model", AppConstants.deviceModel);
                    CalveRelLog.debug("ltnq 版本model WIFI名称", AppConstants.wifiName);
                    CalveRelLog.debug("ltnq 版本netctrlmodel", AppConstants.netCtrlModel);

                    // Registration starts only after the model is known, and its failures also set
                    // registerFailed, so that one flag covers both steps.
                    registerCalveRel();
                }
            }
        });
    }

    private void checkPreviewStatus() {
        // The chain runs in order: the preview RTSP query must contain OK, then the menu values
        // are read, then the preview source is set to front, and only then does the live view
        // open. A failure at any step sets previewFailed.
        apiClient.requestGateway("get", "Camera.Preview.RTSP.av", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                previewFailed = true;
                tryFinishConnect();
            }

            @Override
            protected void handleResult(String s) {
                if (s.contains("OK")) {
                    apiClient.getGatewayValue("get", "Camera.Menu.*", new CallbackObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            previewFailed = true;
                            tryFinishConnect();
                        }

                        @Override
                        protected void handleResult(String s) {

                            // The menu reply is parsed as one key=value per line, and only the
                            // MachineType line is used. The four listed values overwrite wifiName
                            // and end the loop; any other value leaves the name taken from the
                            // SSID.
                            String[] lines = s.split("\n");
                            for (String line : lines) {
                                if (line.contains("Camera.Menu.MachineType=")) {

                                    String machineType = line.replace("Camera.Menu.MachineType=", "").trim();
                                    // Stop polling the WiFi state.
                                    handler.removeCallbacks(wifiPollTask);
                                    // Blocks the calling thread for 100 ms right after the poll is
                                    // removed.
                                    SystemClock.sleep(100);

                                    if (machineType.equals("PG17-C")) {
                                        AppConstants.wifiName = "PG17-C";
                                        break;
                                    } else if (machineType.equals("VIETMAP_H9")) {
                                        AppConstants.wifiName = "VIETMAP_H9";
                                        break;
                                    } else if (machineType.equals("M300")) {
                                        AppConstants.wifiName = "M300";
                                        break;
                                    } else if (machineType.equals("M300_JAPAN")) {
                                        AppConstants.wifiName = "M300_JAPAN";
                                        break;
                                    }
                                }
                            }

                            apiClient.postGatewayValue("setcamid", "Camera.Preview.Source.1.Camid", "front", new CallbackObserver<String>() {
                                @Override
                                protected void handleError(Throwable e) {
                                    previewFailed = true;
                                    tryFinishConnect();
                                }

                                @Override
                                protected void handleResult(String s) {
                                    TipDialog.dismiss();
                                    // This path opens the live view with platformType 3 at a fixed
                                    // RTSP URL and then syncs the clock.
                                    previewFailed = false;
                                    String deviceName = AppConstants.wifiName;

                                    AppConstants.platformType = 3;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url",
                                            "rtsp://192.72.1.1/liveRTSP/v1");
                                    startActivity(LiveMStarActivity.class, intent);

                                    // The clock is sent after the live screen has been started;
                                    // its reply and errors are both ignored.
                                    syncDeviceTime();
                                }
                            });

                        }

                    });

                } else {
                    previewFailed = true;
                    tryFinishConnect();
                }
            }
        });
    }

    private void fetchRtspLink() {
        // A successful reply marks the device as connected, stops MessageService and stores the
        // live-view link. It then starts the TF card check, which leads to the recording-state
        // query and the live screen, and fetches the firmware version alongside.
        apiClient.getCamRtsp(1, 2019, new CallbackObserver<CamRtspBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                tryFinishConnect();
            }

            @Override
            protected void handleResult(CamRtspBean s) {
                AppConstants.novaConnected = true;
                mContext.stopService(new Intent(mContext, MessageService.class));

                AppConstants.liveViewLink = s.getMovieLiveViewLink();

                checkTfCard();

                fetchFirmwareVersion();
            }
        });
    }

    private void syncDeviceTime() {
        long timestamp = System.currentTimeMillis();
        // Formats the local time as year, month, day, hour, minute and second joined by '$', using
        // the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault());
        String timeStr = sdf.format(timestamp);
        apiClient.postGatewayValue("set", "TimeSettings", timeStr, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleResult(String s) {
            }
        });
    }

    private void initDeviceLists() {
        // Twelve placeholder ids and twelve "0" states are set before each system-info request.
        // Arrays.asList returns fixed-size lists, so elements can be replaced but add or remove
        // throws.
        String[] ids = {
                "s00", "s00", "s00",
                "s00", "s00", "s00",
                "s00", "s00", "s00",
                "s00", "s00", "s00"
        };
        String[] stats = {
                "0", "0", "0",
                "0", "0", "0",
                "0", "0", "0",
                "0", "0", "0"
        };

        AppConstants.deviceIds = Arrays.asList(ids);
        AppConstants.deviceStates = Arrays.asList(stats);
    }

    private void registerCalveRel() {
        // Sends the phone's local IP to register. The reply text is checked in order: Success
        // continues to the channel query, 6666 shows the USB-mode message, 7777 shows the occupied
        // message, and anything else shows the registered message.
        apiClient.setHisClient("register", AppConstants.localIp, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.error("ltnq", String.valueOf(e));
                registerFailed = true;
                tryFinishConnect();
            }

            @Override
            protected void handleResult(String register) {
                if (register.contains("Success")) {
                    apiClient.getHisCamChannel(new CallbackObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            TipDialog.dismiss();
                            ToastUtil.showLong(getResources().getString(R.string.dash_cam_registered) + " : " + e.toString());
                        }

                        @Override
                        protected void handleResult(String res) {

                            // When the reply has no camchnl value, the dialog is only dismissed;
                            // no flag is set and no screen opens.
                            if (CamUtils.getValue(res, "camchnl") == null) {
                                TipDialog.dismiss();
                            } else {
                                // The live URL is the stored prefix followed by the channel value
                                // from the reply.
                                AppConstants.CameraState.liveUrl = AppConstants.CameraState.liveUrlPrefix + CamUtils.getValue(res, "camchnl");

                                apiClient.setHisWorkMode("NORM_REC", new CallbackObserver<String>() {
                                    @Override
                                    protected void handleError(Throwable e) {
                                        TipDialog.dismiss();
                                        ToastUtil.showLong(getResources().getString(R.string.dash_cam_registered));
                                    }

                                    @Override
                                    protected void handleResult(String s) {
                                        TipDialog.dismiss();

                                        // Success ends the attempt, clears registerFailed and
                                        // MessageService.bindFailed, and opens the live view as
                                        // platformType 1.
                                        connecting = false;
                                        registerFailed = false;
                                        MessageService.bindFailed = false;

                                        AppConstants.platformType = 1;
                                        Intent intent = new Intent();
                                        intent.putExtra("arg_key_file_browse_url",
                                                AppConstants.CameraState.liveUrl);
                                        startActivity(LiveHiActivity.class, intent);
                                    }
                                });
                            }
                        }
                    });
                } else if (register.contains("6666")) {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.main_usb_mode_now);
                } else if (register.contains("7777")) {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.main_occupied);
                } else {
                    TipDialog.dismiss();
                    ToastUtil.showLong(getResources().getString(R.string.dash_cam_registered));
                }
            }
        });
    }

    private void startCommunication() {

        Log.d("ltnq", "杰理连接");

        Intent intent = new Intent(getApplicationContext(), CommunicationService.class);
        intent.putExtra("service_command", 1);
        // The gateway derived in updateWifiInfo is passed only when it is non-empty.
        if (!TextUtils.isEmpty(AppConstants.gatewayIp)) { // Pass the gateway IP to the service.
            intent.putExtra("connect_ip", AppConstants.gatewayIp);
        }
        startService(intent);
        // Set before the listeners are added, so the first VIDEO_CTRL notice of this attempt finds
        // it already true.
        jlLivePending = true;
        // once for each screen, however often connect is tapped
        DeviceManager.getInstance().removeNotifyListener(this.notifyListener);
        DeviceManager.getInstance().addNotifyListener(this.notifyListener);
        DeviceManager.getInstance().addStateListener(this.stateListener);
        // The SDK connection is checked three seconds later; a failed check supplies the
        // needsReconnect flag that tryFinishConnect needs.
        scheduleWifiRefresh();
    }

    private void fetchRecordingStatus() {
        // A successful file-list reply marks the platform as 2 and ends the attempt. The settings
        // query that follows only decides whether a recording state is passed, and the live screen
        // opens even when that query fails.
        apiClient.getCamFileList(1, 3001, 1, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                TipDialog.dismiss();
            }

            @Override
            protected void handleResult(CamListCmdBean s) {

                AppConstants.platformType = 2;
                TipDialog.dismiss();
                cameraFailed = false;

                connecting = false;

                apiClient.getCamSettings(1, 3014, new CallbackObserver<NovaCamGetBean>() {
                    @Override
                    protected void handleError(Throwable e) {

                        Intent intent = new Intent(getApplicationContext(),
                                LiveNovaActivity.class);

                        intent.putExtra("arg_key_file_browse_url",
                                AppConstants.liveViewLink);
                        startActivity(intent);

                    }

                    @Override
                    protected void handleResult(NovaCamGetBean s) {

                        List<Integer> cmd = s.getCmd();
                        List<String> status = s.getStatus();

                        String video_state = null;
                        // cmd and status are read by the same index, so they are expected to have
                        // equal length. If 2001 appears more than once the last entry wins; if it
                        // is absent, the extra is null.
                        for (int i = 0; i < cmd.size(); i++) {

                            if (cmd.get(i) == 2001) { // Read the recording status (status==1: recording; 0: not recording)

                                if (status.get(i).equals("1")) {
                                    video_state = "Recording";
                                } else {
                                    video_state = "noRecording";
                                }

                            }
                        }

                        Intent intent = new Intent(getApplicationContext(),
                                LiveNovaActivity.class);
                        intent.putExtra("arg_key_file_browse_url",
                                AppConstants.liveViewLink);
                        intent.putExtra("arg_key_video_state",
                                video_state);
                        startActivity(intent);

                    }
                });


            }
        });
    }

    private void checkTfCard() {
        // Values 0 and 1 mean a card in a normal state, with 1 recorded as inserted. 3024, 3025
        // and 3029 count as inserted but show a warning, and all of these continue to the
        // recording query. Any other value shows the no-card message and stops there, so no live
        // screen opens.
        apiClient.getCamCmd(1, 3024, new CallbackObserver<CamCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                cameraFailed = true;
                TipDialog.dismiss();
            }

            @Override
            protected void handleResult(CamCmdBean s) {
                if (s.getValue() == 1 || s.getValue() == 0) { // TF卡存在正常的状态。

                    // For example, a value of 0 sets tfCardInserted to false and still continues
                    // to fetchRecordingStatus.
                    AppConstants.tfCardInserted = (s.getValue() == 1);

                    fetchRecordingStatus();

                } else if (s.getValue() == 3024) {

                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_error);

                    fetchRecordingStatus();
                } else if (s.getValue() == 3025) {

                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_format);

                    fetchRecordingStatus();
                } else if (s.getValue() == 3029) { // TF卡存在满内存的状态。

                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_full);

                    fetchRecordingStatus();
                } else {
                    TipDialog.dismiss();
                    ToastUtil.showLongRes(R.string.live_no_tf);
                }
            }
        });

    }

    private void updateWifiView(String ssid) {
        // A null SSID leaves the screen and wifiName as they are.
        if (ssid == null) {
            return;
        }
        // The branch order decides the rule: the brand prefix is checked first, then '-', then
        // '_', so an SSID containing both '-' and '_' is cut at the '-'.
        if (ssid.contains("AZDOME")) {
            // Strips the surrounding quotes and then collapses longer names to fixed model
            // prefixes; if several checks match, the last one wins.
            AppConstants.wifiName = ssid.substring(1, ssid.length() - 1);
            if (AppConstants.wifiName.contains("AZDOME-AR08")) {
                AppConstants.wifiName = "AZDOME-AR08";
            }
            if (AppConstants.wifiName.contains("AZDOME-M10")) {
                AppConstants.wifiName = "AZDOME-M10";
            }
            if (AppConstants.wifiName.contains("AZDOME-M06P")) {
                AppConstants.wifiName = "AZDOME-M06P";
            }
            if (AppConstants.wifiName.contains("AZDOME_M17")) {
                AppConstants.wifiName = "AZDOME_M17";
            }
            if (AppConstants.wifiName.contains("AZDOME_BN03")) {
                AppConstants.wifiName = "AZDOME_BN03";
            }
            Log.d("goood", "initWiFiView: " + AppConstants.wifiName);
            Log.d("goood", "initWiFiView: AZDOME_BN03");
        } else if (ssid.contains("-")) {
            if (ssid.contains("PG17-C")) {
                // Takes the text after the opening quote up to and including the first 'C'. For
                // example, "\"AB-C-9\"" has 'C' at index 4, so substring(1, 5) gives "AB-C".
                AppConstants.wifiName = ssid.substring(1, ssid.indexOf("C") + 1).trim(); // Obtain the WiFi name, e.g., "PG17-C-xxxxxx-xxx".
            } else {
                // For example, "\"AAA-12\"" has '-' at index 4, so substring(1, 4) gives "AAA".
                AppConstants.wifiName = ssid.substring(1, ssid.indexOf("-")).trim(); // Obtain the WiFi name, e.g., "AAA-xxxxxx-xxx".
            }

        } else if (ssid.contains("_")) {
            if (ssid.contains("Vietmap_H9")) {
                AppConstants.wifiName = "VIETMAP_H9";
            } else if (ssid.contains("GS63H")) {
                // Starts at index 0 and removes the quote afterwards, which gives the same prefix
                // as the index-1 cuts used elsewhere.
                AppConstants.wifiName = ssid.substring(0, ssid.indexOf("_")).replace("\"", "").trim(); // Obtain the WiFi name and remove the quotation marks.
            } else if (ssid.contains("GS63Pro")) {
                parseWifiName(ssid);
            } else {
                AppConstants.wifiName = ssid.substring(1, ssid.indexOf("_")).replace("\"", "").trim();
            }
        } else {
            // SSIDs with neither separator are kept whole with their quotes; "<unknown ssid>"
            // lands here unchanged, which the check further down relies on.
            AppConstants.wifiName = ssid;
        }

        CalveRelLog.debug("ltnq wifi->", ssid + " /-> " + AppConstants.wifiName);


        // Only recognised names get the device picture and set isCalveRelWifi; other names still
        // update the WiFi row but clear the flag.
        if (CamUtils.isKnownDevice(AppConstants.wifiName)) {
            wifiUtils.getDeviceImage(AppConstants.wifiName.trim());
            ivDevice.setImageDrawable(getResources().getDrawable(wifiUtils.getDeviceImage(AppConstants.wifiName.trim())));
            mCalveRelWiFi.setText(AppConstants.wifiName);
            mTvWifi.setText(AppConstants.wifiName);
            ivWifiIsconnected.setImageResource(R.mipmap.iv_wifi_connected_success);
            ivWifiFlag.setImageResource(R.mipmap.iv_wifi_on);
            AppConstants.isCalveRelWifi = true;
            // Clears isNewDevice only when a saved device exists and the raw SSID contains its
            // name; this method never sets it back to true.
            if (CalveRelApplication.hasSavedDevice && ssid.contains(CalveRelApplication.savedDeviceName)) {
                AppConstants.isNewDevice = false;
            }
        } else {
            // The unreadable-SSID placeholder is shown as disconnected, while any other
            // unrecognised network is shown as connected under its parsed name.
            if ("<unknown ssid>".equals(AppConstants.wifiName)) {
                mTvWifi.setText("");
                ivWifiIsconnected.setImageResource(R.mipmap.iv_wifi_connected_failed);
                ivWifiFlag.setImageResource(R.mipmap.iv_wifi_off);
            } else {
                mTvWifi.setText(AppConstants.wifiName);
                ivWifiIsconnected.setImageResource(R.mipmap.iv_wifi_connected_success);
                ivWifiFlag.setImageResource(R.mipmap.iv_wifi_on);
            }
            AppConstants.isCalveRelWifi = false;
        }
    }


    /**
     * On every state change from the SDK, the application's current setting value is sent as a
     * string; a result of 1 counts as success, and either outcome is only logged.
     */
    private final StateListener stateListener = state -> {
        Log.i("ltnq", "--onStateChanged-- " + DeviceCodeMapper.getStateName(state));


        DeviceManager.getInstance().sendSetting(String.valueOf(CalveRelApplication.getSettingValue()), result -> {
            if (result != 1) {
                Log.e("ltnq", "Send failed!!!");
            } else {
                Log.e("ltnq", "成功");
            }
        });
    };

    /**
     * Held in a field so that startCommunication and onDestroy remove the same instance they
     * added.
     */
    private final NotifyListener notifyListener = info -> onDeviceNotify(info);

    /**
     * From updateWifiView this only receives SSIDs without '-', so the underscore branch runs. For
     * example, "\"X_Y_Z\"" splits into "\"X", "Y" and "Z\"", joins to "\"X_Y" and becomes "X_Y"
     * once the quote is removed.
     */
    private void parseWifiName(String ssid) {
        if (ssid.contains("-")) {
            String[] parts = ssid.split("-");
            if (parts.length > 1) {
                AppConstants.wifiName = parts[0] + "-" + parts[1];
                AppConstants.wifiName = AppConstants.wifiName.replace("\"", "").trim();

            } else {
                AppConstants.wifiName = ssid.substring(1, ssid.indexOf("-")).trim();
            }
        } else if (ssid.contains("_")) {
            String[] parts = ssid.split("_");
            if (parts.length > 1) {
                AppConstants.wifiName = parts[0] + "_" + parts[1];
                AppConstants.wifiName = AppConstants.wifiName.replace("\"", "").trim();

            } else {
                AppConstants.wifiName = ssid.substring(1, ssid.indexOf("_")).trim();
            }
        } else {
            AppConstants.wifiName = ssid;
        }
    }

    private void scheduleWifiRefresh() {
        // The check runs 3000 ms after startCommunication, on the main-thread handler.
        handler.postDelayed(() -> refreshDeviceState(), 3000);
    }

    private void refreshDeviceState() {
        TipDialog.dismiss();
        // The SDK checks its connection and hands the integer result to onNetworkReady.
        DeviceManager.getInstance().checkConnection(false, result -> onNetworkReady(result));
    }

    private void onNetworkReady(Integer net) {
        // Any result other than 1 marks the SDK path as failed and lets tryFinishConnect decide
        // whether all probes are done.
        if (net != 1) {
            needsReconnect = true;
            tryFinishConnect();
        }
    }

    private void onDeviceNotify(NotifyInfo info) {

        String notifyType = info.getTopic();

        // Only notices with error type 0 are acted on, and those are the only ones that reach the
        // log at the end.
        switch (info.getErrorType()) {
            case 0:
                switch (notifyType) {
                    case "SD_STATUS":
                        // Any value other than "1", including a missing one, records the card as
                        // removed.
                        if ("1".equals(info.getParams().get("online"))) {
                            AppConstants.tfCardInserted = true;
                        } else {
                            AppConstants.tfCardInserted = false;
                        }

                        break;

                    case "VIDEO_CTRL":
                        // A VIDEO_CTRL notice means the SDK path is alive, so needsReconnect is
                        // cleared before anything else; while it stays false, tryFinishConnect
                        // cannot show the failure prompt.
                        needsReconnect = false;
                        // The live view opens once for each connect; later VIDEO_CTRL notices
                        // answer its own record taps.
                        if (!jlLivePending) {
                            break;
                        }
                        jlLivePending = false;

                        // Opens the SDK live view as platformType 4 at a fixed RTSP URL.
                        AppConstants.platformType = 4;
                        Intent intent = new Intent();

                        intent.putExtra("arg_key_file_browse_url",
                                "rtsp://192.168.1.1:554/264_rt/XXX.sd");

                        intent.setClass(this.getApplicationContext(), LiveJlActivity.class);

                        startActivity(intent);
                        break;


                    case "CTP_KEEP_ALIVE":
                        break;

                    default:
                        break;
                }
                break;

            default:
                // Notifications carrying an error are ignored.
                return;
        }

        // Keep-alive notices are left out of the log so each heartbeat does not add a line.
        if (!"CTP_KEEP_ALIVE".equals(info.getTopic())) {
            Log.w("ltnq", "Device Notify=" + info.toString());
        }
    }
}
