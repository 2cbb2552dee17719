/*
 * Runs a live preview of a Wi-Fi camera: it plays the camera's stream in an IjkVideoView, caches
 * camera settings into AppConstants and application-wide fields, and sends record, snapshot,
 * camera-switch, microphone and resolution commands through one CameraRequester. Setup is spread
 * over initData, initView and onStart, whose queries reply independently of each other. Camera
 * events arrive as JSON through the RxBus subscriber, become Message codes and are handled by
 * MessageHandler. The recording flag, the counter subscription and the split and elapsed seconds
 * are shared by button handlers, network callbacks and the handler, which together keep the
 * on-screen recording counter aligned with the camera's recordTimeCouter.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import app.api.CameraApi;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import common.modules.app.camera.model.nova.WifiInfoHolder;
import app.lib.net.cam.util.CamUtils;
import app.lib.net.cam.util.MapParser;
import app.base.core.ui.dialog.listener.PopupDismissListener;
import app.base.core.ui.dialog.picker.PickerDialogBuilder;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;
import app.base.tools.CalveRelLog;
import app.base.tools.PrefsStore;
import app.base.tools.TimeFormatUtil;
import app.base.tools.ToastUtil;
import app.base.tools.ViewSlideAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Extends LiveActivity and registers itself with the video view as its state listener, so the
 * player drives onPlayStateChanged and onPlayerStateChanged on this instance.
 */
