/*
 * Runs the live-preview screen for a camera reached through CameraRequester. It plays the camera
 * stream in an IjkVideoView and sends numbered commands to start or stop recording, take
 * snapshots, switch between photo and video mode, and change resolution, microphone and the cmd
 * 3028 setting. initView starts a callback chain in which each step moves on whether it succeeds
 * or fails: loadCamSettings (3031), queryTfStorage (3017), loadResolutions (3030), queryCamVersion
 * (3012), then loadSettings (3014), which applies the camera's current statuses to the controls.
 * State is shared through isVideoPlaying (the recording flag most controls check), the static
 * AppConstants flags tfCardInserted and videoMode, and the parallel cmdList/statusList.
 * settingsStore keeps each status under its cmd number. Status pushes arrive on RxBus code 9002
 * and reach ActivityHandler, and one RxJava interval held in timerDisposable drives both timer
 * labels.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.net.RxSchedulers;
import app.base.tools.CalveRelLog;
import app.base.tools.PrefsStore;
import app.base.tools.StringUtils;
import app.base.tools.TimeFormatUtil;
import app.base.tools.ToastUtil;
import app.base.tools.ViewSlideAnimator;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.core.data.json.parser.JsonUtils;
import app.base.core.data.util.NovaSettingUtil;
import app.base.core.data.util.SizeFormatter;
import app.base.core.ui.dialog.listener.PopupDismissListener;
import app.base.core.ui.dialog.picker.PickerDialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionMS02Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.TfCardStateCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.library.global.GlobalApplication;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 直播主页面
 */

public class LiveNovaActivity extends LiveActivity {

