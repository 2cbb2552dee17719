/*
 * Shows a dashcam's live stream in an IjkVideoView and drives the device's recording, snapshot,
 * mic, resolution and front/rear lens through DeviceManager callbacks. initView reads the stream
 * URL from the intent, starts playback, registers the notify listener and syncs the UI from the
 * application's DeviceSettingInfo. onResume builds a new player and onPause releases it. The
 * playback URL, lens type and file path live in AppConstants.CameraState, which this activity both
 * reads and rewrites when lenses change. The notRecording flag gates the gallery, settings and
 * resolution picker; record callbacks, VIDEO_CTRL notices and device sync update it.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.tools.CalveRelLog;
import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.storage.FileUtils;

import app.base.core.ui.dialog.listener.PopupDismissListener;
import app.base.core.ui.dialog.picker.PickerDialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import sdk.device.core.api.dv.notice.callback.NotifyListener;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.PlayerManager;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.PlayerOptionSet;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as the video view's state listener; startPlayback adds it once, guarded by
 * needAddListener.
 */
public class LiveJlActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * Display names of the VIDEO_PARAM options, filled by initData; null until the settings
     * descriptor has loaded.
     */
    private String[] resolutionOptions;
    private String resolutionName;
    /**
     * Starts as the option's own index parsed in initData; after a successful change it holds the
     * picker position. It is the picker's preselected entry.
     */
    private int resolutionIndex;
    /**
     * Last lens type that syncDeviceState sent to the device, starting at 1. Locals of the same
     * name in other methods read AppConstants.CameraState and leave this field alone.
     */
    private int cameraType = 1;
    /**
     * Last device record state seen by syncDeviceState. It starts at 0, so a first sync reporting
     * 1 switches to the recording UI, while 0 changes nothing.
     */
    private int recordState;
    /**
     * Portrait height of the video frame, captured in initView and restored when leaving full
     * screen.
     */
    private int frameHeight = 0;
    private boolean isPortrait = true;
    /**
     * Cleared after the first startPlayback, so repeated restarts don't add the state listener
     * more than once.
     */
    private boolean needAddListener = true;
    private boolean isFrontCamera = true;
    /**
     * True while the device is idle. The gallery, settings and resolution picker refuse to open
     * while it is false.
     */
    private boolean notRecording = true;
    /**
     * Mirrors the device mic setting. A click flips it before the request is sent, and
     * syncDeviceState reloads it from the device.
     */
    private boolean micOn;
    /**
     * Options of the VIDEO_PARAM item, in the same order as resolutionOptions; applyResolution
     * parses their width and height strings.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList;
    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.cv_live_pic_in_pic)
    CardView mPicInPic;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;  //录制底部
    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;
    @BindView(R.id.tvResolution)
    TextView mResolutionText;
    @BindView(R.id.tv_image)
    TextImageView mLiveRecordH;
    @BindView(R.id.iv_mic_img)
    ImageView mMicImage;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_text)
    TextImageView mTvLiveText;
    @BindView(R.id.iv_live_cam_id)
    ImageView iv_live_cam_id;
    @BindView(R.id.tv_live_video)
    Chronometer mTimer;
    @BindView(R.id.tv_title_time)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.tv_live_resolution)
    TextImageView mTvliveResolution;
    @BindView(R.id.cl_general_function)//操作菜单
            ConstraintLayout mFunction;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;

    @BindView(R.id.ll_live_video_h)
    LinearLayout mLive;
    @BindView(R.id.ll_live_mic)
    LinearLayout linear_rec;  //录制按钮
    @BindView(R.id.ll_title)
    LinearLayout mLinearHead; //顶部
    @BindView(R.id.ll_live_function_h)//底部
            LinearLayout mLinearBottom;
    @BindView(R.id.gg_video)
    GifImageView gifImageView;
    @BindView(R.id.fl_general_window)
    FrameLayout frameLayout;
    @BindView(R.id.ll_live_mic_v)
    LinearLayout mMic_pic;
    @BindView(R.id.pb_progress)
    ImageView mProgress;
    /**
     * Address of the device's settings descriptor, built in initData.
     */
    private String descUrl;
    /**
     * Loads the descriptor into a JlSettingListBean for initData.
     */
    private CameraRequester menuLoader = new CameraRequester();
    /**
     * Device notifications arrive here once initView registers this listener; onDestroy removes
     * it. Topics not handled below are ignored.
     */
    private final NotifyListener notifyListener = new NotifyListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onNotify(NotifyInfo info) {
            String topic = info.getTopic();
            Log.d("ltnq topic", topic);

            // Keep-alive notices are frequent, so only the other topics get a warning-level log.
            if (!"CTP_KEEP_ALIVE".equals(info.getTopic())) {
                Log.w("ltnq topic", "Device Notify=" + info);
            }
            switch (topic) {
                case "VIDEO_FINISH":
                    String desc = info.getParams().get("desc");
                    break;
                case "PULL_VIDEO_STATUS":
                    // A status of "1" enables the lens-switch card. Any other value disables it
                    // and, if the rear stream is playing, falls back to the front stream.
                    String status = info.getParams().get("status");
                    if (status.equals("1")) {
                        // 车尾
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));

                        // Detects the rear stream by exact URL match. For example, if the rear
                        // camera drops while its URL is the current source, the URL becomes the
                        // front one and cameraType becomes 1.
                        String rear_str = "rtsp://192.168.1.1:554/264_rt/rear.sd";
                        String curSource = AppConstants.CameraState.playbackUrl;
                        if (curSource != null && curSource.equals(rear_str)) {//开启车尾，关闭自动切换前置
                            AppConstants.CameraState.playbackUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
                            AppConstants.CameraState.cameraType = 1;
                            // The new URL must be stored in CameraState before this call, because
                            // startPlayback reads it from there.
                            startPlayback();
                            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                            mResolution.setEnabled(true);
                            tvRes.setEnabled(true);
                            mTvliveResolution.setTextColor(getResources().getColor(R.color.black));
                            isFrontCamera = true;
                            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
                            video_view.refresh();
                        }

                    }
                    break;
                case "VIDEO_CTRL":
                    String recordStatus = info.getParams().get("status");
                    // Only "0" counts as idle; any other status marks recording. The record button
                    // icons are not redrawn here.
                    notRecording = recordStatus.equals("0");
                    break;
                case "PHOTO_CTRL":
                    // Resends the lens type currently stored in CameraState after a photo-control
                    // notice.
                    int cameraType = AppConstants.CameraState.cameraType;
                    sendCameraType(cameraType);
                    break;
                case "BEHIND_MEDIA_FILES_LIST":  //车尾实时视频文件列表
                case "FORWARD_MEDIA_FILES_LIST": //车头实时视频文件列表
                    // Front and rear lists share one slot, so the latest notice of either kind
                    // wins.
                    String locpath = info.getParams().get("path");
                    AppConstants.CameraState.filePath = locpath;
                    break;
            }

        }
    };

    /**
     * Shows idle visuals only; callers set notRecording themselves.
     */
    private void resetRecordUi() {
        gifImageView.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
    }

    /**
     * The start text appears only when idle and AppConstants.showStartText is set. The recording
     * row and stop icons are shown in both branches.
     */
    private void showRecordingUi() {
        gifImageView.setVisibility(View.VISIBLE);
        if (notRecording) {
            if (AppConstants.showStartText) {
                ijk_record.setText(R.string.live_video_start);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else { //正在录制
            linear_rec.setVisibility(View.VISIBLE);
        }
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void showLoading(String message) {
        WaitDialog.show(LiveJlActivity.this, message);
    }

    private void showTip(String content, TipDialog.TYPE type) {
        TipDialog.show(this, content, type);
    }

    //全屏<-->竖屏切换
    private void toggleFullScreen() {
        if (isPortrait) {
            //横屏后撑满全屏显示
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The video frame fills the landscape screen; the portrait height saved in frameHeight
            // is restored later.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setMainViewsVisibility(View.GONE);
            setBottomViewsVisibility(View.VISIBLE);
            // The landscape record icon follows notRecording, because that button may not have
            // been redrawn while hidden.
            if (notRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
            }
            syncDeviceState();
            // isPortrait is true in this branch, so the XOR makes it false.
            isPortrait ^= true;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // frameHeight is the portrait height captured in initView. When it is 0, the
            // landscape size is kept rather than set to zero height.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            }
            setMainViewsVisibility(View.VISIBLE);
            setBottomViewsVisibility(View.GONE);
            if (notRecording) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
            }
            syncDeviceState();
            isPortrait = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_live;
    }

    //返回键
    private void exitLive() {
        // Also stops the monitor service that initView started.
        Intent intent = new Intent(LiveJlActivity.this, WiFiMonitorService.class);
        stopService(intent);
        finish();
    }

    private void takeSnapshot() {
        // The device reports 1 for success; any other result shows the error toast.
        DeviceManager.getInstance().takePhoto(result -> {
            if (result != 1) {
                ToastUtil.showShortRes(R.string.dash_setting_error);
            } else {
                ToastUtil.showShortRes(R.string.dash_setting_toast);
            }

        });
    }

    private void openGallery() { //相册
        // Sends the current lens type to the device before the gallery opens.
        int cameraType = AppConstants.CameraState.cameraType;
        sendCameraType(cameraType);

        // The gallery opens only when idle. This activity finishes, so coming back starts a fresh
        // live screen.
        if (notRecording) {
            openActivity(JlCameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private void switchCamera() {
        // The old player is stopped and released first, so startPlayback can attach a new one.
        video_view.stopPlayback();
        video_view.release();

        // Front to rear: type 2 is stored, and the resolution controls are disabled and greyed
        // while the rear lens is shown.
        if (isFrontCamera) {//切换后置
            AppConstants.CameraState.playbackUrl = "rtsp://192.168.1.1:554/264_rt/rear.sd";
            AppConstants.CameraState.cameraType = 2;
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
            mResolution.setEnabled(false);
            tvRes.setEnabled(false);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.mask_color));
            startPlayback();
            isFrontCamera ^= true;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
        } else {//切换前置
            AppConstants.CameraState.playbackUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
            AppConstants.CameraState.cameraType = 1;
            startPlayback();
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
            mResolution.setEnabled(true);
            tvRes.setEnabled(true);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.black));
            isFrontCamera = true;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
        }
        // Both branches end by sending the new type; onCameraSwitchResult handles a failed send.
        int cameraType = AppConstants.CameraState.cameraType;
        sendCameraType(cameraType);
    }

    private void sendCameraType(int type) {
        Log.d("ltnq 前后", String.valueOf(type));
        // The device's reply goes to onCameraSwitchResult.
        DeviceManager.getInstance().setCameraType(type, result -> onCameraSwitchResult(result));
    }

    private void startMonitorService() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        // Sets the new-task flag on the service intent before starting the Wi-Fi monitor service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    private void showResolutionPicker() {
        // Needs resolutionOptions and resolutionIndex from initData. The picker opens only
        // when idle and when AppConstants.resolutionSet is false.
        if (notRecording) {
            if (!AppConstants.resolutionSet) {
                // The arrow points open while the picker is showing, and the dismiss listener
                // points it back.
                tvRes.setArrowState(getApplicationContext(), tvRes, true);
                PickerDialogBuilder builder = new PickerDialogBuilder(this);
                builder.setDismissListener(new PopupDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvRes.setArrowState(getApplicationContext(), tvRes, false);
                    }

                    @Override
                    public void onShow() {

                    }
                });
                builder.setWidth(650);
                builder.setHeight(580);
                // Lists resolutionOptions with resolutionIndex preselected; a choice goes to
                // applyResolution with its position and text.
                builder.build(resolutionOptions, resolutionIndex, R.color.ic_editt_bar, (position, text) -> applyResolution(position, text)).show();
            }
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private void setMic(boolean on) {
        sendMicState(on);
    }

    private void toggleRecord() {
        // Passing notRecording as true asks the device to start recording, and false asks it to
        // stop.
        DeviceManager.getInstance().toggleRecord(notRecording, result -> onRecordToggled(result));
    }

    private void onCameraSwitchResult(Integer result) {
        // Only a result other than 1 changes anything: a fresh player restarts the stream of the
        // lens that cameraType and the UI flags name.
        if (result != 1) {
            Log.e("ltnq", "Send failed");
            video_view.release();
            // cameraType 2 picks the rear URL; any other value picks the front one.
            AppConstants.CameraState.playbackUrl = AppConstants.CameraState.cameraType == 2
                    ? "rtsp://192.168.1.1:554/264_rt/rear.sd" : "rtsp://192.168.1.1:554/264_rt/XXX.sd";
            startPlayback();
        }
    }

    private void applyResolution(int index, String text) {
        showLoading(getResources().getString(R.string.settings_in_settings));
        FileUtils.indexToResolution(index);
        // Keeps the device's current front format and frame rate, so only the size changes. For
        // example, an option with w "1920" and h "1080" sends 1920 and 1080.
        int currentFormat = CalveRelApplication.getDeviceSettingInfo().getFrontFormat();
        int currentFPS = CalveRelApplication.getDeviceSettingInfo().getFrontRate();
        // When the descriptor never loaded or had no options, no request is sent.
        if (optionsList != null && optionsList.size() > 0) {
            DeviceManager.getInstance().setResolution(Integer.parseInt(optionsList.get(index).getW()), Integer.parseInt(optionsList.get(index).getH()), currentFormat, currentFPS, result -> onResolutionApplied(index, result));
        }
    }

    private void onRecordToggled(Integer result) {
        // On failure the flag and icons stay as they are. On success both flip, so the next toggle
        // sends the opposite request.
        if (result != 1) {
            ToastUtil.showShortRes(R.string.dash_setting_error);
        } else {
            ToastUtil.showShortRes(R.string.dash_setting_toast);
            if (notRecording) {
                ijk_record.setText(R.string.live_video_stop);
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                gifImageView.setVisibility(View.VISIBLE);
                notRecording = false;
            } else {
                ijk_record.setText(R.string.live_video_start);
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                gifImageView.setVisibility(View.INVISIBLE);
                notRecording = true;
            }
        }
    }

    private void onResolutionApplied(int index, Integer result) {
        if (result != 1) {
            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
        } else {
            // The stored index becomes the picker's next preselection, and both labels show the
            // chosen name.
            resolutionIndex = index;
            showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
            mResolutionText.setText(resolutionOptions[index]);
            tvRes.setText(resolutionOptions[index]);
        }
    }

    private void onMicToggled(Integer result) {
        if (result != 1) {
            ToastUtil.showShortRes(R.string.dash_setting_error);
        } else {
            ToastUtil.showShortRes(R.string.dash_setting_toast);
            // micOn was already flipped by the click, so on success the icons follow the new
            // value; ijk_record's selected state tracks the mic.
            if (micOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                ijk_record.setSelected(true);
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                ijk_record.setSelected(false);
            }
        }
    }

    private void sendMicState(boolean enabled) {
        DeviceManager.getInstance().setMic(enabled, result -> onMicToggled(result));

    }

    /**
     * These are the portrait controls; toggleFullScreen hides them in landscape.
     */
    private void setMainViewsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
    }

    /**
     * These are the landscape overlay controls, shown only in full screen.
     */
    private void setBottomViewsVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
    }

    private void syncDeviceState() {

        DeviceSettingInfo deviceSettingInfo = CalveRelApplication.getDeviceSettingInfo();

        // With no DeviceSettingInfo yet, nothing is synced.
        if (deviceSettingInfo != null) {
            // The record UI is redrawn only when the device state differs from the last one seen.
            // For example, 0 then 1 shows the recording UI and clears notRecording, while 1 then 1
            // leaves everything as it is.
            if (recordState != deviceSettingInfo.getRecordState()) {
                recordState = deviceSettingInfo.getRecordState();
                Log.d("ltnq", "------------- " + recordState);
                if (recordState == 1) {
                    showRecordingUi();
                    notRecording = false;
                } else {
                    resetRecordUi();
                    notRecording = true;
                }
            }
            // The mic is refreshed on every sync, not only when it changes.
            micOn = deviceSettingInfo.isVideoMic();
            if (micOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            // The rear-lens card is enabled only when the device reports a rear camera.
            if (deviceSettingInfo.isExistRearView()) {  // 后镜是否存在
                mPicInPic.setEnabled(true);
                mTvLiveText.setTextColor(getResources().getColor(R.color.black));
            } else {
                mPicInPic.setEnabled(false);
                mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
            }

            // Only a lens type that differs from the last one sent goes back to the device; a
            // failure is only logged.
            if (cameraType != deviceSettingInfo.getCameraType()) {
                cameraType = deviceSettingInfo.getCameraType();
                Log.w("ltnq", "requestFileMsgText********************************mCameraType=" + cameraType);
                DeviceManager.getInstance().setCameraType(cameraType, integer -> {
                    if (integer != 1) {
                        Log.e("ltnq", "Send failed");
                    }
                });
            }

        }
    }

    protected void hideProgress() {
        // The visibility checks skip redundant changes when called repeatedly.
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
     * Each call builds a new IjkPlayer from AppConstants.videoConfig and plays the URL held in
     * CameraState. Callers must release the previous player first, as onPause and switchCamera do.
     */
    protected void startPlayback() {
        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        // The progress image stays up until the state callback hides it.
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.videoConfig);
        PlayerManager.getInstance().setPlayerOptions(PlayerOptionSet.Jieli);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.setUrl(AppConstants.CameraState.playbackUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (needAddListener) {
            video_view.addOnVideoViewStateChangeListener(this);
            needAddListener ^= true;
        }

    }

    /**
     * Removes the notify listener so no device notices reach this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeNotifyListener(notifyListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait; in portrait it stops the monitor service and
        // finishes. The key is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitLive();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player when the activity leaves the foreground; onResume builds a new one.
        video_view.stopPlayback();
        video_view.release();

    }

    @Override
    public void onPlayStateChanged(int playState) {
        CalveRelLog.debug("kaka playState", String.valueOf(playState));
        switch (playState) {
            // Hides the progress image and loads the flash GIF into the recording indicator; a
            // failure to load is only printed.
            case 3:
                hideProgress();
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                TipDialog.dismiss();
                // Dismisses any tip dialog and logs the video size.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 1:
                // Shows a loading dialog.
                WaitDialog.show(LiveJlActivity.this, getResources().getString(R.string.main_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new player on every resume, matching the release in onPause.
        startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //单击
    @OnClick({R.id.cv_live_s_mode,
            R.id.cv_live_s_camera,
            R.id.cv_live_mic_v,
            R.id.ijk_back,
            R.id.ijk_settings,
            R.id.cv_live_galley,
            R.id.cv_live_resolution,
            R.id.tv_live_resolution_h,
            R.id.cv_live_record,
            R.id.tv_live_record_h,   //录制横屏
            R.id.tv_live_snap,
            R.id.ll_live_shot_h,    //  拍照
            R.id.live_back,
            R.id.ll_live_mic_h,
            R.id.live_horizontal_screen,
            R.id.live_vertical_screen})
    public void onViewClicked(View view) {
        // Portrait and landscape buttons that do the same job share one branch.
        switch (view.getId()) {
            case R.id.cv_live_mic_v://录制麦声音（竖屏界面）
            case R.id.ll_live_mic_h:
                // The flag flips before the request; onMicToggled redraws the icons only on
                // success.
                micOn ^= true;
                setMic(micOn);
                break;
            case R.id.tv_live_snap://拍照（竖屏）
            case R.id.ll_live_shot_h: //拍照（横屏）
                takeSnapshot();
                break;
            case R.id.tv_live_record_h: //录制按钮（横屏界面）
            case R.id.cv_live_record:   //录制按钮（竖屏界面）
                // isFastClick drops rapid repeat taps so duplicate record requests aren't sent.
                if (isFastClick())
                    return;
                // Recording and the gallery both need a TF card; without one, only a toast is
                // shown.
                if (AppConstants.tfCardInserted) {
                    toggleRecord();
                } else {
                    ToastUtil.showShortRes(R.string.live_no_tf);
                }
                break;
            case R.id.cv_live_galley: //相册
                if (isFastClick())
                    return;
                if (AppConstants.tfCardInserted) {
                    openGallery();
                } else {
                    ToastUtil.showShortRes(R.string.live_no_tf);
                }
                break;
            case R.id.tv_live_resolution_h://横屏分辨率按钮
            case R.id.cv_live_resolution: //竖屏分辨率按钮
                showResolutionPicker();
                break;
            case R.id.cv_live_s_camera: //前后镜头切换
                switchCamera();
                break;

            case R.id.ijk_settings:
                if (isFastClick())
                    return;
                openSettings();
                break;
            case R.id.cv_live_s_mode:
                ToastUtil.showShortRes(R.string.note_not_support);
                break;

            case R.id.ijk_back:  //界面右上角返回
                exitLive();
                break;
            case R.id.live_back://横屏返回按钮
                toggleFullScreen();
                break;
            case R.id.live_horizontal_screen:  //横屏切换按钮
            case R.id.live_vertical_screen:// 竖屏切换按钮
                toggleFullScreen();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Builds the descriptor address from the device IP, port 8080 and the descriptor file
        // path.
        descUrl = FileUtils.buildUrl(
                DeviceManager.getInstance().getDeviceIp(),
                8080,
                "mnt/spiflash/res/dev_desc.txt");
        menuLoader.getJlSettings(descUrl, new CallbackObserver<JlSettingListBean>() {
            @Override
            protected void handleResult(JlSettingListBean jlSettingListBean) {
                // A null result leaves resolutionOptions null, so the picker has nothing to show.
                if (jlSettingListBean == null)
                    return;
                // Stores the menu list in the application so other screens can read it.
                CalveRelApplication.menuList = jlSettingListBean.getMenu_list();
                for (int i = 0; i < CalveRelApplication.menuList.size(); i++) {
                    List<JlSettingListBean.MenuListBean.ItemBean> item = CalveRelApplication.menuList.get(i).getItem();
                    for (int j = 0; j < item.size(); j++) {
                        // Only the VIDEO_PARAM item feeds the resolution options.
                        if ("VIDEO_PARAM".equals(item.get(j).getTopic())) {
                            optionsList = item.get(j).getOptions_list();
                            resolutionOptions = new String[optionsList.size()];
                            for (int k = 0; k < optionsList.size(); k++) {
                                String name = optionsList.get(k).getName();
                                resolutionOptions[k] = name;
                                // An option matches when its name contains the current height as
                                // text, for example a name containing "1080" when the height is
                                // 1080. A later match overwrites an earlier one.
                                if (name.contains(String.valueOf(CalveRelApplication.getDeviceSettingInfo().getCurrentH()))) {
                                    resolutionIndex = Integer.parseInt(optionsList.get(k).getIndex());
                                    resolutionName = optionsList.get(k).getName();
                                    mResolutionText.setText(resolutionName);
                                    tvRes.setText(resolutionName);
                                }

                            }
                        }
                    }
                }
            }

            // Load errors are ignored, which leaves the resolution picker without options.
            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies a light-font status bar in the title colour and fits the layout to the system
        // windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.purple_title)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any toggle changes the layout, so it holds the portrait height from the
        // layout file.
        frameHeight = frameLayout.getLayoutParams().height;
        // The URL comes from the launching intent and is stored in CameraState before
        // startPlayback reads it.
        AppConstants.CameraState.playbackUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayback();
        // Lens type 2 means the rear lens, so the resolution controls start disabled.
        if (AppConstants.CameraState.cameraType == 2) {
            isFrontCamera = false;
            mResolution.setEnabled(false);
            tvRes.setEnabled(false);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.mask_color));
        }
        String rear_str = "rtsp://192.168.1.1:554/264_rt/rear.sd";
        String curSource = AppConstants.CameraState.playbackUrl;
        // The rear URL selects the rear icons; any other or null URL shows the front ones.
        if (curSource != null && curSource.equals(rear_str)) {
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
        } else {
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
        }

        // Shows whichever SD-card indicator matches AppConstants.tfCardInserted.
        if (AppConstants.tfCardInserted) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
        }

        // Order: the listener is registered, the lens is sent, the record UI is reset, then
        // device state is synced. The monitor service starts last and exitLive stops it.
        DeviceManager.getInstance().addNotifyListener(notifyListener);
        sendCameraType(AppConstants.CameraState.cameraType);
        resetRecordUi();
        syncDeviceState();
        startMonitorService();
    }

    //打开设置菜单
    public void openSettings() {
        // Settings open only when idle; this activity finishes and slides out.
        if (notRecording) {
            openActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }

    }


}