public class LiveHiActivity extends LiveActivity {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(R.id.ll_live_mic)
    LinearLayout mLive;
    @BindView(R.id.tv_live_s_mode)
    TextImageView mTvModel;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.tv_live_mic)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.gif1)
    GifImageView gifImageView;

    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.loading)
    ImageView mProgress;
    @BindView(R.id.tv_live_resolution)
    TextImageView tvRes;
    @BindView(R.id.tv_timer)
    TextView mTimer;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.ll_live_mic_h)
    LinearLayout mMic_pic;
    @BindView(R.id.cv_live_mic_gif)
    ImageView mMicImage;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mLinearHead;
    @BindView(R.id.live_horizontal_screen)
    LinearLayout mLinearBottom;
    @BindView(R.id.tv_timer_h)
    TextView mLiveVideoTimeH;
    @BindView(R.id.tv_live_resolution_h)
    TextView mResolutionText;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.ll_live_record)
    LinearLayout linear_rec;

    /**
     * True while the portrait layout is shown. toggleFullscreen flips it, and
     * setControlsVisibility and setBottomVisibility read it to decide whether the record row is
     * changed as well.
     */
    private boolean isPortrait = true;
    /**
     * Frame height captured once in initView, before any fullscreen switch can change it.
     * toggleFullscreen writes it back when returning to portrait; a value of 0 means the height is
     * not restored.
     */
    private int savedFrameHeight = 0;
    private PrefsStore prefs;
    /**
     * One requester shared by every command and query on this screen, including those started from
     * MessageHandler.
     */
    private CameraRequester hiApi = new CameraRequester();

    /**
     * Resolution labels offered by the picker. Until loadCurrentResolution parses the camera's
     * capability string this is an array of ten null entries; openCameraSettings also hands it to
     * AppConstants.CameraInfo.
     */
    private String[] resolutionList = new String[10];
    /**
     * Starting value for the snapshot retry wait; remaining() subtracts each tick from it.
     */
    protected int countdownStart = 1;
    /**
     * Period in seconds between recording-counter ticks in startRecordTimer. It starts at 1 and is
     * raised by the time-lapse entry read in loadCameraSettings, for example an id of 5fps sets it
     * to 6.
     */
    private int intervalSeconds = 1;
    /**
     * Guards snapshot requests: cleared while a trigger is pending and set again on success, after
     * the one-second wait that follows a failed reply, or by a tap that arrives while it is false.
     */
    private boolean captureReady = true;

    /**
     * Lets the first player error after creation also call refresh; cleared after that use and
     * before leaving for the settings screen.
     */
    private boolean needsRefresh = true;
    /**
     * True until the state listener has been added once, so repeated startVideoPlayer calls do not
     * add it again.
     */
    private boolean listenerAttached = true;
    /**
     * Local belief that the camera is recording. It starts true and is overwritten by brecing from
     * record-state queries and by command results; it decides whether counter ticks keep updating
     * and whether a record toggle sends stop or start.
     */
    private boolean recording = true;
    /**
     * Set from emrrecord in record-state replies; while true a record tap only shows a toast.
     */
    private boolean emrRecording = false;

    /**
     * Preview camera id as the camera reported it in initView; it is parsed to an int before being
     * sent back.
     */
    private String previewCamId;
    /**
     * Resolution label last read from MEDIAMODE; loadCurrentResolution matches it against the
     * capability list to find resolutionIndex.
     */
    private String currentResolution;

    /**
     * Stream address passed in the launching Intent; when null, startPlayback and the preview-id
     * callbacks skip setting a URL.
     */
    private String videoUrl;

    /**
     * Whether the overlay controls are slid in; toggleControlsVisibility reads and flips it.
     */
    private boolean controlsVisible = true;
    /**
     * Set when BLACK_VIEW reads OFF; switchCamera then sends nothing and shows a warning instead.
     */
    private boolean rearCameraOff = false;
    /**
     * When true, switchCamera and openCameraSettings only show the urgent-recording notice.
     */
    private boolean urgentLock = false;
    /**
     * Makes the first playing state dismiss the loading dialog opened in initView, and only once.
     */
    private boolean firstPlayShown = false;

    /**
     * Mirrors the camera's AUDIO setting. toggleMic sends the opposite value, and
     * onMicStateChanged syncs it from the view model.
     */
    private boolean micOn = true;
    /**
     * Second condition, besides AppConstants.recordingActive, for loading the flashing GIF when
     * playback reaches state 3.
     */
    private boolean gifEnabled = false;
    /**
     * Holds the running counter subscription. It is replaced in onSubscribe and disposed on reset,
     * before resyncs and in onDestroy.
     */
    private Disposable timerDisposable;
    /**
     * Loop-recording segment length in seconds, set from REC_SPLIT_TIME in initData; it stays 0
     * until that reply arrives or when the label is not recognised.
     */
    private int splitSeconds = 0;
    /**
     * Camera's recordTimeCouter from the latest resync, used as the counter's starting offset.
     */
    private int elapsedSeconds = 0;

    /**
     * Position of the current resolution within resolutionList; the picker preselects it and
     * choosing the same index again does nothing.
     */
    private int resolutionIndex = 0;
    // Counters telling which response of a concatenated request chain is being handled
    private int cameraSettingStep = 0;
    /**
     * Step counter for the LDC, OSD and AUDIO chain. openCameraSettings also resets it and reuses
     * it for applySettingsStep.
     */
    private int recordSettingStep = 0;
    /**
     * Step counter for the ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING and LAPSE_INTERVAL chain.
     */
    private int videoSettingStep = 0;
    /**
     * Activity-scoped view model whose current value carries the AUDIO setting to
     * onMicStateChanged.
     */
    private HiViewModel viewModel;
    /**
     * MessageHandler that turns camera socket events into UI work; created in initData and used by
     * initView's delayed check and by rxBusEvent.
     */
    private Handler handler;

    /**
     * Resets the three step counters, then starts three concatenated request chains plus three
     * CameraRequester queries. Observable.concat subscribes to each request only after the
     * previous one completes, so values reach their handler in the listed order and the handler
     * numbers them with its counter. An error ends its chain after logging, so the later steps of
     * that chain are skipped. Called from onStart, so every start reloads these values into
     * AppConstants.CameraInfo and CalveRelApplication.
     */
    @SuppressLint("CheckResult")
    public void loadCameraSettings(HiViewModel viewModel) {
        this.cameraSettingStep = 0;
        this.recordSettingStep = 0;
        this.videoSettingStep = 0;
        // String-returning Retrofit API for the camera's CGI path, shared by the three chains
        // below.
        CameraApi api = RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        Observable<String> wifiInfo = api.getWifi();
        Observable<String> mediaMode = api.getWorkModeParam("NORM_REC", "MEDIAMODE");
        Observable<String> screenDormant = api.getCommParam("SCREEN_DORMANT");
        Observable<String> gsrSensitivity = api.getCommParam("GSR_SENSITIVITY");
        Observable<String> ldc = api.getWorkModeParam("NORM_REC", "LDC");
        Observable<String> osd = api.getWorkModeParam("NORM_REC", "OSD");
        Observable<String> audio = api.getCommParam("AUDIO");
        Observable<String> encodeType = api.getWorkModeParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> bootSound = api.getCommParam("BOOTSOUND");
        Observable<String> gsrParking = api.getCommParam("GSR_PARKING");
        Observable<String> lapseInterval = api.getCommParam("LAPSE_INTERVAL");
        // Steps in order: 1 Wi-Fi info, 2 MEDIAMODE, 3 SCREEN_DORMANT, 4 GSR_SENSITIVITY.
        Observable<String> cameraGroup = Observable.concat(wifiInfo, mediaMode, screenDormant, gsrSensitivity);
        // Steps in order: 1 LDC, 2 OSD, 3 AUDIO.
        Observable<String> recordGroup = Observable.concat(ldc, osd, audio);
        // Steps in order: 1 ENC_PAYLOAD_TYPE, 2 BOOTSOUND, 3 GSR_PARKING, 4 LAPSE_INTERVAL.
        Observable<String> videoGroup = Observable.concat(encodeType, bootSound, gsrParking, lapseInterval);
        // Each chain is subscribed separately, so the three run side by side and each keeps its
        // own counter.
        cameraGroup.compose(RxSchedulers.apply()).subscribe(value -> applyCameraSetting(value),
                error -> CalveRelLog.error("ltnq", error.toString()));
        recordGroup.compose(RxSchedulers.apply()).subscribe(value -> applyRecordSetting(viewModel, value),
                error -> CalveRelLog.error("ltnq", error.toString()));
        videoGroup.compose(RxSchedulers.apply()).subscribe(value -> applyVideoSetting(value),
                error -> CalveRelLog.error("ltnq", error.toString()));
        // Same REC_SPLIT_TIME query as in initData, but here the value only becomes a list index,
        // not seconds.
        this.hiApi.queryHisParam("REC_SPLIT_TIME", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String value) {
                // The split time is looked up in the duration list, and its index is stored as the
                // loop recording index.
                if (CamUtils.parseValue(value) != null) {
                    List<String> split_time = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; split_time.size() > i; i++) {
                        if (split_time.get(i).equals(CamUtils.parseValue(value))) {
                            AppConstants.CameraInfo.loopRecordIndex = i;
                        }
                    }
                }
            }
        });
        // Stores the settings-menu topics globally; a null reply keeps the earlier list.
        this.hiApi.getHisSettingList(new CallbackObserver<HiSettingListBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                CalveRelLog.error("ltnq", String.valueOf(throwable));
            }

            @Override
            protected void handleResult(HiSettingListBean t) {
                if (t != null) {
                    CalveRelApplication.settingTopics = t.getMainTopic();
                }
            }
        });
        // Caches the current setting values globally and derives the counter tick period from the
        // entry whose cmd is 1017.
        this.hiApi.getHisGetSetting(new CallbackObserver<HiGetSettingBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                CalveRelLog.error("ltnq", String.valueOf(throwable));
            }

            @Override
            protected void handleResult(HiGetSettingBean bean) {
                if (bean != null) {
                    CalveRelApplication.currentValues = bean.getCurrentValues();
                }
                // This loop reads CalveRelApplication.currentValues even when the response bean was
                // null, so it then works on whatever list was stored before.
                for (HiGetSettingBean.CurrentValuesBean currentValuesBean : CalveRelApplication.currentValues) {
                    if (currentValuesBean.getCmd() == 1017) {
                        String id = currentValuesBean.getId();
                        // The id groups map to periods 30, 15, 6, 60 and 150 seconds; in every
                        // branch the period times the id's number is 30, e.g. 5 times 6 or 0.2
                        // times 150. An id matching no group leaves intervalSeconds unchanged.
                        if (id.toLowerCase().equals("1s") ||
                                id.toLowerCase().equals("1fps") ||
                                id.toLowerCase().equals("1fps/s")) {
                            LiveHiActivity.this.intervalSeconds = 30;
                        } else if (id.toLowerCase().equals("2s") ||
                                id.toLowerCase().equals("2fps") ||
                                id.toLowerCase().equals("2fps/s")) {
                            LiveHiActivity.this.intervalSeconds = 15;
                        } else if (id.toLowerCase().equals("5s") ||
                                id.toLowerCase().equals("5fps") ||
                                id.toLowerCase().equals("5fps/s")) {
                            LiveHiActivity.this.intervalSeconds = 6;
                        } else if (id.toLowerCase().equals("0.5s") ||
                                id.toLowerCase().equals("0.5fps") ||
                                id.toLowerCase().toLowerCase().equals("1/2s") ||
                                id.toLowerCase().equals("1/2fps") ||
                                id.toLowerCase().equals("0.5fps/s")) {
                            LiveHiActivity.this.intervalSeconds = 60;
                        } else if (id.toLowerCase().equals("0.2s") ||
                                id.toLowerCase().equals("0.2fps") ||
                                id.toLowerCase().equals("1/5s") ||
                                id.toLowerCase().equals("1/5fps") ||
                                id.toLowerCase().equals("0.2fps/s")) {
                            LiveHiActivity.this.intervalSeconds = 150;
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles one cameraGroup value per call; the incremented counter tells which request produced
     * it, so the mapping holds only when each request emits exactly one string and the counter was
     * reset before subscribing.
     */
    private void applyCameraSetting(String value) {
        int step = this.cameraSettingStep + 1;
        this.cameraSettingStep = step;
        // Step 1 takes the final else branch, where the Wi-Fi reply is parsed as key-value text
        // into the shared WifiInfoHolder config.
        if (step != 1) {
            int index = 0;
            if (step != 2) {
                if (step != 3) {
                    // Only step 4 reaches the sensitivity lookup; steps above 4, or a step 4 reply
                    // without a parsable value, return with nothing changed.
                    if (step != 4 || CamUtils.parseValue(value) == null) {
                        return;
                    }
                    List<String> hi_sensitivity_list_en = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    // The loop does not break, so the last matching index is stored; a value
                    // absent from the list leaves gsrSensitivityIndex as it was.
                    for (; hi_sensitivity_list_en.size() > index; index++) {
                        if (hi_sensitivity_list_en.get(index).equals(CamUtils.parseValue(value))) {
                            AppConstants.CameraInfo.gsrSensitivityIndex = index;
                        }
                    }
                    return;
                }
            } else if (CamUtils.parseValue(value) != null) {
                // Step 2 stores the first matching resolution index because of the break, then
                // continues to the duration lookup below with index still 0.
                List<String> hi_resolution_list_s_zx = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                for (int i = 0; hi_resolution_list_s_zx.size() > i; i++) {
                    if (hi_resolution_list_s_zx.get(i).equals(CamUtils.parseValue(value))) {
                        AppConstants.CameraInfo.resolutionIndex = i;
                        break;
                    }
                }
            }
            // Steps 2 and 3 both look the value up in the duration list
            if (CamUtils.parseValue(value) != null) {
                // Stops at the first match; steps 2 and 3 both write screenDormantIndex.
                List<String> hi_duration_list_en = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                for (; hi_duration_list_en.size() > index; index++) {
                    if (hi_duration_list_en.get(index).equals(CamUtils.parseValue(value))) {
                        AppConstants.CameraInfo.screenDormantIndex = index;
                        return;
                    }
                }
            }
        } else {
            // Only the wifissid, wifikey and wifichannel keys are copied; a missing key passes
            // null to its setter.
            Map<String, String> map = new TreeMap<>();
            MapParser.parse(value, map);
            if (value != null) {
                WifiInfoHolder.wifiConfig.setWifissid(map.get("wifissid"));
                WifiInfoHolder.wifiConfig.setWifiPassword(map.get("wifikey"));
                WifiInfoHolder.wifiConfig.setWifichannel(map.get("wifichannel"));
            }
        }
    }

    /**
     * Handles recordGroup values by recordSettingStep: 1 LDC, 2 OSD, 3 AUDIO. Only the exact
     * strings ON/OFF or 0/1 change a flag; any other value keeps the previous setting in
     * AppConstants.CameraInfo.
     */
    private void applyRecordSetting(HiViewModel viewModel, String value) {
        int step = this.recordSettingStep + 1;
        this.recordSettingStep = step;
        if (step != 1) {
            if (step != 2) {
                if (step == 3 && CamUtils.parseValue(value) != null) {
                    // Publishing to the view model lets the observer registered in initView update
                    // the mic icons and micOn; the value is true only for "1".
                    viewModel.getCurrent().setValue(CamUtils.parseValue(value).equals("1"));
                    String audio = CamUtils.parseValue(value);
                    if (!audio.equals("0")) {
                        if (audio.equals("1")) {
                            AppConstants.CameraInfo.audioEnabled = true;
                        }
                    } else {
                        AppConstants.CameraInfo.audioEnabled = false;
                    }
                }
            } else if (CamUtils.parseValue(value) != null) {
                String osd = CamUtils.parseValue(value);
                if (!osd.equals("0")) {
                    if (osd.equals("1")) {
                        AppConstants.CameraInfo.osdEnabled = true;
                    }
                } else {
                    AppConstants.CameraInfo.osdEnabled = false;
                }
            }
        } else if (CamUtils.parseValue(value) != null) {
            String ldc = CamUtils.parseValue(value);
            if (!ldc.equals("ON")) {
                if (ldc.equals("OFF")) {
                    AppConstants.CameraInfo.ldcEnabled = false;
                }
            } else {
                AppConstants.CameraInfo.ldcEnabled = true;
            }
        }
    }

    /**
     * Handles videoGroup values by videoSettingStep: 1 encoder, with H264 stored as 0 and H265 as
     * 1; 2 boot sound; 3 parking sensitivity index; 4 lapse interval index. Unrecognised values
     * and steps above 4 change nothing.
     */
    private void applyVideoSetting(String value) {
        int step = this.videoSettingStep + 1;
        this.videoSettingStep = step;
        if (step != 1) {
            if (step == 2) {
                if (CamUtils.parseValue(value) != null) {
                    String bootSound = CamUtils.parseValue(value);
                    if (bootSound.equals("0")) {
                        AppConstants.CameraInfo.bootSoundEnabled = false;
                    } else if (bootSound.equals("1")) {
                        AppConstants.CameraInfo.bootSoundEnabled = true;
                    }
                }
            } else if (step == 3) {
                if (CamUtils.parseValue(value) != null) {
                    List<String> hi_sensitivity_list_en = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    // The loop does not break, so the last matching index wins.
                    for (int index = 0; hi_sensitivity_list_en.size() > index; index++) {
                        if (hi_sensitivity_list_en.get(index).equals(CamUtils.parseValue(value))) {
                            AppConstants.CameraInfo.parkingSensitivityIndex = index;
                        }
                    }
                }
            } else if (step == 4 && CamUtils.parseValue(value) != null) {
                List<String> hi_reduction_list_s = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_reduction_list_s));
                for (int index = 0; hi_reduction_list_s.size() > index; index++) {
                    if (hi_reduction_list_s.get(index).equals(CamUtils.parseValue(value))) {
                        AppConstants.CameraInfo.lapseIntervalIndex = index;
                    }
                }
            }
        } else if (CamUtils.parseValue(value) != null) {
            String encoder = CamUtils.parseValue(value);
            if (encoder.equals("H264")) {
                AppConstants.CameraInfo.encodeType = 0;
            } else if (encoder.equals("H265")) {
                AppConstants.CameraInfo.encodeType = 1;
            }
        }
    }

    /**
     * Restores the start icon and label, hides the flashing GIF, zeroes both counter labels and
     * disposes the counter so no later tick writes over the zeros. mLiveRecordH is not touched
     * here.
     */
    private void resetRecordingUi() {
        this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.domestic_live_start_video);
        this.ijk_record.setText(R.string.live_video_start);
        this.gifImageView.setVisibility(View.GONE);
        this.mTimer.setText("00:00");
        this.mLiveVideoTimeH.setText("00:00");
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }
    }

    /**
     * Drives the on-screen recording counter. With seconds above 0 it emits exactly seconds ticks,
     * one every intervalSeconds, and shows tick index plus offset: seconds 140 and offset 40 show
     * 40 through 179, then onComplete restarts with splitSeconds and offset 0. With seconds 0 or
     * less it counts up from offset without end. Any tick seen while recording is false disposes
     * the subscription and shows 00:00.
     */
    private void startRecordTimer(final int seconds, final int offset) {
        if (seconds > 0) {
            // Disposes the running counter before starting a new one.
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .take(seconds)
                    .map(aLong -> seconds - aLong)
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long num) {
                            if (LiveHiActivity.this.recording) {
                                // seconds minus num equals the tick index, so the label shows
                                // index plus offset.
                                LiveHiActivity.this.mTimer.setText(TimeFormatUtil.formatDuration(seconds - num + offset));
                                LiveHiActivity.this.mLiveVideoTimeH.setText(TimeFormatUtil.formatDuration(seconds - num + offset));
                            } else {
                                if (LiveHiActivity.this.timerDisposable != null) {
                                    LiveHiActivity.this.timerDisposable.dispose();
                                }
                                LiveHiActivity.this.mTimer.setText("00:00");
                                LiveHiActivity.this.mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Chains the next run: a full splitSeconds count from 0; if
                            // splitSeconds is still 0 the restart takes the endless branch.
                            LiveHiActivity.this.startRecordTimer(LiveHiActivity.this.splitSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable th) {
                            if (LiveHiActivity.this.timerDisposable != null) {
                                LiveHiActivity.this.timerDisposable.dispose();
                            }
                            LiveHiActivity.this.mTimer.setText("00:00");
                            LiveHiActivity.this.mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            LiveHiActivity.this.timerDisposable = disposable;
                        }
                    });
        } else {
            // Endless branch, taken when the remaining length is not positive, e.g. when no
            // REC_SPLIT_TIME was stored; an interval without take never completes, so its
            // onComplete is not reached.
            Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long num) {
                            if (LiveHiActivity.this.recording) {
                                LiveHiActivity.this.mTimer.setText(TimeFormatUtil.formatDuration(num + offset));
                                LiveHiActivity.this.mLiveVideoTimeH.setText(TimeFormatUtil.formatDuration(num + offset));
                            } else {
                                if (LiveHiActivity.this.timerDisposable != null) {
                                    LiveHiActivity.this.timerDisposable.dispose();
                                }
                                LiveHiActivity.this.mTimer.setText("00:00");
                                LiveHiActivity.this.mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            LiveHiActivity.this.startRecordTimer(LiveHiActivity.this.splitSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable th) {
                            if (LiveHiActivity.this.timerDisposable != null) {
                                LiveHiActivity.this.timerDisposable.dispose();
                            }
                            LiveHiActivity.this.mTimer.setText("00:00");
                            LiveHiActivity.this.mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            LiveHiActivity.this.timerDisposable = disposable;
                        }
                    });
        }
    }

    /**
     * Refreshes the resolution labels, then reads recordTimeCouter and runs the counter for the
     * rest of the segment. With REC_SPLIT_TIME stored as 180 and a counter of 40, it calls
     * startRecordTimer(140, 40). When nothing was stored, the default "0" gives a negative length
     * and the counter just counts up from 40. parseInt throws for a non-numeric stored value or
     * counter.
     */
    private void startRecordTimerFromServer() {
        loadCurrentResolution();
        this.hiApi.getHisRecordTime(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                Objects.requireNonNull(map.get("recordTimeCouter"));
                int s = Integer.parseInt(map.get("recordTimeCouter"));
                LiveHiActivity.this.startRecordTimer(Integer.parseInt(LiveHiActivity.this.prefs.getString("REC_SPLIT_TIME", "0")) - s, s);
            }
        });
    }

    /**
     * Always shows the stop icon and the GIF view, but switches the label to stop only when both
     * the local flag and AppConstants.recordingActive are true.
     */
    private void showRecordingUi() {
        if (this.recording && AppConstants.recordingActive) {
            this.ijk_record.setText(R.string.live_video_stop);
        }
        this.gifImageView.setVisibility(View.VISIBLE);
        this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Two chained queries: the current MEDIAMODE value, then its capability list. A capability of
     * exactly 1080P30 sets rearCameraPreview and shows that label without touching resolutionList.
     * Otherwise the comma-separated list replaces resolutionList and the entry equal to the
     * current value sets resolutionIndex and both labels; if none matches, index and labels keep
     * their old values.
     */
    private void loadCurrentResolution() {
        this.hiApi.getHisWorkModeParam("NORM_REC", "MEDIAMODE", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                CalveRelLog.debug("ltnq 获取当前分辨率", CamUtils.parseValue(value));
                LiveHiActivity.this.currentResolution = CamUtils.parseValue(value);
                LiveHiActivity.this.hiApi.getHisParamCapability("NORM_REC", "MEDIAMODE", new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                    }

                    @Override
                    protected void handleResult(String value) {
                        Map<String, String> map = new TreeMap<>();
                        MapParser.parse(value, map);
                        CalveRelLog.debug("ltnq 获取ALL分辨率", map.get("capability"));
                        if (Objects.equals(map.get("capability"), "1080P30")) {
                            AppConstants.rearCameraPreview = true;
                            LiveHiActivity.this.mResolutionText.setText(map.get("capability"));
                            LiveHiActivity.this.tvRes.setText(map.get("capability"));
                            return;
                        }
                        LiveHiActivity.this.resolutionList = null;
                        Objects.requireNonNull(map.get("capability"));
                        // For example capability 1080P30,720P30 with current 720P30 gives
                        // resolutionIndex 1 and shows 720P30 in both labels.
                        LiveHiActivity.this.resolutionList = map.get("capability").split(",");
                        for (int i = 0; i < LiveHiActivity.this.resolutionList.length; i++) {
                            if (LiveHiActivity.this.resolutionList[i].equals(LiveHiActivity.this.currentResolution)) {
                                LiveHiActivity.this.resolutionIndex = i;
                                AppConstants.CameraInfo.resolutionIndex = i;
                                LiveHiActivity.this.mResolutionText.setText(LiveHiActivity.this.resolutionList[i]);
                                LiveHiActivity.this.tvRes.setText(LiveHiActivity.this.resolutionList[i]);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts WiFiMonitorService on each onStart; stopWiFiService stops it on every exit through
     * stopAndFinish.
     */
    private void startWiFiService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    private void stopWiFiService() {
        stopService(new Intent(LiveHiActivity.this, WiFiMonitorService.class));
    }

    private void toggleRecord() {
        // Only status "1" sends a command. Whether it sends stop or start depends on the local
        // recording flag. Unknown codes, and no status yet, do nothing.
        String str = AppConstants.sdStatus;
        switch (String.valueOf(str)) {
            // Statuses 0 and 2 to 4 only warn; no command is sent.
            case "0":
                showTip(getResources().getString(R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                return;
            case "1":
                showLoading(getResources().getString(R.string.main_loading));
                // The loading dialog stays up until sendRecordCommand's callback hides or replaces
                // it.
                if (this.recording) {
                    sendRecordCommand("stop");
                    return;
                } else {
                    sendRecordCommand("start");
                    return;
                }
            case "2":
            case "3":
            case "4":
                showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                return;
            default:
                return;
        }
    }

    /**
     * Sends start or stop and sets the UI from the outcome. On success, start sets recording,
     * resyncs the counter from the camera and shows the recording UI, while stop clears the flag
     * and resets the UI. On failure the flag and both record buttons return to the state before
     * the command: a failed start shows start again, a failed stop shows stop.
     */
    private void sendRecordCommand(final String command) {
        this.hiApi.sendHisWorkModeCmd(command, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                if (command.equals("start")) {
                    LiveHiActivity.this.recording = false;
                    LiveHiActivity.this.ijk_record.setText(R.string.live_video_start);
                    LiveHiActivity.this.ijk_record.setDrawableTop(LiveHiActivity.this.ijk_record, R.mipmap.domestic_live_start_video);
                    LiveHiActivity.this.mLiveRecordH.setDrawableLeft(LiveHiActivity.this.mLiveRecordH, R.mipmap.domestic_live_start_video);
                    return;
                }
                LiveHiActivity.this.recording = true;
                LiveHiActivity.this.ijk_record.setText(R.string.live_video_stop);
                LiveHiActivity.this.ijk_record.setDrawableTop(LiveHiActivity.this.ijk_record, R.mipmap.domestic_live_stop_video);
                LiveHiActivity.this.mLiveRecordH.setDrawableLeft(LiveHiActivity.this.mLiveRecordH, R.mipmap.domestic_live_stop_video);
            }

            @Override
            protected void handleResult(String value) {
                LiveHiActivity.this.hideLoading();
                if (command.equals("start")) {
                    LiveHiActivity.this.recording = true;
                    LiveHiActivity.this.startRecordTimerFromServer();
                    LiveHiActivity.this.showRecordingUi();
                    return;
                }
                LiveHiActivity.this.recording = false;
                LiveHiActivity.this.resetRecordingUi();
            }
        });
    }

    /**
     * Every exit through unregisterAndExit ends here, stopping the service that onStart started
     * before finishing.
     */
    private void stopAndFinish() {
        stopWiFiService();
        finish();
    }

    /**
     * Asks the camera to swap the preview camera, reads the new camera id from a Success reply,
     * sets rearCameraPreview and the camera icon, then sends that id as the preview camera; on
     * success it reloads the stream URL and the resolution list. The loading dialog stays until
     * that second request ends or either request fails. A reply without Success shows an error
     * tip.
     */
    private void switchCamera() {
        if (!this.urgentLock) {
            showLoading(getResources().getString(R.string.main_loading));
            if (!this.rearCameraOff) {
                this.hiApi.switchHisCamera(new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LiveHiActivity.this.hideLoading();
                    }

                    @Override
                    protected void handleResult(String value) {
                        if (value.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            MapParser.parse(value, map);
                            // Id "1" sets rearCameraPreview, which makes the resolution picker
                            // offer only 1080P30; any other id clears it.
                            AppConstants.rearCameraPreview = Objects.equals(map.get("camera"), "1");
                            if (map.get("camera").equals("0")) {
                                LiveHiActivity.this.mTvLiveText.setDrawableTop(LiveHiActivity.this.mTvLiveText, R.mipmap.domestic_live_camera_f);
                            } else {
                                LiveHiActivity.this.mTvLiveText.setDrawableTop(LiveHiActivity.this.mTvLiveText, R.mipmap.domestic_live_camera_r);
                            }
                            Objects.requireNonNull(map.get("camera"));
                            LiveHiActivity.this.hiApi.setHisPreviewCamId(Integer.parseInt(map.get("camera")), new CallbackObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    LiveHiActivity.this.hideLoading();
                                }

                                @Override
                                protected void handleResult(String value) {
                                    // Setting the URL again reloads the player with the stream
                                    // after the switch.
                                    if (LiveHiActivity.this.videoUrl != null) {
                                        LiveHiActivity.this.video_view.setUrl(LiveHiActivity.this.videoUrl);
                                    }
                                    LiveHiActivity.this.hideLoading();
                                    LiveHiActivity.this.loadCurrentResolution();
                                }
                            });
                            return;
                        }
                        LiveHiActivity.this.hideLoading();
                        LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                });
            } else {
                hideLoading();
                showTip(getResources().getString(R.string.dash_hi_setting_pull), TipDialog.TYPE.WARNING);
            }
        } else {
            showTip(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * Routes every bound button. Camera switch, gallery, record, settings and snapshot taps are
     * dropped when isFastClick returns true; resolution, mic, fullscreen and overlay taps are not
     * checked. live_back and both bar containers all call toggleFullscreen, while ijk_back exits
     * the screen.
     */
    @OnClick({R.id.live_back, R.id.tv_live_record_h, R.id.ll_live_mic_h, R.id.ll_live_shot_h, R.id.cv_live_s_camera, R.id.cv_live_resolution, R.id.cv_live_record, R.id.cv_live_galley, R.id.ijk_settings, R.id.live_vertical_screen, R.id.live_horizontal_screen, R.id.ijk_back, R.id.tv_live_snap, R.id.tv_live_resolution_h, R.id.frameLayout, R.id.cv_live_mic_v})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_live_s_camera:
                if (isFastClick()) {
                    return;
                }
                switchCamera();
                return;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                return;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMic();
                return;
            case R.id.cv_live_galley:
                if (isFastClick()) {
                    return;
                }
                openGallery();
                return;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isFastClick()) {
                    return;
                }
                checkRecordStatus();
                return;
            case R.id.ijk_back:
                unregisterAndExit();
                return;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openCameraSettings();
                return;
            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                toggleFullscreen();
                return;
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                if (isFastClick()) {
                    return;
                }
                takeSnapshot();
                return;
            case R.id.frameLayout:
                toggleControlsVisibility();
                return;
            default:
                return;
        }
    }

    /**
     * Reads the camera's real record state before toggling, so toggleRecord sends stop or start
     * according to brecing rather than the local flag. During an emergency recording the tap only
     * shows a toast. If the query fails, toggleRecord runs on the existing local flag.
     */
    private void checkRecordStatus() {
        this.hiApi.getHisRecordState(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.toggleRecord();
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                LiveHiActivity.this.recording = Objects.equals(map.get("brecing"), "true");
                LiveHiActivity.this.emrRecording = Objects.equals(map.get("emrrecord"), "true");
                if (LiveHiActivity.this.emrRecording) {
                    ToastUtil.showShortRes(R.string.live_emrrecord_recording_tips);
                } else {
                    LiveHiActivity.this.toggleRecord();
                }
            }
        });
    }

    /**
     * Slides overlays out or in over 300 ms: in portrait only mLive moves, in landscape the side
     * mic panel and the top and bottom bars move together. Both layouts share controlsVisible.
     */
    private void toggleControlsVisibility() {
        if (isPortrait) {
            if (controlsVisible) {
                ViewSlideAnimator.getInstance().slideOutToBottom(mLive, 300L);
                controlsVisible = !controlsVisible;
            } else {
                ViewSlideAnimator.getInstance().slideInFromBottom(mLive, 300L);
                controlsVisible = true;
            }
        } else if (controlsVisible) {
            ViewSlideAnimator.getInstance().slideOutToRight(mMic_pic, 300L);
            ViewSlideAnimator.getInstance().slideOutToTop(mLinearHead, 300L);
            ViewSlideAnimator.getInstance().slideOutToBottom(mLinearBottom, 300L);
            controlsVisible = !controlsVisible;
        } else {
            ViewSlideAnimator.getInstance().slideInFromRight(mMic_pic, 300L);
            ViewSlideAnimator.getInstance().slideInFromTop(mLinearHead, 300L);
            ViewSlideAnimator.getInstance().slideInFromBottom(mLinearBottom, 300L);
            controlsVisible = true;
        }
    }

    /**
     * Blocks changes while recording. With rear preview active the picker lists only 1080P30 and
     * its callback does nothing; otherwise it lists resolutionList with resolutionIndex
     * preselected and passes a choice to onResolutionSelected. The label's arrow turns up while
     * the 600 by 580 picker is open and back on dismiss.
     */
    private void showResolutionPicker() {
        if (this.recording) {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        } else if (!AppConstants.rearCameraPreview) {
            this.tvRes.setArrowState(getApplicationContext(), this.tvRes, true);
            final PickerDialogBuilder builder = new PickerDialogBuilder(this);
            builder.setDismissListener(new PopupDismissListener() {
                @Override
                public void onDismiss() {
                    LiveHiActivity.this.tvRes.setArrowState(LiveHiActivity.this.getApplicationContext(), LiveHiActivity.this.tvRes, false);
                }

                @Override
                public void onShow() {
                }
            });
            builder.setWidth(600);
            builder.setHeight(580);
            builder.build(this.resolutionList, this.resolutionIndex, R.color.ic_lavender_central, (index, value) -> onResolutionSelected(index, value)).show();
        } else {
            this.tvRes.setArrowState(getApplicationContext(), this.tvRes, true);
            final PickerDialogBuilder builder = new PickerDialogBuilder(this);
            builder.setDismissListener(new PopupDismissListener() {
                @Override
                public void onDismiss() {
                    LiveHiActivity.this.tvRes.setArrowState(LiveHiActivity.this.getApplicationContext(), LiveHiActivity.this.tvRes, false);
                }

                @Override
                public void onShow() {
                }
            });
            builder.setWidth(600);
            builder.setHeight(580);
            builder.build(new String[]{"1080P30"}, 0, R.color.ic_lavender_central, (index, value) -> {
            }).show();
        }
    }

    /**
     * Reselecting the current index does nothing. The label 4K UHD is sent to the camera as
     * 2160P30, every other label as shown.
     */
    private void onResolutionSelected(final int index, String label) {
        if (this.resolutionIndex == index) {
            return;
        }
        showLoading(getResources().getString(R.string.settings_in_settings));
        if (this.resolutionList[index].equals("4K UHD")) {
            setResolution(index, "2160P30");
        } else {
            setResolution(index, this.resolutionList[index]);
        }
    }

    /**
     * Writes MEDIAMODE and, only on a Success reply, updates the stored index, both labels and
     * resolutionIndex, so a failed or rejected change leaves the picker on the old entry.
     */
    private void setResolution(final int index, final String resolution) {
        this.hiApi.updateHisConfig("NORM_REC", "MEDIAMODE", resolution, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }

            @Override
            protected void handleResult(String value) {
                if (value.contains("Success")) {
                    AppConstants.CameraInfo.resolutionIndex = index;
                    LiveHiActivity.this.mResolutionText.setText(LiveHiActivity.this.resolutionList[index]);
                    LiveHiActivity.this.tvRes.setText(LiveHiActivity.this.resolutionList[index]);
                    LiveHiActivity.this.resolutionIndex = index;
                    LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    return;
                }
                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * Switches between portrait and landscape. When recording, it first stops the counter and
     * resyncs from recordTimeCouter, starting a run of abs(splitSeconds minus elapsed) seconds
     * from elapsed; split 60 and elapsed 75 give 15 ticks starting at 75.
     */
    private void toggleFullscreen() {
        if (this.recording) {
            if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
                this.timerDisposable.dispose();
            }
            this.hiApi.getHisRecordTime(new CallbackObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                }

                @Override
                protected void handleResult(String value) {
                    Map<String, String> map = new TreeMap<>();
                    MapParser.parse(value, map);
                    Objects.requireNonNull(map.get("recordTimeCouter"));
                    LiveHiActivity.this.elapsedSeconds = Integer.parseInt(map.get("recordTimeCouter"));
                    String length = TimeFormatUtil.formatDuration(LiveHiActivity.this.elapsedSeconds);
                    LiveHiActivity.this.mTimer.setText(length);
                    LiveHiActivity.this.mLiveVideoTimeH.setText(length);
                    LiveHiActivity.this.startRecordTimer(Math.abs(LiveHiActivity.this.splitSeconds - LiveHiActivity.this.elapsedSeconds), LiveHiActivity.this.elapsedSeconds);
                }
            });
        }
        // Portrait to landscape: fullscreen window, sensor landscape, frame filling the screen,
        // portrait controls hidden and landscape bars shown. isPortrait still reads true during
        // both visibility calls, so both set linear_rec and setBottomVisibility, called last,
        // leaves it visible.
        if (this.isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            this.frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setControlsVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);
            // resetRecordingUi also disposes the counter and zeroes both labels, so the counter
            // shows 00:00 until a later restart such as the resync above.
            resetRecordingUi();
            if (this.recording) {
                this.mLiveRecordH.setDrawableLeft(this.mLiveRecordH, R.mipmap.domestic_live_stop_video);
            } else {
                this.mLiveRecordH.setDrawableLeft(this.mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            this.isPortrait = !this.isPortrait;
            return;
        }
        // Landscape to portrait: isPortrait is false here, so the visibility helpers leave
        // linear_rec alone.
        setControlsVisibility(View.VISIBLE);
        setBottomVisibility(View.GONE);
        showRecordingUi();
        if (this.recording) {
            this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.domestic_live_stop_video);
        } else {
            this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.domestic_live_start_video);
        }
        // Blocks the calling thread for 700 ms before leaving fullscreen and requesting portrait.
        SystemClock.sleep(700);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The height captured in initViews is restored only when it was not zero.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The saved height is restored only when one was captured.
        if (this.savedFrameHeight != 0) {
            this.frameLayout.getLayoutParams().height = this.savedFrameHeight;
            this.frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.isPortrait = true;
    }

    /**
     * Sends AUDIO 0 or 1 depending on micOn and swaps the mic icons before the reply arrives. A
     * Success reply records the new state in micOn and AppConstants.CameraInfo.audioEnabled; an
     * error or a reply without Success puts micOn back to its value before the tap and shows an
     * error.
     */
    private void toggleMic() {
        showLoading(getResources().getString(R.string.main_loading));
        if (this.micOn) {
            this.ijk_voice.setDrawableTop(this.ijk_voice, R.mipmap.domestic_live_mic_off_r);
            this.mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            this.hiApi.setHisConfig("AUDIO", "0", new CallbackObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                    LiveHiActivity.this.hideLoading();
                    LiveHiActivity.this.micOn = true;
                    ToastUtil.showLongRes(R.string.dash_setting_error);
                }

                @Override
                protected void handleResult(String value) {
                    LiveHiActivity.this.hideLoading();
                    if (value.contains("Success")) {
                        LiveHiActivity.this.ijk_voice.setSelected(true);
                        AppConstants.CameraInfo.audioEnabled = false;
                        LiveHiActivity.this.micOn = !LiveHiActivity.this.micOn;
                        return;
                    }
                    LiveHiActivity.this.micOn = true;
                    LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    ToastUtil.showLongRes(R.string.dash_setting_error);
                }
            });
            return;
        }
        this.ijk_voice.setDrawableTop(this.ijk_voice, R.mipmap.domestic_live_mic_on_r);
        this.mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
        this.hiApi.setHisConfig("AUDIO", "1", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.hideLoading();
                LiveHiActivity.this.micOn = false;
                ToastUtil.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String value) {
                LiveHiActivity.this.hideLoading();
                if (value.contains("Success")) {
                    LiveHiActivity.this.ijk_voice.setSelected(false);
                    AppConstants.CameraInfo.audioEnabled = true;
                    LiveHiActivity.this.micOn = true;
                    return;
                }
                LiveHiActivity.this.micOn = false;
                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                ToastUtil.showShort(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends trigger only when AppConstants.sdAvailable is true; otherwise the tap does nothing. A
     * tap while a shot is pending shows a too-fast warning and sets captureReady back to true, so
     * the following tap is accepted. A Success reply re-enables at once; any other reply waits one
     * second before hiding the dialog and re-enabling. After a transport error captureReady stays
     * false until such a second tap.
     */
    private void takeSnapshot() {
        if (!AppConstants.sdAvailable) {
            return;
        }
        if (this.captureReady) {
            this.captureReady = false;
            showLoading(getResources().getString(R.string.main_loading));
            this.hiApi.sendHisWorkModeCmd("trigger", new CallbackObserver<String>() {
                // Maps a tick to countdownStart minus the tick; the subscriber ignores the value
                // and acts only in onComplete.
                private Long remaining(Long aLong) {
                    return LiveHiActivity.this.countdownStart - aLong;
                }

                @Override
                protected void handleError(Throwable throwable) {
                    CalveRelLog.debug("ltnq throwable", String.valueOf(throwable));
                    LiveHiActivity.this.hideLoading();
                    if (throwable instanceof SocketTimeoutException) {
                        ToastUtil.showShortRes(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void handleResult(String value) {
                    if (value.contains("Success")) {
                        LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                        LiveHiActivity.this.captureReady = true;
                        return;
                    }
                    LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    // A single tick after one second; its onComplete ends the wait.
                    Observable.interval(1, TimeUnit.SECONDS)
                            .take(1)
                            .map(aLong -> remaining(aLong))
                            .compose(RxSchedulers.apply()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                        }

                        @Override
                        public void onError(Throwable th) {
                        }

                        @Override
                        public void onComplete() {
                            LiveHiActivity.this.hideLoading();
                            LiveHiActivity.this.captureReady = true;
                        }
                    });
                }
            });
            return;
        }
        this.captureReady = true;
        showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
    }

    /**
     * Leaves landscape first, then requires deviceModel and card status 1. It stops recording,
     * then sets the camera page: models for which isModelA or isModelB is true set APP_SET_PAGE
     * directly, others first switch to PLAYBACK in openPlaybackPage. Only then does it open
     * HiCameraPhotosActivity and finish this screen. Statuses 0 and 2 to 4 show a warning; others
     * do nothing.
     */
    private void openGallery() {
        if (!this.isPortrait) {
            toggleFullscreen();
        }
        if (AppConstants.deviceModel != null) {
            String str = AppConstants.sdStatus;
            switch (str) {
                case "0":
                    showTip(getResources().getString(R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                    return;
                case "1":
                    showLoading(getResources().getString(R.string.main_loading));
                    this.hiApi.sendHisWorkModeCmd("stop", new CallbackObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            LiveHiActivity.this.hideLoading();
                            if (throwable instanceof SocketTimeoutException) {
                                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                            } else {
                                LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        }

                        @Override
                        protected void handleResult(String value) {
                            if (CamUtils.isModelA(AppConstants.deviceModel) || CamUtils.isModelB(AppConstants.deviceModel)) {
                                LiveHiActivity.this.hiApi.setHisConfig("APP_SET_PAGE", "1", new CallbackObserver<String>() {
                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                    }

                                    @Override
                                    protected void handleResult(String value) {
                                        LiveHiActivity.this.hideLoading();
                                        LiveHiActivity.this.openActivity(HiCameraPhotosActivity.class);
                                        LiveHiActivity.this.finish();
                                        LiveHiActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }
                                });
                            } else {
                                LiveHiActivity.this.openPlaybackPage();
                            }
                        }
                    });
                    return;
                case "2":
                case "3":
                case "4":
                    showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Gallery path for other models: PLAYBACK work mode, then APP_SET_PAGE 1, then the photos
     * screen. The loading dialog from openGallery is dismissed on each outcome.
     */
    private void openPlaybackPage() {
        this.hiApi.setHisWorkMode("PLAYBACK", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.hideLoading();
                ToastUtil.showLongRes(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String value) {
                LiveHiActivity.this.hiApi.setHisConfig("APP_SET_PAGE", "1", new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                        TipDialog.dismiss();
                    }

                    @Override
                    protected void handleResult(String value) {
                        LiveHiActivity.this.hideLoading();
                        LiveHiActivity.this.openActivity(HiCameraPhotosActivity.class);
                        LiveHiActivity.this.finish();
                        LiveHiActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            }
        });
    }

    /**
     * Opens CameraSettingsActivity unless urgentLock is set; with deviceModel null nothing happens
     * after recording is set to true. For isModelA devices it refreshes LDC, OSD and encoder
     * through applySettingsStep while the stop command runs, and leaves on the stop reply; other
     * models stop recording, reload all setting values and then leave. needsRefresh is cleared
     * before leaving.
     */
    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        if (!this.urgentLock) {
            this.recording = true;
            if (AppConstants.deviceModel != null) {
                // If the capability list has not been read yet, this hands over the initial array
                // of ten nulls.
                AppConstants.CameraInfo.resolutionList = this.resolutionList;
                showLoading(getResources().getString(R.string.main_loading));
                if (CamUtils.isModelA(AppConstants.deviceModel)) {
                    CameraApi fileApi = RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> ldc = fileApi.getWorkModeParam("NORM_REC", "LDC");
                    Observable<String> osd = fileApi.getWorkModeParam("NORM_REC", "OSD");
                    Observable<String> encodeType = fileApi.getWorkModeParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // Resets the counter shared with applyRecordSetting; the steps below line up
                    // only if loadCameraSettings' LDC, OSD and AUDIO chain is not still emitting.
                    this.recordSettingStep = 0;
                    Observable.concat(ldc, osd, encodeType).compose(RxSchedulers.apply()).subscribe(value -> applySettingsStep(value),
                            e -> CalveRelLog.error("ltnq", e.toString()));
                    this.hiApi.sendHisWorkModeCmd("stop", new CallbackObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            LiveHiActivity.this.hideLoading();
                            ToastUtil.showLongRes(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleResult(String value) {
                            LiveHiActivity.this.hideLoading();
                            LiveHiActivity.this.needsRefresh = false;
                            LiveHiActivity.this.openActivity(CameraSettingsActivity.class);
                            LiveHiActivity.this.finish();
                            LiveHiActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    });
                    return;
                }
                this.hiApi.sendHisWorkModeCmd("stop", new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LiveHiActivity.this.hideLoading();
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleResult(String value) {
                        LiveHiActivity.this.hiApi.getHisGetSetting(new CallbackObserver<HiGetSettingBean>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                LiveHiActivity.this.hideLoading();
                                ToastUtil.showLongRes(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleResult(HiGetSettingBean t) {
                                LiveHiActivity.this.hideLoading();
                                // The cached list is emptied first, so a null reply leaves it
                                // empty rather than holding old values.
                                CalveRelApplication.currentValues.clear();
                                if (t != null) {
                                    CalveRelApplication.currentValues = t.getCurrentValues();
                                }
                                LiveHiActivity.this.needsRefresh = false;
                                LiveHiActivity.this.openActivity(CameraSettingsActivity.class);
                                LiveHiActivity.this.finish();
                                LiveHiActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        });
                    }
                });
            }
        } else {
            ToastUtil.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    /**
     * Same step scheme as applyRecordSetting, but for the LDC, OSD and ENC_PAYLOAD_TYPE chain:
     * step 3 sets the encoder type, H264 as 0 and H265 as 1, instead of audio.
     */
    private void applySettingsStep(String value) {
        int step = this.recordSettingStep + 1;
        this.recordSettingStep = step;
        if (step != 1) {
            if (step != 2) {
                if (step == 3 && CamUtils.parseValue(value) != null) {
                    String encoder = CamUtils.parseValue(value);
                    if (encoder.equals("H264")) {
                        AppConstants.CameraInfo.encodeType = 0;
                    } else if (encoder.equals("H265")) {
                        AppConstants.CameraInfo.encodeType = 1;
                    }
                }
            } else if (CamUtils.parseValue(value) != null) {
                String osd = CamUtils.parseValue(value);
                if (osd.equals("0")) {
                    AppConstants.CameraInfo.osdEnabled = false;
                } else if (osd.equals("1")) {
                    AppConstants.CameraInfo.osdEnabled = true;
                }
            }
        } else if (CamUtils.parseValue(value) != null) {
            String ldc = CamUtils.parseValue(value);
            if (ldc.equals("ON")) {
                AppConstants.CameraInfo.ldcEnabled = true;
            } else if (ldc.equals("OFF")) {
                AppConstants.CameraInfo.ldcEnabled = false;
            }
        }
    }

    /**
     * View-model observer: null is ignored, otherwise the icons and micOn follow the camera's
     * AUDIO setting.
     */
    private void onMicStateChanged(Boolean enabled) {
        if (enabled != null) {
            if (enabled) {
                this.ijk_voice.setDrawableTop(this.ijk_voice, R.mipmap.domestic_live_mic_on_r);
                this.mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                this.ijk_voice.setDrawableTop(this.ijk_voice, R.mipmap.domestic_live_mic_off_r);
                this.mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            this.micOn = enabled;
        }
    }

    /**
     * Builds the initial state from independent camera queries: preview camera, card status,
     * BLACK_VIEW and directory capability, followed by a delayed record-state check. It first
     * keeps the portrait frame height for toggleFullscreen, keeps the mode card disabled, and
     * shows a loading dialog that the preview-id reply or the first playing state hides.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.savedFrameHeight = this.frameLayout.getLayoutParams().height;
        this.mSwitch.setEnabled(false);
        this.firstPlayShown = false;
        showLoading(getResources().getString(R.string.main_loading));
        this.mTimer.setText("00:00");
        this.mLiveVideoTimeH.setText("00:00");
        // isModelA devices hide both counter labels; the counter still updates them while hidden.
        if (CamUtils.isModelA(AppConstants.deviceModel)) {
            this.mTimer.setVisibility(View.INVISIBLE);
            this.mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        this.mTvModel.setTextColor(getResources().getColor(R.color.mask_color));

        // The observer below and onStart's loadCameraSettings both use this instance.
        this.viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        this.hiApi.getHisPreviewCamId(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                LiveHiActivity.this.previewCamId = map.get("previewcamid");
                // Sends the reported id straight back as the preview camera, then reloads the
                // stream and resolution labels, as the end of switchCamera does. parseInt throws
                // if previewcamid is missing or not numeric.
                LiveHiActivity.this.hiApi.setHisPreviewCamId(Integer.parseInt(LiveHiActivity.this.previewCamId), new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LiveHiActivity.this.hideLoading();
                    }

                    @Override
                    protected void handleResult(String value) {
                        if (LiveHiActivity.this.videoUrl != null) {
                            LiveHiActivity.this.video_view.setUrl(LiveHiActivity.this.videoUrl);
                        }
                        LiveHiActivity.this.hideLoading();
                        LiveHiActivity.this.loadCurrentResolution();
                    }
                });
                // The icon follows the reported id at once, without waiting for the set request.
                if (LiveHiActivity.this.previewCamId.equals("0")) {
                    LiveHiActivity.this.mTvLiveText.setDrawableTop(LiveHiActivity.this.mTvLiveText, R.mipmap.domestic_live_camera_f);
                } else {
                    LiveHiActivity.this.mTvLiveText.setDrawableTop(LiveHiActivity.this.mTvLiveText, R.mipmap.domestic_live_camera_r);
                }
            }
        });
        this.hiApi.getHisSdStatus(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                String sdStatus = map.get("sdstatus");
                CalveRelLog.debug("ltnq SD卡状态", sdStatus + " 正常");
                // Stored before the null check, so a reply without sdstatus leaves
                // AppConstants.sdStatus null, and toggleRecord then ignores record taps.
                AppConstants.sdStatus = sdStatus;
                if (sdStatus != null) {
                    // Each branch stores both AppConstants card flags that toggleRecord,
                    // takeSnapshot and onPlayStateChanged read. Status 1 shows the recording UI;
                    // 0, 2 to 4 and 5 clear recording and show the not_inserted_sd, note_f_tf_card
                    // and note_tf_card_full warnings in turn.
                    switch (sdStatus) {
                        case "0":
                            AppConstants.sdAvailable = false;
                            AppConstants.tfCardInserted = false;
                            LiveHiActivity.this.recording = false;
                            LiveHiActivity.this.resetRecordingUi();
                            LiveHiActivity.this.ijk_img_sd.setVisibility(View.GONE);
                            LiveHiActivity.this.ijk_img_sd_no.setVisibility(View.VISIBLE);
                            LiveHiActivity.this.ijk_record.setText(R.string.live_video_start);
                            LiveHiActivity.this.ijk_record.setDrawableTop(LiveHiActivity.this.ijk_record, R.mipmap.domestic_live_start_video);
                            LiveHiActivity.this.tvSnapshot.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.mask_color));
                            LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.not_inserted_sd), TipDialog.TYPE.WARNING);
                            return;
                        case "1":
                            AppConstants.sdAvailable = true;
                            AppConstants.tfCardInserted = true;
                            LiveHiActivity.this.showRecordingUi();
                            LiveHiActivity.this.ijk_img_sd_no.setVisibility(View.GONE);
                            LiveHiActivity.this.ijk_img_sd.setVisibility(View.VISIBLE);
                            return;
                        case "2":
                        case "3":
                        case "4":
                            AppConstants.sdAvailable = false;
                            AppConstants.tfCardInserted = true;
                            LiveHiActivity.this.recording = false;
                            LiveHiActivity.this.resetRecordingUi();
                            LiveHiActivity.this.ijk_img_sd.setVisibility(View.GONE);
                            LiveHiActivity.this.ijk_img_sd_no.setVisibility(View.VISIBLE);
                            LiveHiActivity.this.ijk_record.setText(R.string.live_video_start);
                            LiveHiActivity.this.ijk_record.setDrawableTop(LiveHiActivity.this.ijk_record, R.mipmap.domestic_live_start_video);
                            LiveHiActivity.this.tvSnapshot.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.mask_color));
                            LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                            return;
                        case "5":
                            AppConstants.sdAvailable = true;
                            AppConstants.tfCardInserted = true;
                            LiveHiActivity.this.recording = false;
                            LiveHiActivity.this.resetRecordingUi();
                            LiveHiActivity.this.ijk_img_sd.setVisibility(View.VISIBLE);
                            LiveHiActivity.this.ijk_img_sd_no.setVisibility(View.GONE);
                            LiveHiActivity.this.ijk_record.setDrawableTop(LiveHiActivity.this.ijk_record, R.mipmap.domestic_live_start_video);
                            LiveHiActivity.this.tvSnapshot.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.mask_color));
                            LiveHiActivity.this.showTip(LiveHiActivity.this.getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        // Values set by applyRecordSetting's AUDIO step reach onMicStateChanged through this
        // observer.
        this.viewModel.getCurrent().observe(this, value -> onMicStateChanged(value));
        this.hiApi.getHisWorkModeParam("NORM_REC", "BLACK_VIEW", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                // OFF disables the camera-switch card and greys its label; any other value only
                // clears rearCameraOff and leaves the card as it is.
                if (Objects.equals(map.get("value"), "OFF")) {
                    LiveHiActivity.this.rearCameraOff = true;
                    LiveHiActivity.this.mPicInPic.setEnabled(false);
                    LiveHiActivity.this.mTvLiveText.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.mask_color));
                    return;
                }
                LiveHiActivity.this.rearCameraOff = false;
            }
        });
        this.hiApi.getHisDirCapability(new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // Fallback list of file categories; String.split drops trailing empty strings, so
                // the final comma adds no entry and six names remain.
                AppConstants.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }

            @Override
            protected void handleResult(String value) {
                if (value != null) {
                    Map<String, String> newMap = new TreeMap<>();
                    MapParser.parse(value, newMap);
                    AppConstants.fileTypes = newMap.get("capability").split(",");
                    CalveRelLog.debug("ltnq", "文件列表: " + newMap.get("capability"));
                    return;
                }
                AppConstants.fileTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
        // The recording state is re-read after 1.3 seconds, so sdStatus has usually been set by
        // getHisSdStatus by then. The timer starts only when the card status is "1" and the camera
        // reports brecing as true.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveHiActivity.this.hiApi.getHisRecordState(new CallbackObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        // When the query fails, the decision uses the current local flag and card
                        // status instead.
                        if ("1".equals(AppConstants.sdStatus) && LiveHiActivity.this.recording) {
                            LiveHiActivity.this.startRecordTimerFromServer();
                        }
                    }

                    @Override
                    protected void handleResult(String value) {
                        Map<String, String> map = new TreeMap<>();
                        MapParser.parse(value, map);
                        LiveHiActivity.this.recording = Objects.equals(map.get("brecing"), "true");
                        LiveHiActivity.this.emrRecording = Objects.equals(map.get("emrrecord"), "true");
                        if (LiveHiActivity.this.emrRecording) {
                            // For one specific device model the counter is zeroed and stopped
                            // during an emergency recording; other models keep counting from the
                            // camera's value. Both show the urgent-recording progress dialog.
                            if ("GS63Pro".equals(AppConstants.deviceModel)) {
                                LiveHiActivity.this.mTimer.setText("00:00");
                                LiveHiActivity.this.mLiveVideoTimeH.setText("00:00");
                                if (LiveHiActivity.this.timerDisposable != null) {
                                    LiveHiActivity.this.timerDisposable.dispose();
                                }
                            } else if ("1".equals(AppConstants.sdStatus) && LiveHiActivity.this.recording) {
                                LiveHiActivity.this.startRecordTimerFromServer();
                            }
                            SYSDiaLogUtils.showProgressDialog((AppCompatActivity) LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, LiveHiActivity.this.getResources().getString(R.string.live_urgent_now));
                        } else if ("1".equals(AppConstants.sdStatus) && LiveHiActivity.this.recording) {
                            LiveHiActivity.this.startRecordTimerFromServer();
                        }
                    }
                });
            }
        }, 1300L);
    }

    private void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(LiveHiActivity.this, message, type);
    }

    private void showLoading(String message) {
        WaitDialog.show(LiveHiActivity.this, message);
    }

    /**
     * Dismisses through TipDialog; every dialog opened by showLoading is closed this way.
     */
    private void hideLoading() {
        TipDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Sets up what the rest of the screen uses: the RxBus registration that feeds rxBusEvent and
     * is removed in onDestroy, the MessageHandler, the preferences store, the stream URL from the
     * launching Intent and the player. It then reads REC_SPLIT_TIME and the resolution list.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);

        this.handler = new MessageHandler(this);

        this.prefs = new PrefsStore(CalveRelApplication.getInstance(), true);
        this.videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startVideoPlayer();
        this.hiApi.queryHisParam("REC_SPLIT_TIME", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleResult(String value) {
                String str = CamUtils.parseValue(value);
                // Turns the segment label into seconds and stores it for
                // startRecordTimerFromServer: 1MIN is 60, 3MIN or 3MINS 180, 5MIN or 5MINS 300,
                // 10MIN or 10MINS 600, 4GB(Max) 720. Any other label leaves splitSeconds at 0 and
                // the stored value unchanged.
                switch (str) {
                    case "1MIN":
                        LiveHiActivity.this.splitSeconds = 60;
                        LiveHiActivity.this.prefs.putString("REC_SPLIT_TIME", "60");
                        return;
                    case "3MIN":
                    case "3MINS":
                        LiveHiActivity.this.splitSeconds = 180;
                        LiveHiActivity.this.prefs.putString("REC_SPLIT_TIME", "180");
                        return;
                    case "4GB(Max)":
                        LiveHiActivity.this.splitSeconds = 720;
                        LiveHiActivity.this.prefs.putString("REC_SPLIT_TIME", "720");
                        return;
                    case "5MIN":
                    case "5MINS":
                        LiveHiActivity.this.splitSeconds = 300;
                        LiveHiActivity.this.prefs.putString("REC_SPLIT_TIME", "300");
                        return;
                    case "10MIN":
                    case "10MINS":
                        LiveHiActivity.this.splitSeconds = 600;
                        LiveHiActivity.this.prefs.putString("REC_SPLIT_TIME", "600");
                        return;
                    default:
                        return;
                }
            }
        });

        loadCurrentResolution();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (immersionBar = ImmersionBar.with(this)).statusBarDarkFont(false).statusBarColor(R.color.purple_title).fitsSystemWindows(true).init();
    }

    /**
     * Builds a new IjkPlayer with AppConstants.videoConfig on a SurfaceView, sets the URL and
     * starts it at screen scale 3. It runs in initData, in onResume and after a player error, so
     * listenerAttached keeps the state listener from being added more than once.
     */
    protected void startVideoPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.videoConfig);
        this.video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(ijkPlayer).build());
        this.video_view.setUrl(this.videoUrl);
        this.video_view.start();
        this.video_view.setScreenScale(3);
        if (this.listenerAttached) {
            this.video_view.addOnVideoViewStateChangeListener(this);
            this.listenerAttached = !this.listenerAttached;
        }
    }

    /**
     * Reacts to player states by number: -1 rebuilds the player and refreshes it on the first such
     * error; 3 hides the initial loading dialog once, hides the spinner and loads the flashing GIF
     * when the card is available and recording is active or gifEnabled is set; 5 refreshes the
     * view. Other states are only logged.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debug("ltnq video info", String.valueOf(playState));
        if (playState != -1) {
            if (playState == 3) {
                if (!this.firstPlayShown) {
                    hideLoading();
                    this.firstPlayShown = true;
                }
                hideProgress();
                if (AppConstants.sdAvailable && (AppConstants.recordingActive || this.gifEnabled)) {
                    try {
                        // A failure to load the GIF is only printed; playback continues.
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        this.gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (playState == 5) {
                this.video_view.refresh();
            }
        } else {
            this.video_view.stopPlayback();
            this.video_view.release();
            // startVideoPlayer shows the spinner again; the next state 3 hides it.
            startVideoPlayer();
            if (this.needsRefresh) {
                this.video_view.refresh();
                this.needsRefresh = !this.needsRefresh;
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    protected void hideProgress() {
        if (this.mProgress.getVisibility() == View.VISIBLE) {
            this.mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (this.mProgress.getVisibility() != View.VISIBLE) {
            this.mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On every start: launches the Wi-Fi monitor, asks the camera to start recording and sets the
     * UI from the reply, reloads all cached settings, and restarts playback on the existing view.
     */
    @Override
    protected void onStart() {
        super.onStart();

        startWiFiService();
        this.hiApi.sendHisWorkModeCmd("start", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.resetRecordingUi();
            }

            @Override
            protected void handleResult(String value) {
                // Drops the first 14 characters and takes the piece between the first and second
                // double quote; if it ends with ready, the card is marked inserted but not
                // available and the recording UI is reset.
                String[] strArr = value.substring(14).split("\"");
                if (strArr[1].endsWith("ready")) {
                    AppConstants.sdAvailable = false;
                    AppConstants.tfCardInserted = true;
                    LiveHiActivity.this.resetRecordingUi();
                } else if (value.contains("sd space is not enough")) {
                    LiveHiActivity.this.resetRecordingUi();
                    LiveHiActivity.this.recording = false;
                } else {
                    LiveHiActivity.this.showRecordingUi();
                    LiveHiActivity.this.recording = true;
                }
            }
        });

        loadCameraSettings(this.viewModel);

        if ("1".equals(AppConstants.sdStatus) && recording) {
            showRecordingUi();
        }
        startPlayback();
    }

    /**
     * Restarts the stream on the existing view when a URL was supplied; unlike startVideoPlayer it
     * builds no new player.
     */
    private void startPlayback() {
        if (this.videoUrl != null) {
            this.video_view.setUrl(this.videoUrl);
            this.video_view.start();
            this.video_view.setScreenScale(3);
        }
    }

    /**
     * Stops and releases the player; onResume rebuilds it through startVideoPlayer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.video_view.stopPlayback();
        this.video_view.release();
    }

    /**
     * Re-shows the recording UI when the card status is 1 and recording is believed on, then
     * recreates the player.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ("1".equals(AppConstants.sdStatus) && recording) {
            showRecordingUi();
        }
        startVideoPlayer();
    }

    /**
     * Back in landscape only leaves fullscreen; back in portrait unregisters from the camera and
     * exits. Back never reaches super, so the screen closes only through unregisterAndExit's
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (!this.isPortrait) {
            toggleFullscreen();
        } else {
            unregisterAndExit();
        }
        return false;
    }

    /**
     * Undoes initData's bus registration, calls recycle on the resolution label and disposes the
     * counter so no tick writes to destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.getDefault().unregister(this);
        this.tvRes.recycle();

        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }
    }

    /**
     * OK handler for the port-bind failure dialog in rxBusEvent; leaves the screen the same way as
     * the back button in portrait.
     */
    private boolean onExitConfirmed(BaseDialog baseDialog, View view) {
        unregisterAndExit();
        return false;
    }

    /**
     * Portrait controls: app bar, function panel and mic row, plus the record row while isPortrait
     * is true.
     */
    private void setControlsVisibility(int visibility) {
        this.app_bar.setVisibility(visibility);
        this.mFunction.setVisibility(visibility);
        this.mLive.setVisibility(visibility);
        if (this.isPortrait) {
            this.linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Landscape controls: top bar, bottom bar and side mic panel, plus the record row while
     * isPortrait is true.
     */
    private void setBottomVisibility(int visibility) {
        this.mLinearHead.setVisibility(visibility);
        this.mLinearBottom.setVisibility(visibility);
        this.mMic_pic.setVisibility(visibility);
        if (this.isPortrait) {
            this.linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Unregisters AppConstants.localIp as a camera client; on success it posts code 10008 with
     * value 6 on RxBus. Success and failure both stop the Wi-Fi service and finish.
     */
    private void unregisterAndExit() {
        this.hiApi.setHisClient("unregister", AppConstants.localIp, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LiveHiActivity.this.stopAndFinish();
            }

            @Override
            protected void handleResult(String value) {
                RxBus.getDefault().post(10008, 6);
                LiveHiActivity.this.stopAndFinish();
            }
        });
    }

    /**
     * Rechecks BLACK_VIEW after a plug change: OFF clears rearCameraPreview, disables the
     * camera-switch card and greys its label, any other value enables it and restores black text.
     * The camera icon is set to front at once, before the reply.
     */
    private void checkRearCamera() {
        showLoading(getResources().getString(R.string.note_rear_camera));
        this.hiApi.getHisWorkModeParam("NORM_REC", "BLACK_VIEW", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.dismiss();
            }

            @Override
            protected void handleResult(String value) {
                Map<String, String> map = new TreeMap<>();
                MapParser.parse(value, map);
                if (Objects.equals(map.get("value"), "OFF")) {
                    AppConstants.rearCameraPreview = false;
                    LiveHiActivity.this.rearCameraOff = true;
                    LiveHiActivity.this.mPicInPic.setEnabled(false);
                    LiveHiActivity.this.mTvLiveText.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.mask_color));
                } else {
                    LiveHiActivity.this.mPicInPic.setEnabled(true);
                    LiveHiActivity.this.mTvLiveText.setTextColor(LiveHiActivity.this.getResources().getColor(R.color.black));
                    LiveHiActivity.this.rearCameraOff = false;
                }
                TipDialog.dismiss();
            }
        });
        this.mTvLiveText.setDrawableTop(this.mTvLiveText, R.mipmap.domestic_live_camera_f);
    }

    /**
     * Carries out the work behind camera socket events posted by rxBusEvent. It reaches the
     * activity through a weak reference and calls get() at each use, so every case expects the
     * activity to still exist. Codes 3 and 4, which rxBusEvent also sends, have no case and are
     * ignored.
     */
    public static class MessageHandler extends Handler {
        WeakReference<LiveHiActivity> reference;
        Activity context;

        MessageHandler(LiveHiActivity activity) {
            this.context = activity;
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1, from STATEMNG_SYSTEM_REBOOT: opens DialogActivity in a new task.
                case 1:
                    Intent intent = new Intent(this.context, DialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.reference.get().startActivity(intent);
                    return;
                // Code 5, from STATEMNG_EMR_BEGIN, only when the card is available: zeroes and
                // stops the counter, clears recording and shows the urgent progress dialog. Except
                // for one specific device model it also asks for recordTimeCouter and restarts the
                // counter with a run of splitSeconds plus 20 minus elapsed, so split 60 and
                // elapsed 30 give 50.
                case 5:
                    if (AppConstants.sdAvailable) {
                        this.reference.get().mTimer.setText("00:00");
                        this.reference.get().mLiveVideoTimeH.setText("00:00");
                        if (this.reference.get().timerDisposable != null) {
                            this.reference.get().timerDisposable.dispose();
                        }
                        if (!"GS63Pro".equals(AppConstants.deviceModel)) {
                            this.reference.get().hiApi.getHisRecordTime(new CallbackObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                }

                                @Override
                                protected void handleResult(String value) {
                                    Map<String, String> map = new TreeMap<>();
                                    MapParser.parse(value, map);
                                    LiveHiActivity activity = MessageHandler.this.reference.get();
                                    Objects.requireNonNull(map.get("recordTimeCouter"));
                                    activity.elapsedSeconds = Integer.parseInt(map.get("recordTimeCouter"));
                                    MessageHandler.this.reference.get().startRecordTimer((MessageHandler.this.reference.get().splitSeconds + 20) - MessageHandler.this.reference.get().elapsedSeconds, MessageHandler.this.reference.get().elapsedSeconds);
                                }
                            });
                        }
                        this.reference.get().recording = false;
                        SYSDiaLogUtils.showProgressDialog(this.context, SYSDiaLogUtils.SYSDiaLogType.IosType, this.reference.get().getResources().getString(R.string.live_urgent_now));
                    }
                    return;
                // Code 6, from STATEMNG_EMR_END: resyncs the counter for the rest of the segment,
                // sets recording, shows the recording UI and closes the urgent dialog opened by
                // code 5 or initView.
                case 6:
                    this.reference.get().mTimer.setText("00:00");
                    this.reference.get().mLiveVideoTimeH.setText("00:00");
                    if (this.reference.get().timerDisposable != null) {
                        this.reference.get().timerDisposable.dispose();
                    }
                    this.reference.get().hiApi.getHisRecordTime(new CallbackObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                        }

                        @Override
                        protected void handleResult(String value) {
                            Map<String, String> map = new TreeMap<>();
                            MapParser.parse(value, map);
                            LiveHiActivity activity = MessageHandler.this.reference.get();
                            Objects.requireNonNull(map.get("recordTimeCouter"));
                            activity.elapsedSeconds = Integer.parseInt(map.get("recordTimeCouter"));
                            MessageHandler.this.reference.get().startRecordTimer(MessageHandler.this.reference.get().splitSeconds - MessageHandler.this.reference.get().elapsedSeconds, MessageHandler.this.reference.get().elapsedSeconds);
                        }
                    });
                    this.reference.get().recording = true;
                    this.reference.get().showRecordingUi();
                    SYSDiaLogUtils.dismissProgress();
                    return;
                // Code 7, from AHDMNG_PLUG_CHANGE, only when the card is available: rechecks the
                // rear camera, resyncs the counter, sets recording, shows the recording UI and
                // reloads the resolution list.
                case 7:
                    if (AppConstants.sdAvailable) {
                        this.reference.get().checkRearCamera();
                        ToastUtil.showShortRes(R.string.note_rear_camera);
                        this.reference.get().mTimer.setText("00:00");
                        this.reference.get().mLiveVideoTimeH.setText("00:00");
                        if (this.reference.get().timerDisposable != null) {
                            this.reference.get().timerDisposable.dispose();
                        }
                        this.reference.get().hiApi.getHisRecordTime(new CallbackObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                            }

                            @Override
                            protected void handleResult(String value) {
                                Map<String, String> map = new TreeMap<>();
                                MapParser.parse(value, map);
                                LiveHiActivity activity = MessageHandler.this.reference.get();
                                Objects.requireNonNull(map.get("recordTimeCouter"));
                                activity.elapsedSeconds = Integer.parseInt(map.get("recordTimeCouter"));
                                MessageHandler.this.reference.get().startRecordTimer(MessageHandler.this.reference.get().splitSeconds - MessageHandler.this.reference.get().elapsedSeconds, MessageHandler.this.reference.get().elapsedSeconds);
                            }
                        });
                        this.reference.get().hideLoading();
                        this.reference.get().recording = true;
                        this.reference.get().showRecordingUi();
                        this.reference.get().loadCurrentResolution();
                    }
                    return;
                // Code 8, from STORAGEMNG_DEV_UNPLUGED: when recording is believed on,
                // toggleRecord runs with the card status as last stored, so status 1 still sends
                // stop; then the card is marked absent and the UI reset.
                case 8:
                    if (this.reference.get().recording) {
                        this.reference.get().toggleRecord();
                    }
                    AppConstants.sdAvailable = false;
                    AppConstants.tfCardInserted = false;
                    this.reference.get().resetRecordingUi();
                    this.reference.get().ijk_img_sd.setVisibility(View.GONE);
                    this.reference.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    this.reference.get().ijk_record.setDrawableTop(this.reference.get().ijk_record, R.mipmap.domestic_live_start_video);
                    this.reference.get().tvSnapshot.setTextColor(this.reference.get().getResources().getColor(R.color.mask_color));
                    this.reference.get().showTip(this.reference.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    return;
                // Code 9, from MD_MOTIONSTATE_CHANGE: arg1 "1" shows the recording UI, any other
                // value resets it.
                case 9:
                    if (msg.obj.equals("1")) {
                        this.reference.get().showRecordingUi();
                        return;
                    } else {
                        this.reference.get().resetRecordingUi();
                        return;
                    }
                // Code 16, from FILEMNG_SPACE_FULL: only the two full reasons apply the same state
                // as card status 5 in initView, including storing status 5, after which
                // toggleRecord and openGallery do nothing on taps.
                case 16:
                    if (msg.obj.equals("SD_SPACE_TOTALFULL") || msg.obj.equals("SD_SPACE_MOVIEFULL")) {
                        AppConstants.sdAvailable = true;
                        AppConstants.sdStatus = "5";
                        AppConstants.tfCardInserted = true;
                        this.reference.get().recording = false;
                        this.reference.get().resetRecordingUi();
                        this.reference.get().ijk_img_sd.setVisibility(View.VISIBLE);
                        this.reference.get().ijk_img_sd_no.setVisibility(View.GONE);
                        this.reference.get().ijk_record.setDrawableTop(this.reference.get().ijk_record, R.mipmap.domestic_live_start_video);
                        this.reference.get().tvSnapshot.setTextColor(this.reference.get().getResources().getColor(R.color.mask_color));
                        this.reference.get().showTip(this.reference.get().getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Receives camera socket messages posted on RxBus with code 9002. A message containing
     * BindException sets MessageService.bindFailed and opens a dialog whose OK exits; the same
     * text is still parsed as JSON afterwards. The eventid selects a handler code, with arg1 as
     * the payload for space-full and motion events; unknown ids are dropped.
     */
    @RxBusSubscribe(code = 9002)
    public void rxBusEvent(String message) {
        if (message.contains("BindException")) {
            MessageService.bindFailed = true;
            MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_socket_port), getResources().getString(R.string.cam_album_confirm)).setOnOkButtonClickListener((baseDialog, v) -> onExitConfirmed(baseDialog, v));
        }
        CalveRelLog.debug("kaka Socket", message);
        HiSocketMessage hiSocketMessage = new Gson().fromJson(message, HiSocketMessage.class);
        CalveRelLog.debug("kaka Socket eventid", hiSocketMessage.getEventid());
        String eventid = hiSocketMessage.getEventid();
        switch (eventid) {
            case "FILEMNG_SPACE_FULL":
                Message cardFullMessage = new Message();
                cardFullMessage.what = 16;
                cardFullMessage.obj = hiSocketMessage.getArg1();
                this.handler.sendMessage(cardFullMessage);
                return;
            case "STORAGEMNG_DEV_UNPLUGED":
                this.handler.sendEmptyMessage(8);
                return;
            case "MD_MOTIONSTATE_CHANGE":
                Message motionMessage = new Message();
                motionMessage.what = 9;
                motionMessage.obj = hiSocketMessage.getArg1();
                this.handler.sendMessage(motionMessage);
                return;
            case "STATEMNG_STOP":
                this.handler.sendEmptyMessage(4);
                return;
            case "AHDMNG_PLUG_CHANGE":
                this.handler.sendEmptyMessage(7);
                return;
            case "STATEMNG_EMR_BEGIN":
                this.handler.sendEmptyMessage(5);
                return;
            case "STATEMNG_EMR_END":
                this.handler.sendEmptyMessage(6);
                return;
            case "STATEMNG_START":
                this.handler.sendEmptyMessage(3);
                return;
            case "STATEMNG_SYSTEM_REBOOT":
                this.handler.sendEmptyMessage(1);
                return;
            default:
                return;
        }
    }
}