    /**
     * Intent extra "arg_key_video_state"; the value "noRecording" makes loadSettings send a
     * start-recording command once cmd 2003 is seen with a card inserted.
     */
    private String videoState;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    /**
     * Intent extra "arg_key_file_browse_url". It is the stream that setupPlayer, playPreview and
     * switchToMode(…, false) load; playPreview does nothing while it is null.
     */
    private String videoUrl;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.live_vertical_screen)
    LinearLayout mLinearHead;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;
    @BindView(R.id.live_horizontal_screen)
    LinearLayout mLinearBottom;
    @BindView(R.id.accelerometer_rotation)
    LinearLayout liveSnapshot;
    @BindView(R.id.ll_live_record)
    LinearLayout linear_rec;
    @BindView(R.id.ll_live_mic)
    LinearLayout mLive;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;

    @BindView(R.id.ll_live_mic_h)
    LinearLayout mMic_pic;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;

    //上 横竖屏切换界面控件
    @BindView(R.id.ll_live_shot_top)
    LinearLayout mHorizontal;
    @BindView(R.id.ll_live_shot_v)
    LinearLayout mVertical;

    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;

    @BindView(R.id.tv_live_resolution_h)
    TextImageView mLiveResolution;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.tv_timer_h)
    TextView mLiveVideoTimeH;

    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.cv_live_s_mode)
    CardView mSwitch;
    @BindView(R.id.cv_live_record)
    CardView mRecord;
    @BindView(R.id.cv_live_galley)
    CardView mGalley;
    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.cv_live_mic_gif)
    ImageView mMicImage;


    @BindView(R.id.loading)
    ImageView mProgress;
    @BindView(R.id.tv_live_resolution)
    TextView mResolutionText;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.tv_live_s_mode)
    TextImageView mTvModel;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;
    @BindView(R.id.tv_live_mic)
    TextImageView ijk_voice;
    @BindView(R.id.tv_resolution)
    TextImageView tvRes;
    @BindView(R.id.live_id_f)
    ImageView ivCamId;


    @BindView(R.id.gif1)
    GifImageView gifImageView;

    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.tv_timer)
    TextView mTimer;

    /**
     * Formatted size from the cmd 3017 reply. It is static, so other screens can read the last
     * value after this activity is gone, and it is also saved under "TF card storage".
     */
    public static String tfCardStorage;
    private boolean isPortrait = true;
    /**
     * Portrait height of the video frame, read from its layout params in initView and put back
     * when toggleFullScreen returns to portrait; 0 leaves the frame at MATCH_PARENT.
     */
    private int savedFrameHeight = 0;


    /**
     * Seconds from the last cmd 2016 reply, set by refreshRecordedSeconds and toggleFullScreen.
     * restoreTimer, toggleFullScreen and the status-27 push use it as the timer's starting offset.
     */
    private int elapsedSeconds = 0;

    private CameraRequester camClient = new CameraRequester();
    /**
     * Preferences keyed by cmd number as text, holding the last status for each setting;
     * getMaxRecordSeconds reads "2003" and showCameraSelector reads "3028" from it.
     */
    private PrefsStore settingsStore;

    /**
     * ActivityHandler created in initView; rxBusEvent sends it the pushed status as the message
     * code, and initView and controlPlayback post delayed work to it.
     */
    private Handler uiHandler;
    // Timer state
    private Disposable timerDisposable;
    /**
     * Starts true and is cleared after the first listener is added. onPlayStateChanged calls
     * setupPlayer again for state -1, and this guard keeps the listener from being added once per
     * rebuild.
     */
    private boolean playerListenerAdded = true;
    /**
     * Recording flag despite its name: the record controls, the handler's statuses 1 and 2, and
     * loadSettings set it. Timers, snapshots, resolution, gallery, mode switch and settings all
     * branch on it.
     */
    private boolean isVideoPlaying = true;
    /**
     * One visibility flag shared by the portrait and landscape control sets;
     * toggleControlsVisibility reads and flips it for whichever layout is current.
     */
    private boolean controlsVisible = true;
    /**
     * Stream link from the cmd 2019 reply; switchToMode loads it when its second argument is true
     * and shows an error tip if it is still null.
     */
    private String photoLiveViewUrl;
    /**
     * Set in loadCamSettings when the camera lists cmd 3028. showCameraSelector only opens with it
     * set, and it gates the resolution checks.
     */
    private boolean supportsPip = false;
    private boolean resolutionSupported = true;
    /**
     * Display labels built by loadResolutions, index-aligned with CalveRelApplication.resolutions
     * so a picker position selects the same entry in both.
     */
    private String[] resolutionNames;
    /**
     * Last popup opened by showPopupResolution, kept so a second tap while it is showing closes it
     * instead of opening another.
     */
    private BasePopupView popupView;
    /**
     * Local microphone state. toggleMic flips it before the camera replies, and loadSettings
     * overwrites it from the cmd 2007 status ("1" means on).
     */
    private boolean micOn = true;
    /**
     * Tick period in seconds for startTimer. It defaults to 1, and loadSettings raises it from the
     * cmd 6803/6796 rate, for example "5s" gives 6, so the labels advance one second per 6 real
     * seconds.
     */
    private int intervalSeconds = 1;
    private List<String> pipOptions = new ArrayList<>();
    /**
     * Option index to option id for cmd 6803 or 6796, filled by loadCamSettings and read by
     * loadSettings to turn the current status into a rate string.
     */
    private Map<Integer, String> fpsOptions = new HashMap<>();
    private boolean recordingStarted;
    /**
     * Length of one count cycle in seconds, from getMaxRecordSeconds; startTimer restarts with it
     * when a bounded count completes.
     */
    private int maxRecordSeconds = 0;

    /**
     * cmdList and statusList come from one cmd 3014 reply and are read pairwise by index:
     * statusList.get(i) is the status of cmdList.get(i). Both stay null until loadSettings
     * succeeds.
     */
    private List<Integer> cmdList;
    private List<String> statusList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .statusBarColor(R.color.purple_title)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Handles camera pushes posted on RxBus code 9002; only cmd "3020" is acted on, and its status
     * both goes to uiHandler and is handled inline below.
     */
    @RxBusSubscribe(code = 9002)
    public void rxBusEvent(String json) {
        CamListCmdBean camListCmdBean = (CamListCmdBean) JsonUtils.fromJson(json, CamListCmdBean.class);
        if ("3020".equals(camListCmdBean.getCmd())) {
            // The status becomes the Message code, so ActivityHandler sees 1, 2, 8 or 29 as its
            // cases and ignores other values.
            uiHandler.sendEmptyMessage(camListCmdBean.getStatus());
            // Status 27 restarts the count from 00:00. startTimer receives the field
            // elapsedSeconds as its total: 0 gives an open-ended count, and 40 gives 40 ticks
            // before it restarts with maxRecordSeconds.
            if (camListCmdBean.getStatus() == 27) {
                mTimer.setText("00:00");
                mLiveVideoTimeH.setText("00:00");
                startTimer(elapsedSeconds, 0);
            } else if (camListCmdBean.getStatus() == 8 || camListCmdBean.getStatus() == 29) {
                // For 8 and 29 the settings are fetched again to re-decide the cmd 3028 button,
                // while ActivityHandler shows the rear-camera dialog for the same codes.
                camClient.getCamSettings(1, 3014, new CallbackObserver<NovaCamGetBean>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleResult(NovaCamGetBean camListCmdBean) {
                        List<Integer> cmds = camListCmdBean.getCmd();
                        camListCmdBean.getStatus();

                        // The net effect of the loop is that the button is enabled when 3028 is in
                        // the list and disabled when it is not; an empty list leaves the button as
                        // it was.
                        for (int i = 0; i < cmds.size(); i++) {
                            if ("3028".equals(cmds.get(i).toString())) {
                                mPicInPic.setEnabled(true);
                                mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                            } else if (!cmds.contains(3028)) {
                                mPicInPic.setEnabled(false);
                                mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                            }
                        }
                    }
                });
            } else {

                // These three statuses get the same stopped-recording UI and storage tip that
                // sendRecordCommand uses for them.
                if (-11 == camListCmdBean.getStatus() ||
                        -12 == camListCmdBean.getStatus() ||
                        -7 == camListCmdBean.getStatus()) {
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText(R.string.live_video_start);
                    isVideoPlaying = false;
                    showTip(getResources().getString(R.string.nova_sd_insufficient), TipDialog.TYPE.ERROR);
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Taken before any fullscreen switch so toggleFullScreen can restore the portrait height
        // later.
        savedFrameHeight = frameLayout.getLayoutParams().height;
        // Created before loadCamSettings and the delayed restoreTimer below, both of which can
        // lead to uiHandler being used.
        uiHandler = new ActivityHandler(this);
        // The 3028 button stays disabled until loadSettings or a 3014 reply lists that cmd.
        mPicInPic.setEnabled(false);
        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
        mTimer.setText("00:00");
        mLiveVideoTimeH.setText("00:00");
        //INITIALIZE GIFIMAGEVIEW

        try {
            // The recording GIF is loaded hidden; showRecordingUi shows it and resetRecordingUi
            // hides it. A failed load is only printed, and the screen continues without it.
            gifImageView.setVisibility(View.GONE);
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the settings chain that ends in loadSettings; each step calls the next from both
        // its success and error handlers.
        loadCamSettings();

        // Uses the card flag as last stored in AppConstants; onResume refreshes it with
        // queryTfCardState, but this branch is not rerun.
        if (AppConstants.tfCardInserted) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);

            mSwitch.setEnabled(false);
            mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));

            mPicInPic.setEnabled(false);
            mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
            ToastUtil.showShort(getResources().getString(R.string.not_inserted_sd));
        }

        playPreview();
        // restoreTimer runs after 2 seconds and adds 2 to the offset to match this delay.
        uiHandler.postDelayed(this::restoreTimer, 2000);
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);
        // Created here because the settings chain and the pickers write to and read from it; the
        // camera callbacks that use it assume initData has run.
        settingsStore = new PrefsStore(CalveRelApplication.getInstance(), true);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("arg_key_file_browse_url");
        videoState = intent.getStringExtra("arg_key_video_state");
        // Builds the player and starts the stream once; later restarts go through playPreview or
        // onPlayStateChanged.
        setupPlayer();

        // Mode switching stays disabled until loadSettings finds cmd 1002.
        mSwitch.setEnabled(false);
        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stops and releases the player, so each resume loads the URL again and restarts
        // it.
        playPreview();
        // Refreshes AppConstants.tfCardInserted on every resume; the SD icons set in initView are
        // not redrawn from it.
        queryTfCardState();
    }

    /**
     * The picker position is turned into the camera's option value for cmd 3028 before sending. On
     * success the value is written to statusList, to preferences and to the camera icon, so later
     * reads stay in step.
     */
    private void onPipOptionPicked(int which, String option) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        int settingValue = NovaSettingUtil.getSettingValue(CalveRelApplication.camSettings, 3028, which);
        camClient.getCamFileList(1, 3028, settingValue, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {

                String selectedOption = Integer.toString(settingValue);
                //更新内存中设置
                updateCachedSetting(3028, selectedOption);
                //存储到本地设置中
                settingsStore.putString(Integer.toString(3028), selectedOption);
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);

                // Values "0" and "2" show one camera icon and "1" and "3" the other; any other
                // value leaves the icon unchanged.
                switch (selectedOption) {
                    case "0":
                    case "2":
                        ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                        break;
                    case "1":
                    case "3":
                        ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                        break;
                }
            }

            @Override
            protected void handleError(Throwable throwable) {

            }
        });
    }

    @OnClick({R.id.frameLayout, R.id.live_horizontal_screen, R.id.live_vertical_screen, R.id.cv_live_record,
            R.id.cv_live_mic_v, R.id.ll_live_mic_h, R.id.cv_live_galley, R.id.cv_live_s_mode, R.id.tv_live_snap,
            R.id.ll_live_shot_h, R.id.tv_live_resolution_h, R.id.cv_live_resolution, R.id.tv_live_record_h,
            R.id.cv_live_s_camera, R.id.ijk_back, R.id.live_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        // The record button means snapshot in photo mode, and the gallery, record and settings
        // taps pass through isFastClick first.
        switch (view.getId()) {
            //全屏 和 非全屏 界面切换
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
            case R.id.live_back:
                toggleFullScreen();
                break;
            case R.id.ijk_back:
                exitLive();
                break;
            case R.id.frameLayout:
                toggleControlsVisibility();
                break;
            //Microphone(On/Off)
            //首页麦克风
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMic();
                break;
            //储存空间
            case R.id.cv_live_galley:
                if (isFastClick()) return;
                openGallery();
                break;
            //Switch Mode
            case R.id.cv_live_s_mode:
                switchCaptureMode();
                break;
            case R.id.cv_live_s_camera:
                showCameraSelector();
                break;
            //录制开始
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isFastClick()) return;
                // Checks the static card flag before branching on AppConstants.videoMode.
                if (!AppConstants.tfCardInserted) {
                    ToastUtil.showShort(GlobalApplication.getInstance().getResources().getString(R.string.nova_sd_checked));
                    return;
                }
                if (AppConstants.videoMode) {
                    toggleRecording();
                } else {
                    takeSnapshot();
                }
                break;
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                takeSnapshot();
                break;
            case R.id.tv_live_resolution_h:
                onResolutionHorizontalClick();
                break;
            case R.id.cv_live_resolution:
                onResolutionClick();
                break;
            //Settings
            case R.id.ijk_settings:
                if (isFastClick()) return;
                onSettingsClicked();
                break;

        }
    }

    /**
     * With a card inserted, the picker only opens while not recording. Without a card it opens
     * unless supportsPip is set and resolutionSupported is cleared.
     */
    private void onResolutionClick() {
        if (AppConstants.tfCardInserted) {
            if (!isVideoPlaying) {
                showResolutionPicker();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            if (supportsPip && !resolutionSupported) {
                ToastUtil.showShortRes(R.string.note_not_support);
                return;
            }
            showResolutionPicker();
        }
    }

    /**
     * The landscape variant adds a photo-mode refusal when a card is present and opens the
     * toggling popup instead of the plain picker.
     */
    private void onResolutionHorizontalClick() {
        if (AppConstants.tfCardInserted) {
            if (AppConstants.videoMode) {
                if (!isVideoPlaying) {
                    if (supportsPip && !resolutionSupported) {
                        ToastUtil.showShortRes(R.string.note_not_support);
                        return;
                    }
                    showPopupResolution();
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.live_stop_video));
                }
            } else {
                ToastUtil.showShortRes(R.string.note_not_support_on_photo);
            }
        } else {

            if (supportsPip && !resolutionSupported) {
                ToastUtil.showShortRes(R.string.note_not_support);
                return;
            }
            showPopupResolution();

        }
    }

    /**
     * Flips the icons and the local flag at once and sends cmd 2007 with 0 or 1 through
     * showVideoStatus, whose reply is ignored, so the UI does not wait for the camera.
     */
    private void toggleMic() {
        if (micOn) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            showVideoStatus(0);
            ijk_voice.setSelected(true);
            micOn = false;
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            showVideoStatus(1);
            ijk_voice.setSelected(false);
            micOn = true;
        }
    }

    /**
     * Needs a card and video mode. The stop path clears the timer labels and sets the flag false;
     * the start path shows the stop icons, reads the cycle length from cmd 2003 and starts a
     * bounded count from zero.
     */
    private void toggleRecording() {
        if (AppConstants.tfCardInserted) {
            if (!AppConstants.videoMode)
                return;

            if (isVideoPlaying) {
                //录制停止
                showLoading(getResources().getString(R.string.nova_setting_audio_close));
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                // sendRecordCommand stops the local preview for the request and adjusts the flag
                // and controls again from the reply.
                sendRecordCommand(0, true);
                mTimer.setText("00:00");
                mLiveVideoTimeH.setText("00:00");
                tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                ijk_record.setText(R.string.live_video_start);

                isVideoPlaying = false;
            } else {
                //录制开始
                showLoading(getResources().getString(R.string.nova_setting_audio_open));
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                sendRecordCommand(1, true);

                tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                ijk_record.setText(R.string.live_video_stop);
                // With "3MIN" stored as the 2003 item this gives 180, so the labels count 180
                // ticks and then start a new cycle.
                maxRecordSeconds = getMaxRecordSeconds();
                startTimer(maxRecordSeconds, 0);
                isVideoPlaying = true;
            }
        } else {
            ToastUtil.showShort(getResources().getString(R.string.not_inserted_sd));
        }
    }

    /**
     * Portrait animates the single mLive bar; landscape animates the right, top and bottom bars
     * together, each over 300 ms.
     */
    private void toggleControlsVisibility() {
        if (isPortrait) {
            if (controlsVisible) {
                ViewSlideAnimator.getInstance().slideOutToBottom(mLive, 300);
                controlsVisible = false;
            } else {
                ViewSlideAnimator.getInstance().slideInFromBottom(mLive, 300);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                ViewSlideAnimator.getInstance().slideOutToRight(mMic_pic, 300);
                ViewSlideAnimator.getInstance().slideOutToTop(mLinearHead, 300);
                ViewSlideAnimator.getInstance().slideOutToBottom(mLinearBottom, 300);
                controlsVisible = false;
            } else {
                ViewSlideAnimator.getInstance().slideInFromRight(mMic_pic, 300);
                ViewSlideAnimator.getInstance().slideInFromTop(mLinearHead, 300);
                ViewSlideAnimator.getInstance().slideInFromBottom(mLinearBottom, 300);
                controlsVisible = true;
            }
        }
    }

    /**
     * Reloads the stored URL and restarts playback; setScreenScale(3) matches setupPlayer and
     * switchToMode.
     */
    private void playPreview() {
        if (videoUrl != null) {
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Builds an IjkPlayer with AppConstants.videoConfig on a SurfaceView, shows the loading image
     * until play state 3 hides it, and registers this activity as the state listener.
     */
    protected void setupPlayer() {
        showProgress();
        IjkPlayer mediaPlayer = new IjkPlayer(this);
        mediaPlayer.setVideoConfiguration(AppConstants.videoConfig);
        video_view.setPlayerConfig(
                new PlayerConfig.Builder()
                        .usingSurfaceView()
                        .setCustomMediaPlayer(mediaPlayer)
                        .build()
        );
        video_view.setUrl(videoUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (playerListenerAdded) {
            video_view.addOnVideoViewStateChangeListener(this);
            playerListenerAdded = false;
        }
    }

    /**
     * action 1 starts recording and 0 stops it (2001). Local playback stops for the request and
     * restarts on any reply or error. Status 0 updates the record UI, -13 gives a
     * warning, and -11, -12 and -7 put the controls back to stopped with the storage tip, the same
     * set rxBusEvent handles. Any other status gives a generic error. The handler passes showToast
     * false so a repeated start shows no success tip.
     */
    private void sendRecordCommand(int action, boolean showToast) {
        video_view.stopPlayback();
        camClient.getCamFileList(1, 2001, action, new CallbackObserver<CamListCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.error("LiveNovaActivity", String.valueOf(e));
                dismissTip();
                // The camera kept its state: the preview restarts and the controls go back.
                video_view.start();
                // A failed stop (action 0) leaves the flag true and the recording UI shown; a
                // failed start leaves the flag false and resets the controls.
                isVideoPlaying = action == 0;
                if (action == 0) {
                    showRecordingUi();
                } else {
                    resetRecordingUi();
                }
            }

            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {
                video_view.start();
                if (camListCmdBean.getStatus() == 0) {
                    if (action == 0) {
                        resetRecordingUi();
                    } else if (action == 1) {
                        showRecordingUi();
                        // recordingStarted is set and refreshRecordedSeconds fetches cmd 2016 into
                        // elapsedSeconds for later timer resyncs.
                        recordingStarted = true;
                        refreshRecordedSeconds();
                    }
                    if (showToast)
                        showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else if (camListCmdBean.getStatus() == -13) {
                    showTip(getResources().getString(R.string.dash_setting_operate_error), TipDialog.TYPE.WARNING);
                } else if (camListCmdBean.getStatus() == -11 || camListCmdBean.getStatus() == -12 || camListCmdBean.getStatus() == -7) {
                    showTip(getResources().getString(R.string.nova_sd_insufficient), TipDialog.TYPE.ERROR);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText(R.string.live_video_start);
                    isVideoPlaying = false;
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Resyncs the labels from elapsedSeconds and, while recording, counts the remaining
     * |maxRecordSeconds − elapsedSeconds| ticks from that offset. Example: max 180 and elapsed 50
     * give startTimer(130, 52), so the first tick shows 00:52.
     */
    private void restoreTimer() {
        try {
            maxRecordSeconds = getMaxRecordSeconds();
            String formattedTime = TimeFormatUtil.formatDuration(elapsedSeconds);
            mTimer.setText(formattedTime);
            mLiveVideoTimeH.setText(formattedTime);

            if (isVideoPlaying) {
                startTimer(Math.abs(maxRecordSeconds - elapsedSeconds), elapsedSeconds + 2);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter elapsedSeconds shadows the field and is the offset added to each tick. A
     * previous timer is disposed first so only one interval updates the labels.
     */
    private void startTimer(int totalSeconds, int elapsedSeconds) {
        // A positive total runs a bounded count; zero or less runs an open-ended one that only
        // stops by disposal, because interval alone does not complete.
        if (totalSeconds > 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }

            // interval emits 0, 1, 2… every intervalSeconds, and the map gives seconds = total −
            // tick, so total − seconds + offset is tick + offset. With total 130 and offset 52 the
            // labels go from 00:52 over 130 ticks.
            Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .take(totalSeconds)
                    .map(tick -> totalSeconds - tick)
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long seconds) {
                            Log.d("ioio", "LoopTime value---->" + seconds);
                            // Each tick checks the recording flag. Once it is false the timer
                            // disposes itself and zeroes both labels, so stopping recording also
                            // stops the count.
                            if (isVideoPlaying) {
                                mTimer.setText(TimeFormatUtil.formatDuration(totalSeconds - seconds + elapsedSeconds));
                                mLiveVideoTimeH.setText(TimeFormatUtil.formatDuration(totalSeconds - seconds + elapsedSeconds));
                            } else {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // After the last of totalSeconds ticks a fresh cycle starts from zero
                            // with maxRecordSeconds; if that is 0, the next count is open-ended.
                            startTimer(maxRecordSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            timerDisposable = d;
                        }
                    });
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }

            // Open-ended count: the labels show tick + offset with no upper bound.
            Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long seconds) {
                            if (isVideoPlaying) {
                                mTimer.setText(TimeFormatUtil.formatDuration(seconds + elapsedSeconds));
                                mLiveVideoTimeH.setText(TimeFormatUtil.formatDuration(seconds + elapsedSeconds));
                            } else {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Not reached in practice, because this interval has no take and does
                            // not complete on its own.
                            startTimer(maxRecordSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            timerDisposable = d;
                        }
                    });
        }
    }

    /**
     * Opens the picker on the position of the current 2002 status; a pick goes to
     * onResolutionPicked, which shows a loading dialog and calls setResolution.
     */
    private void showResolutionPicker() {
        int index = getResolutionIndex();
        PickerDialogBuilder builder = new PickerDialogBuilder(this);
        builder.setHeight(900);
        BasePopupView pickerDialog = builder.build(resolutionNames, index, R.color.ic_lavender_central, (position, item) -> onResolutionPicked(position, item));
        pickerDialog.show();
    }

    /**
     * Acts as a toggle: a tap while the popup is shown closes it. The arrow on tvRes is set up
     * before showing and reset by the dismiss listener or by that second tap.
     */
    private void showPopupResolution() {
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
            tvRes.setArrowState(getApplicationContext(), tvRes, false);
            return;
        }
        int index = getResolutionIndex();
        tvRes.setArrowState(getApplicationContext(), tvRes, true);
        PickerDialogBuilder builder = new PickerDialogBuilder(this);
        builder.setHeight(900);
        builder.setDismissListener(new PopupDismissListener() {
            @Override
            public void onDismiss() {
                tvRes.setArrowState(getApplicationContext(), tvRes, false);
            }

            @Override
            public void onShow() {

            }
        });
        BasePopupView pickerDialog = builder.build(resolutionNames, index, R.color.ic_lavender_central, (position, item) -> onPopupResolutionPicked(position, item));
        pickerDialog.show();
        popupView = pickerDialog;
    }

    /**
     * Looks up the 2003 status saved in preferences ("1" if none was saved) among the 2003 options
     * and turns its id into seconds. Example: id "3MIN" gives 3 × 60 = 180.
     */
    private int getMaxRecordSeconds() {
        String loopIndex = settingsStore.getString("2003", "1");
        // An empty stored value, a missing item, an id without "MIN" or a prefix that is not a
        // number all give 0. Only the minutes parse is caught, so the stored index must be
        // numeric.
        if (StringUtils.isEmpty(loopIndex)) {
            return 0;
        }
        int i = Integer.parseInt(loopIndex);
        NovaCamSettingItemBean item = NovaSettingUtil.getSettingItem(CalveRelApplication.camSettings, 2003, i);
        if (item == null) return 0;
        int endIndex = item.getId().indexOf("MIN");
        if (endIndex < 0) return 0;
        int maxSecond = 0;
        try {
            maxSecond = Integer.parseInt(item.getId().substring(0, endIndex));
        } catch (NumberFormatException ignore) {
        }
        return maxSecond * 60;
    }

    /**
     * Returns 0 when there is no 2002 entry, no resolution index matches its status, or
     * loadSettings has not set cmdList.
     */
    private int getResolutionIndex() {
        int index = 0;
        for (int i = 0; cmdList != null && i < cmdList.size(); i++) {
            if (cmdList.get(i) == 2002) {
                // The status for 2002 is the resolution's own index string, matched against each
                // entry's getIndex; its position also indexes resolutionNames.
                String value = statusList.get(i);
                for (int j = 0; j < CalveRelApplication.resolutions.size(); j++) {
                    if (CalveRelApplication.resolutions.get(j).getIndex().equals(value)) {
                        index = j;
                        break;
                    }
                }
                break;
            }
        }
        return index;
    }

    /**
     * Sets the static card flag from the cmd 3024 reply. "1" means inserted and "0" means not.
     * "3024", "3025" and "3029" count as inserted and each shows its own long toast. Any other
     * value counts as not inserted, and an error leaves the flag unchanged.
     */
    private void queryTfCardState() {
        camClient.getTfCardState(1, 3024, new CallbackObserver<TfCardStateCmdBean>() {
            @Override
            protected void handleError(Throwable e) {

            }

            @Override
            protected void handleResult(TfCardStateCmdBean tfCardStateCmdBean) {
                String value = tfCardStateCmdBean.getTfCardState();
                if ("1".equals(value) || "0".equals(value)) {
                    int tfState = Integer.parseInt(value);
                    AppConstants.tfCardInserted = tfState == 1;
                } else if ("3024".equals(value)) {
                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_error);
                } else if ("3025".equals(value)) {
                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_format);
                } else if ("3029".equals(value)) {
                    AppConstants.tfCardInserted = true;
                    ToastUtil.showLongRes(R.string.live_tf_full);
                } else {
                    AppConstants.tfCardInserted = false;
                }
            }
        });
    }

    /**
     * Stores the full setting list as CalveRelApplication.camSettings, which the NovaSettingUtil
     * lookups elsewhere read. It also records what the camera offers: 3028 options, the 6803/6796
     * rate table and resolution support.
     */
    private void loadCamSettings() {
        showLoading(getResources().getString(R.string.main_loading));
        camClient.getCamStatus(1, 3031, "all", new CallbackObserver<NovaCamBean>() {
            @Override
            protected void handleError(Throwable e) {
                queryTfStorage();
            }

            @Override
            protected void handleResult(NovaCamBean getDatasBean) {
                CalveRelApplication.camSettings = getDatasBean.getItem();
                List<NovaCamSettingBean> bean = getDatasBean.getItem();

                for (NovaCamSettingBean beans : bean) {

                    if (3028 == beans.getCmd()) {
                        supportsPip = true;
                    }
                    if (3028 == beans.getCmd()) {
                        for (NovaCamSettingListBean item : beans.getMenu()) {
                            for (NovaCamSettingItemBean option : item.getOption()) {
                                pipOptions.add(option.getIndex().toString());
                            }
                        }
                    } else if (6803 == beans.getCmd() || 6796 == beans.getCmd()) {
                        // Cleared per matching entry, so if both 6803 and 6796 are listed the
                        // later one's options are the ones kept.
                        fpsOptions.clear();
                        for (NovaCamSettingListBean item : beans.getMenu()) {
                            for (NovaCamSettingItemBean option : item.getOption()) {
                                fpsOptions.put(option.getIndex(), option.getId());
                            }
                        }
                    }
                    // Enables the resolution card; the photo-mode switch disables it again and the
                    // video switch re-enables it.
                    if (2002 == beans.getCmd()) {
                        resolutionSupported = true;
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                // Moves on to the storage query after handling the reply, as the error path also
                // does.
                queryTfStorage();
            }
        });
    }

    /**
     * Switches between portrait and sensor landscape. While recording it also resyncs the timer
     * from cmd 2016, because the layout change resets the record controls.
     */
    private void toggleFullScreen() {

        // The running count is disposed first; the 2016 reply restarts it from the camera's
        // seconds, counting |maxRecordSeconds − elapsedSeconds| ticks when a card is present.
        if (isVideoPlaying) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            camClient.getCamSdCard(1, 2016, new CallbackObserver<NovaCamSDBean>() {
                @Override
                protected void handleResult(NovaCamSDBean sdCardCmdBean) {
                    elapsedSeconds = Integer.parseInt(sdCardCmdBean.getValue());
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    String formatedSeconds = TimeFormatUtil.formatDuration(elapsedSeconds);
                    mTimer.setText(formatedSeconds);
                    mLiveVideoTimeH.setText(formatedSeconds);

                    if (AppConstants.tfCardInserted) {
                        int timeLeft = Math.abs(maxRecordSeconds - elapsedSeconds);
                        startTimer(timeLeft, elapsedSeconds);
                    }
                    CalveRelLog.debug("ltnq have", String.valueOf(elapsedSeconds));
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });
        }
        if (isPortrait) {

            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //切换横屏 SCREEN_ORIENTATION_LANDSCAPE（普通横屏） SCREEN_ORIENTATION_SENSOR_LANDSCAPE(重力感应横屏)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Runs while isPortrait is still true, so linear_rec is hidden with the top bars and
            // shown with the landscape bars; the flag flips only at the end.
            setTopBarVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);

            // Also disposes the timer and zeroes the labels; the timer comes back only through the
            // 2016 reply above. The landscape record icon is then set from the recording flag.
            resetRecordingUi();
            if (isVideoPlaying) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            isPortrait = !isPortrait;
        } else {
            //取消全屏效果
            setTopBarVisibility(View.VISIBLE);
            // isPortrait is false here, so neither call changes linear_rec; showRecordingUi below
            // shows it again while recording.
            setBottomVisibility(View.GONE);

            if (isVideoPlaying) {
                showRecordingUi();
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }

            // Blocks the main thread for 700 ms before leaving fullscreen and requesting portrait.
            SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //切换竖屏 SCREEN_ORIENTATION_PORTRAIT（普通竖屏） SCREEN_ORIENTATION_SENSOR_PORTRAIT(重力感应竖屏)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Restores the saved portrait height; a saved 0 leaves the frame filling the screen.
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = true;
        }
    }

    /**
     * Puts every record control in the stopped state, zeroes both labels, disposes the timer and
     * hides the GIF. It does not change isVideoPlaying; callers set it.
     */
    private void resetRecordingUi() {
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        mTimer.setText("00:00");
        mLiveVideoTimeH.setText("00:00");
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        gifImageView.setVisibility(View.GONE);
    }

    /**
     * Shows the stop icons, the white snapshot label and the GIF. linear_rec is shown while
     * recording in either orientation, or in portrait when not recording, and the stop text is set
     * only in video mode.
     */
    private void showRecordingUi() {
        if (isVideoPlaying) {
            if (AppConstants.videoMode) {
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if (isPortrait)
                linear_rec.setVisibility(View.VISIBLE);
        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        gifImageView.setVisibility(View.VISIBLE);
    }

    /**
     * While recording, a snapshot uses cmd 2017 and needs AppConstants.captureEnabled. When not
     * recording it uses cmd 1001 and only works in photo mode. Either blocked case returns without
     * feedback.
     */
    private void takeSnapshot() {
        if (isVideoPlaying) {
            if (!AppConstants.captureEnabled)
                return;
            showLoading(getResources().getString(R.string.main_loading));
            camClient.getCamFileListPage(1, 2017, new CallbackObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable e) {
                    showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                }

                @Override
                protected void handleResult(CamListCmdBean camListCmdBean) {
                    showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                }
            });
        } else {
            if (AppConstants.videoMode)
                return;
            showLoading(getResources().getString(R.string.main_loading));
            camClient.getCamPhotoList(1, 1001, new CallbackObserver<NovaCamPhotoBean>() {
                @Override
                protected void handleError(Throwable e) {
                    showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    CalveRelLog.debug("ltnq", String.valueOf(e));
                }

                @Override
                protected void handleResult(NovaCamPhotoBean camListCmdBean) {
                    showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                }
            });
        }
    }

    private void openGallery() {
        // Leaves landscape first so the record controls are back in their portrait state.
        if (!isPortrait) {
            toggleFullScreen();
        }
        if (AppConstants.tfCardInserted) {
            if (!isVideoPlaying) {

                // videoMode is set before the cmd 3001 request with 2, so it stays true even if
                // the request fails.
                AppConstants.videoMode = true;
                showLoading(getResources().getString(R.string.main_loading));
                camClient.getCamVideoList(1, 3001, 2, new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        if (timerDisposable != null)
                            timerDisposable.dispose();
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void handleResult(CamListCmdBean obj) {
                        TipDialog.dismiss();
                        if (timerDisposable != null)
                            timerDisposable.dispose();
                        // On success the photo browser replaces this screen: this activity
                        // finishes and the slide transition runs.
                        openActivity(CameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
            } else {
                ToastUtil.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtil.showShort(getResources().getString(R.string.not_inserted_sd));
        }
    }

    /**
     * Sends cmd 3001 with mode and, on success, reloads the preview. true loads photoLiveViewUrl
     * (an error tip if that is null), and false reloads videoUrl through playPreview.
     */
    private void switchToMode(int mode, boolean switchToVideo) {
        camClient.getCamVideoList(1, 3001, mode, new CallbackObserver<CamListCmdBean>() {

            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                dismissTip();
            }

            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {
                dismissTip();
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                if (switchToVideo) {
                    if (photoLiveViewUrl != null) {
                        //切换到拍照模式需要重载一次Url
                        video_view.setUrl(photoLiveViewUrl);
                        video_view.start();
                        video_view.setScreenScale(3);
                    } else {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                } else {
                    playPreview();
                }
            }
        });
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * Two device models use the MS02 reply type and all others use the firmware reply. Both save
     * the version string and continue to loadSettings, success or not.
     */
    private void queryCamVersion() {

        if ("CARDV".equals(AppConstants.deviceModel) || "M550".equals(AppConstants.deviceModel)) {
            camClient.getCamVersionMs02(1, 3012, new CallbackObserver<CamVersionMS02Bean>() {
                @Override
                protected void handleError(Throwable e) {
                    loadSettings();
                }

                @Override
                protected void handleResult(CamVersionMS02Bean camVersionBean) {
                    AppConstants.CameraInfo.softVersion = camVersionBean.getString();
                    loadSettings();
                }
            });
        } else {
            camClient.getCamFirmware(1, 3012, new CallbackObserver<CamVersionBean>() {
                @Override
                protected void handleError(Throwable e) {
                    loadSettings();
                }

                @Override
                protected void handleResult(CamVersionBean camVersionBean) {
                    AppConstants.CameraInfo.softVersion = camVersionBean.getString();
                    loadSettings();
                }
            });
        }
    }

    /**
     * Last step of the start-up chain. It applies every status in the 3014 reply to the controls,
     * saves each one to preferences and runs the model-specific start-up actions. The error path
     * runs those model actions and shows an error tip.
     */
    private void loadSettings() {
        camClient.getCamSettings(1, 3014, new CallbackObserver<NovaCamGetBean>() {
            @Override
            protected void handleError(Throwable e) {
                if ("AZDOME-M10".equals(AppConstants.deviceModel)) {
                    showVideoStatus(1);
                }
                if ("CARDV".equals(AppConstants.deviceModel)) {
                    startRecording();
                }
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }

            @Override
            protected void handleResult(NovaCamGetBean getBean) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                // Kept as fields so getResolutionIndex and updateCachedSetting can read and patch
                // them later.
                cmdList = getBean.getCmd();
                statusList = getBean.getStatus();
                List<String> sts = getBean.getStatus();

                for (int i = 0; i < cmdList.size(); i++) {
                    if (cmdList.get(i).intValue() == 2001) {
                        if (sts.get(i).equals("1")) {
                            showRecordingUi();
                            refreshRecordedSeconds();
                        } else {
                            isVideoPlaying = false;
                            resetRecordingUi();
                        }
                    } else if (cmdList.get(i).intValue() == 3028) {
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    }
                    // The status is the current resolution's index. With a single known resolution
                    // its name is used whatever the status is; otherwise the name at the matching
                    // position is used. Both stay "" when nothing matches.
                    if (cmdList.get(i).intValue() == 2002) {
                        int resIndex = Integer.parseInt(sts.get(i));
                        String resName = "";
                        for (int j = 0; j < CalveRelApplication.resolutions.size(); j++) {
                            if (CalveRelApplication.resolutions.size() == 1) {
                                resName = resolutionNames[0];
                            } else if (Integer.parseInt(CalveRelApplication.resolutions.get(j).getIndex()) == resIndex) {
                                resName = resolutionNames[j];
                                break;
                            }
                        }
                        mResolutionText.setText(resName);
                        tvRes.setText(resName);
                    }
                    // Only handled with a card inserted; maxRecordSeconds is refreshed here from
                    // the same preferences this loop is writing.
                    if (cmdList.get(i).intValue() == 2003 && AppConstants.tfCardInserted) {
                        maxRecordSeconds = getMaxRecordSeconds();
                        // Auto-start when the screen was opened with "noRecording": the start
                        // command and a bounded count from zero. The flag is set for the timer
                        // ticks.
                        if ("noRecording".equals(videoState)) {
                            sendRecordCommand(1, true);
                            if (maxRecordSeconds >= 0) {
                                startTimer(maxRecordSeconds, 0);
                            }
                            isVideoPlaying = true;
                        }
                    }
                    // 缩时录影帧率决定计时器的间隔
                    if (cmdList.get(i).intValue() == 6803 || cmdList.get(i).intValue() == 6796) {
                        String value = sts.get(i);
                        // The status is looked up in fpsOptions and the rate string picks the tick
                        // period: "1s" gives 30, "2s" 15, "5s" 6, "0.5s" 60 and "0.2s" 150 (the
                        // fps forms too). Other strings keep the current period.
                        if (fpsOptions.size() > 0) {
                            String rate = fpsOptions.get(Integer.parseInt(value));
                            if (rate.toLowerCase().equals("1s") || rate.toLowerCase().equals("1fps")) {
                                intervalSeconds = 30;
                            } else if (rate.toLowerCase().equals("2s") || rate.toLowerCase().equals("2fps")) {
                                intervalSeconds = 15;
                            } else if (rate.toLowerCase().equals("5s") || rate.toLowerCase().equals("5fps")) {
                                intervalSeconds = 6;
                            } else if (rate.toLowerCase().equals("0.5s") || rate.toLowerCase().equals("0.5fps")
                                    || rate.toLowerCase().equals("1/2s") || rate.toLowerCase().equals("1/2fps")) {
                                intervalSeconds = 60;
                            } else if (rate.toLowerCase().equals("0.2s") || rate.equals("0.2fps")
                                    || rate.toLowerCase().equals("1/5s") || rate.toLowerCase().equals("1/5fps")) {
                                intervalSeconds = 150;
                            }
                        }
                    }
                    if (cmdList.get(i).intValue() == 2007) {
                        if (sts.get(i).equals("1")) {
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        }
                    }
                    // Mode switching becomes available only when the camera lists cmd 1002.
                    if (cmdList.get(i).intValue() == 1002) {
                        mSwitch.setEnabled(true);
                        mTvModel.setTextColor(getResources().getColor(R.color.black));
                    }
                    if (cmdList.get(i).intValue() == 3028) {
                        String camId = sts.get(i);
                        ivCamId.setVisibility(View.VISIBLE);
                        switch (camId) {
                            case "0":
                            case "2":
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                                break;
                            case "1":
                            case "3":
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                                break;
                            default:
                                break;
                        }
                    }
                    // Saves every status under its cmd number, which getMaxRecordSeconds and
                    // showCameraSelector read later.
                    settingsStore.putString(cmdList.get(i).toString(), sts.get(i));
                }
                // Model-specific start-up: one model has its microphone turned on and another
                // starts recording through startRecording.
                if ("AZDOME-M10".equals(AppConstants.deviceModel)) {
                    showVideoStatus(1);
                }
                if ("CARDV".equals(AppConstants.deviceModel)) {
                    startRecording();
                }
                // Without 3028 the front-camera icon is shown as the default.
                if (!cmdList.contains(3028)) {
                    ivCamId.setVisibility(View.VISIBLE);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                }
            }
        });
    }

    /**
     * Cmd 3017's value is parsed as a long byte count and formatted. The chain continues to
     * loadResolutions on either outcome, but a value that fails to parse ends the chain here.
     */
    private void queryTfStorage() {
        camClient.getCamSdCard(1, 3017, new CallbackObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
                loadResolutions();
            }

            @Override
            protected void handleResult(NovaCamSDBean sdCardCmdBean) {
                tfCardStorage = SizeFormatter.format(Long.parseLong(sdCardCmdBean.getValue()));
                settingsStore.putString("TF card storage", tfCardStorage);
                loadResolutions();
            }
        });
    }

    /**
     * Rebuilds CalveRelApplication.resolutions and resolutionNames from 3030 in the same order, so
     * the index passed to setResolution picks matching entries in both. When camSettings has no
     * 2002 entry, a built "MOVIE_SIZE" entry with cmd 2002 is put at its front, which lets
     * NovaSettingUtil lookups for 2002 find it.
     */
    private void loadResolutions() {
        camClient.getCamResolution(1, 3030, new CallbackObserver<CamResolutionBean>() {
            @Override
            protected void handleError(Throwable e) {
                queryCamVersion();
            }

            @Override
            protected void handleResult(CamResolutionBean camResolutionBean) {
                // Built with cmd 2002 so it can stand in for a missing resolution setting; its
                // options carry "size rate" ids and the camera's index values.
                NovaCamSettingBean settingBean = new NovaCamSettingBean();
                settingBean.setName("MOVIE_SIZE");
                settingBean.setCmd(2002);

                List<NovaCamSettingListBean> novaCamSettingListBeanList = new ArrayList<>();
                NovaCamSettingListBean novaCamSettingListBean = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> novaCamSettingItemBeanList = new ArrayList<>();

                // Clears the old list before the field is replaced with the reply's list.
                CalveRelApplication.resolutions.clear();
                CalveRelApplication.resolutions = camResolutionBean.getItem();
                resolutionNames = new String[CalveRelApplication.resolutions.size()];
                for (int i = 0; i < CalveRelApplication.resolutions.size(); i++) {
                    CalveRelResolutionListBean item = CalveRelApplication.resolutions.get(i);
                    // Example: size "1920*1080" with rate "30" gives "1920x1080 30P"; rate "-1"
                    // gives "1920x1080 " with the rate and the P left out.
                    if (!"-1".equals(item.getFrameRate())) {
                        resolutionNames[i] = String.format("%s %sP", item.getSize(), item.getFrameRate());
                    } else {
                        resolutionNames[i] = String.format("%s %s", item.getSize(), item.getFrameRate().replace("-1", ""));
                    }

                    resolutionNames[i] = resolutionNames[i].replace("*", "x");
                    NovaCamSettingItemBean novaCamSettingItemBean = new NovaCamSettingItemBean();
                    novaCamSettingItemBean.setId(item.getSize() + " " + item.getFrameRate());
                    novaCamSettingItemBean.setIndex(Integer.parseInt(camResolutionBean.getItem().get(i).getIndex()));
                    novaCamSettingItemBeanList.add(novaCamSettingItemBean);
                }
                novaCamSettingListBean.setOption(novaCamSettingItemBeanList);


                settingBean.setMenu(novaCamSettingListBeanList);
                novaCamSettingListBeanList.add(novaCamSettingListBean);
                boolean hasResolution;
                // The stream check needs API 24. Below it the camera's own 2002 entry is not
                // detected, so the built entry is always inserted at the front.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hasResolution = CalveRelApplication.camSettings.stream()
                            .filter(settingBean1 -> String.valueOf(settingBean1.getCmd()).equals("2002"))
                            .findFirst()
                            .isPresent();
                } else {
                    hasResolution = false;
                }
                CalveRelLog.debugFormat("hasResolution:" + hasResolution);
                if (!hasResolution)
                    CalveRelApplication.camSettings.add(0, settingBean);

                // Continues the chain once camSettings holds a 2002 entry; the error path above
                // continues it too.
                queryCamVersion();

            }
        });
    }

    /**
     * Refused while recording. Video to photo waits for the cmd 2019 stream link before switching.
     * Photo to video sends cmd 3001 with 1 and changes the UI at once without waiting for the
     * reply.
     */
    private void switchCaptureMode() {
        if (!isVideoPlaying) {
            if (AppConstants.videoMode) {
                //Photos
                showLoading(getResources().getString(R.string.settings_switching_photo_mode));
                camClient.getCamRtsp(1, 2019, new CallbackObserver<CamRtspBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        dismissTip();
                    }

                    @Override
                    protected void handleResult(CamRtspBean rtspBean) {
                        photoLiveViewUrl = rtspBean.getPhotoLiveViewLink();
                        // switchToMode's reply reloads photoLiveViewUrl. release below runs right
                        // after the request is sent, so the old player is gone before that reload.
                        switchToMode(0, true);
                        resetRecordingUi();
                        isVideoPlaying = false;

                        video_view.release();
                        mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                        ijk_record.setText(R.string.live_capture_start);

                        // The snapshot label is hidden in photo mode and the record button takes
                        // its role, as onViewClicked routes it to takeSnapshot.
                        tvSnapshot.setVisibility(View.INVISIBLE);

                        mResolution.setEnabled(false);
                        mTimer.setText("00:00");
                        mLiveVideoTimeH.setText("00:00");

                        // videoMode is flipped only after a successful 2019 reply, so a failure
                        // leaves the screen in video mode.
                        AppConstants.videoMode = false;
                    }
                });
            } else {
                //Videos
                showLoading(getResources().getString(R.string.settings_switching_video_mode));
                switchToMode(1, false);
                isVideoPlaying = false;

                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_mode);
                ijk_record.setTextColor(getResources().getColor(R.color.black));
                tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                ijk_record.setText(R.string.live_video_start);

                tvSnapshot.setVisibility(View.VISIBLE);

                // Every branch re-enables the resolution card with black text.
                if (supportsPip) {
                    if (resolutionSupported) {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    mResolution.setEnabled(true);
                    mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                }

                AppConstants.videoMode = true;
            }
        } else {
            ToastUtil.showShort(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Builds one label per 3028 option: a string resource named "pip_<id>" replaces the raw id
     * when one exists. The saved value is mapped back to a picker position so the current choice
     * is preselected.
     */
    private void showCameraSelector() {
        if (supportsPip) {
            List<NovaCamSettingItemBean> settings = NovaSettingUtil.getSettingList(CalveRelApplication.camSettings, 3028);
            String[] options = new String[settings.size()];
            int i = 0;
            for (NovaCamSettingItemBean item : settings) {
                String option = item.getId();
                String name = String.format("pip_%s", item.getId());
                int resId = getResources().getIdentifier(name, "string", getPackageName());
                if (resId > 0) {
                    option = getResources().getString(resId);
                }
                options[i++] = option;
            }
            // The saved value defaults to "0" before any 3028 status has been stored and must be
            // numeric for parseInt.
            String selectedStr = settingsStore.getString(Integer.toString(3028), "0");
            int selected = Integer.parseInt(selectedStr);
            selected = NovaSettingUtil.getSettingIndex(CalveRelApplication.camSettings, 3028, selected);
            PickerDialogBuilder candidateAlertDialog = new PickerDialogBuilder(this);
            candidateAlertDialog.setCancelable(true);
            candidateAlertDialog.setHeight(900);
            BasePopupView dialog = candidateAlertDialog.build(options, selected, R.color.ic_lavender_central, (position, item) -> onPipOptionPicked(position, item));
            dialog.show();
        } else {
            ToastUtil.showShortRes(R.string.note_not_support);
        }
    }

    /**
     * Stores the camera's cmd 2016 seconds in elapsedSeconds without touching the labels; timer
     * resyncs read it later. Errors leave the old value.
     */
    private void refreshRecordedSeconds() {
        camClient.getCamSdCard(1, 2016, new CallbackObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleResult(NovaCamSDBean sdCardCmdBean) {
                elapsedSeconds = Integer.parseInt(sdCardCmdBean.getValue());
                CalveRelLog.debug("ltnq have", String.valueOf(elapsedSeconds));
            }
        });
    }

    /**
     * Changes only the first matching cmd and does nothing if the cmd is absent or loadSettings has
     * not set cmdList.
     */
    private void updateCachedSetting(int cmdValue, String newStatus) {
        for (int i = 0; cmdList != null && i < cmdList.size(); i++) {
            if (cmdList.get(i).intValue() == cmdValue) {
                statusList.set(i, newStatus);
                break;
            }
        }
    }

    /**
     * which indexes both CalveRelApplication.resolutions and resolutionNames. Playback is paused
     * on the camera with cmd 2015 and 0 before the change and resumed with 1 after success or
     * failure.
     */
    private void setResolution(int which) {
        controlPlayback(0);
        String id = CalveRelApplication.resolutions.get(which).getIndex();
        camClient.getCamFileList(1, 2002, Integer.parseInt(id), new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                controlPlayback(1);
            }

            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {

                // The camera's index string, not the picker position, goes into statusList and
                // preferences, matching what getResolutionIndex looks for.
                updateCachedSetting(2002, id);
                settingsStore.putString(Integer.toString(2002), id);
                controlPlayback(1);
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);

                String value = resolutionNames[which];
                mResolutionText.setText(value);
                tvRes.setText(value);
            }
        });
    }

    /**
     * Sends cmd 2015 with state and mirrors it locally only on success: 0 stops the preview, and
     * any other value shows a wait dialog for 2 seconds and restarts the preview. A failure is
     * only logged.
     */
    private void controlPlayback(int state) {
        camClient.getCamFileList(1, 2015, state, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                CalveRelLog.error(getClass().getName(), String.format("/?custom=1&cmd=2015&par=%d - 失败: %s", state, e.getMessage()));
            }

            @Override
            protected void handleResult(CamListCmdBean camListCmdBean) {
                CalveRelLog.debug(getClass().getName(), String.format("/?custom=1&cmd=2015&par=%d - 成功", state));
                if (state == 0) {
                    video_view.stopPlayback();
                } else {
                    WaitDialog.show(LiveNovaActivity.this, getResources().getString(R.string.loading));
                    uiHandler.postDelayed(() -> TipDialog.dismiss(), 2000);
                    video_view.start();
                }
            }
        });
    }

    private void showVideoStatus(int audio) {    // 0 = 关闭麦克风， 1 = 打开麦克风
        // The reply is ignored in both paths, so the camera's actual microphone state is only read
        // back by loadSettings.
        camClient.getCamVideoList(1, 2007, audio, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleResult(CamListCmdBean obj) {

            }
        });
    }

    /**
     * Called from onStart, so both services are started again each time the screen becomes
     * visible; exitLive stops them.
     */
    private void startServices() {
        Intent mWifiMonitorIntent = new Intent(this, WiFiMonitorService.class);
        mWifiMonitorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mWifiMonitorIntent);

        Intent mMessageIntent = new Intent(this, NovaMessageService.class);
        mMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mMessageIntent);
    }

    private void stopServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Hidden when play state 3 arrives and shown by setupPlayer each time the player is built.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unregisters from RxBus so later 9002 pushes stop reaching this activity, and disposes the
     * running timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        tvRes.recycle();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startServices();
    }

    /**
     * Stops and releases the player; onResume calls playPreview to start it again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //释放播放器
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }

    /**
     * -1 tears the player down and rebuilds it through setupPlayer, with the listener guard
     * preventing duplicate listeners. 5 refreshes, 1 shows a wait dialog, 2 dismisses it and logs
     * the video size, and 3 hides the loading image.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debug("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                setupPlayer();
                break;
            case 5:
                video_view.refresh();
                break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                int[] size = video_view.getVideoSize();
                L.d("视频宽：" + size[0]);
                L.d("视频高：" + size[1]);
                break;
            case 3:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: in landscape it returns to portrait, and in portrait it stops the
        // services and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitLive();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLive() {
        stopServices();
        finish();
    }

    /**
     * With a card inserted, settings open only while not recording; without a card they open
     * directly.
     */
    public void onSettingsClicked() {
        if (AppConstants.tfCardInserted) {
            if (!isVideoPlaying) {
                openCameraSettings();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.live_stop_video));
            }
        } else {
            openCameraSettings();
        }
    }

    /**
     * In video mode the 3014 statuses are saved to preferences before the settings screen opens,
     * and the screen also opens if the query fails. In photo mode cmd 3001 with 1 is sent first,
     * and videoMode is set true whether or not it succeeds.
     */
    private void openCameraSettings() {
        if (AppConstants.videoMode) {
            camClient.getCamSettings(1, 3014, new CallbackObserver<NovaCamGetBean>() {

                @Override
                protected void handleError(Throwable e) {
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void handleResult(NovaCamGetBean camListCmdBean) {
                    List<Integer> cmds = camListCmdBean.getCmd();
                    List<String> sts = camListCmdBean.getStatus();

                    // Every status is saved by cmd number. "isHide" is set when 3028 is present,
                    // and the 3028 button ends enabled only when that cmd is listed.
                    for (int i = 0; i < cmds.size(); i++) {
                        settingsStore.putString(cmds.get(i).toString(), sts.get(i));
                        if (cmds.get(i) == 3028) {
                            settingsStore.putBoolean("isHide", true);
                            mPicInPic.setEnabled(true);
                            mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                        } else if (!cmds.contains(3028)) {
                            mPicInPic.setEnabled(false);
                            mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                        }
                    }
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            showLoading(getResources().getString(R.string.main_loading));
            camClient.getCamFileList(1, 3001, 1, new CallbackObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable e) {
                    if (timerDisposable != null)
                        timerDisposable.dispose();
                    AppConstants.videoMode = true;
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                @Override
                protected void handleResult(CamListCmdBean camListCmdBean) {
                    if (timerDisposable != null)
                        timerDisposable.dispose();
                    AppConstants.videoMode = true;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    /**
     * WaitDialog shows a loading message until a TipDialog or TipDialog.dismiss replaces it.
     */
    private void showLoading(String message) {
        WaitDialog.show(this, message);
    }

    private void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }

    /**
     * The list and popup pickers both end here through their own handlers; option is unused and
     * which is passed on.
     */
    private void onResolutionPicked(int which, String option) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        setResolution(which);
    }

    private void onPopupResolutionPicked(int which, String option) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        setResolution(which);
    }

    /**
     * Portrait bars: app bar, function panel and mLive. linear_rec follows only while isPortrait
     * is true.
     */
    private void setTopBarVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait)
            linear_rec.setVisibility(visibility);
    }

    /**
     * Landscape bars: top, bottom and the right-hand microphone bar, with the same portrait-only
     * rule for linear_rec.
     */
    private void setBottomVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait)
            linear_rec.setVisibility(visibility);
    }

    /**
     * Confirming the dialog finishes this activity.
     */
    private void showRearCameraDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.create(LiveNovaActivity.this);
        confirmDialog.showConfirm(confirmDialog, false, R.string.dialog_activity_title, R.string.note_rear_camera, this::finish);
    }

    /**
     * Start path of toggleRecording without its card, mode and flag checks or loading dialog, used
     * for the device model that records at start-up.
     */
    private void startRecording() {
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        sendRecordCommand(1, true);

        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setText(R.string.live_video_stop);
        maxRecordSeconds = getMaxRecordSeconds();
        startTimer(maxRecordSeconds, 0);
        isVideoPlaying = true;
    }

    // 处理相机上报的录制状态
    public static class ActivityHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep a finished activity in memory; the cases
         * call get() without a null check.
         */
        WeakReference<LiveNovaActivity> activityWeakReference;

        ActivityHandler(LiveNovaActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the camera status posted by rxBusEvent; values other than 1, 2, 8 and 29
            // are ignored.
            switch (msg.what) {
                case 2:
                    activityWeakReference.get().isVideoPlaying = false;
                    activityWeakReference.get().resetRecordingUi();
                    break;
                // Status 1 marks recording, shows its UI and sends start with showToast false so
                // no success tip appears, then fetches the recorded seconds.
                case 1:
                    activityWeakReference.get().isVideoPlaying = true;
                    activityWeakReference.get().showRecordingUi();
                    activityWeakReference.get().sendRecordCommand(1, false);
                    activityWeakReference.get().refreshRecordedSeconds();
                    break;
                // Statuses 8 and 29 open the dialog that closes the screen on confirm; rxBusEvent
                // also rechecks the 3028 button for them.
                case 8:
                case 29:
                    activityWeakReference.get().showRearCameraDialog();
                    break;
            }
        }
    }

}
