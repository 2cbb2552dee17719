/*
 * Shows a live camera preview from a file URL and drives the camera's record, snapshot,
 * microphone, resolution and front/rear source over CameraRequester gateway calls, mirroring each
 * reply in the views. Each onResume runs a fixed chain: exitPlayback, then queryCameraMenu to read
 * resolution and mic, then checkVideoStatus, which starts recording through RecordCallback when
 * the camera is not already recording. Callbacks share isRecording, micEnabled, resolution and
 * resolutionIndex, and often update views by posting numbered messages to ActivityHandler.
 * Orientation and control visibility are switched by hand: landscape shows the overlay bars and
 * fills the frame, and portrait restores the saved frame height.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.tools.CalveRelLog;
import app.base.tools.ViewSlideAnimator;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.core.ui.dialog.listener.PopupDismissListener;
import app.base.core.ui.dialog.picker.PickerDialogBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.MessageToast;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.rxbus.RxBus;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.ref.WeakReference;


import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveMStarActivity extends LiveActivity {


    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.live_vertical_screen)
    LinearLayout mLinearHead;

    @BindView(R.id.ll_live_mic_h)
    LinearLayout mMic_pic;

    @BindView(R.id.ll_live_shot_v)
    LinearLayout llShot;

    @BindView(R.id.ll_m_star_live_mic_h)
    LinearLayout llMicH;

    @BindView(R.id.cv_live_galley)
    CardView cvGalley;

    @BindView(R.id.tv_live_snap)
    TextImageView tivSnap;

    @BindView(R.id.tiv_live_galley)
    TextImageView tivGalley;


    @BindView(R.id.live_horizontal_screen)
    LinearLayout mLinearBottom;

    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;

    @BindView(R.id.ll_live_mic)
    LinearLayout mLive;

    @BindView(R.id.tv_live_record)
    TextImageView tivRecordV;

    @BindView(R.id.iv_live_capture)
    ImageView ivCapture;

    @BindView(R.id.live_id_f)
    ImageView ivCamId;

    @BindView(R.id.tv_live_resolution)
    TextImageView tvRes;

    @BindView(R.id.tv_live_record_h)
    TextImageView tivRecordH;

    @BindView(R.id.tv_live_s_camera)
    TextImageView tivPIP;

    @BindView(R.id.tv_live_mic)
    TextImageView tivMicV;

    @BindView(R.id.tv_live_s_mode)
    TextImageView tivSwitchCam;

    @BindView(R.id.tv_resolution)
    TextView mRes;

    @BindView(R.id.tv_timer_h)
    TextView mLiveVideoTimeH;

    @BindView(R.id.tv_timer)
    TextView mTimer;

    @BindView(R.id.video_view)
    IjkVideoView video_view;


    //SD卡状态图标
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;

    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;

    //进度条
    @BindView(R.id.loading)
    ImageView mProgress;

    @BindView(R.id.gif1)
    GifImageView gifImageView;

    /**
     * Turns message codes 1 to 7 into view updates on the thread that built it in initView; other
     * codes fall through to default and do nothing. The weak reference means a queued message does
     * not keep the activity reachable, and the null check drops messages once it is gone.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<LiveMStarActivity> activityRef;

        ActivityHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference is read again for each use below, so this check covers only the start
            // of handling.
            if (activityRef.get() == null) return;
            switch (msg.what) {
                // Copies the shared resolution field into both the portrait label and the
                // landscape button, so set the field first and then send code 1.
                case 1: //setResolution
                    String resolution = activityRef.get().resolution;
                    activityRef.get().mRes.setText(resolution);
                    activityRef.get().tvRes.setText(resolution);
                    break;
                case 2: //enableControls
                    activityRef.get().enableControls();
                    break;
                case 3: // disableControls
                    activityRef.get().disableControls();
                    break;
                case 4: //toggleControls("show")
                    activityRef.get().toggleControls("show");
                    break;
                case 5: //toggleControls("hide")
                    activityRef.get().toggleControls("hide");
                    break;
                case 6: // setOrientation("Portrait");
                    activityRef.get().setOrientation("Portrait");
                    break;
                // Reads micEnabled at handling time, so the icon shows whatever the field holds
                // when the message runs, not when it was sent.
                case 7: //setMic
                    activityRef.get().tivMicV.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV,
                            activityRef.get().micEnabled ? R.mipmap.domestic_live_mic_on_r : R.mipmap.domestic_live_mic_off_r);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created in initView; onDestroy clears it, so delayed hides, playback restarts and preview
     * tasks posted on it never run after the activity is destroyed.
     */
    Handler handler;
    private boolean isLandscape = false;
    /**
     * Package-private so RecordCallback and RecordStatusCallback can write it; it is set from
     * camera status replies and gates the resolution picker, gallery, settings and the flash gif.
     */
    boolean isRecording = false;
    private boolean controlsVisible = false;
    private boolean micEnabled = false;
    /**
     * Frame height read from layout params in initView; portrait restores it, and a value of 0
     * leaves the frame size unchanged.
     */
    private int defaultFrameHeight = 0;


    CameraRequester apiClient;
    /**
     * Picker entries, chosen in initView from AppConstants.wifiName; resolutionIndex indexes into
     * this array.
     */
    private String[] resolutions;
    /**
     * Stays 0 until the camera menu reports a value found in resolutions or a resolution change
     * succeeds, so the picker opens on the first entry by default.
     */
    private int resolutionIndex;
    /**
     * Placeholder label until queryCameraMenu or setVideoResolution replaces it with the camera's
     * value.
     */
    private String resolution = "H/D";
    /**
     * Preview stream address from the launching intent; when it is null, startPlayback and the
     * post-switch refresh do nothing.
     */
    private String fileUrl;

    /**
     * Replaces the base bar setup with a light-font status bar in the title colour that fits
     * system windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.purple_title).fitsSystemWindows(true).init();
    }

    /**
     * 初始化view
     */

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Mic and camera-switch labels start greyed out; the mic label turns black once code 7
        // reports the camera's mic state. The frame height must be captured here, before
        // setOrientation changes the layout params.
        llMicH.setVisibility(View.GONE);
        mTimer.setVisibility(View.INVISIBLE);
        tivMicV.setTextColor(getResources().getColor(R.color.mask_color));
        tivSwitchCam.setTextColor(getResources().getColor(R.color.mask_color));
        RxBus.getDefault().register(this);
        video_view.setKeepScreenOn(true);
        defaultFrameHeight = frameLayout.getLayoutParams().height;
        apiClient = new CameraRequester();
        // 初始化解析度
        if ("BL980WiFi".equals(AppConstants.wifiName)) {
            // Three names map to resource arrays, one name gets a fixed two-entry list, and every
            // other name falls back to the default array.
            resolutions = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if ("PG17-C".equals(AppConstants.wifiName)) {
            resolutions = new String[]{"1296P30", "1080P30"};
        } else if ("M300".equals(AppConstants.wifiName)) {
            resolutions = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if ("M300_JAPAN".equals(AppConstants.wifiName)) {
            resolutions = getResources().getStringArray(R.array.m_star_resolution_lists_m300_japan);
        } else {
            resolutions = getResources().getStringArray(R.array.m_star_resolution_list);
        }

        // The handler has to exist before initPlayer, because the player listener and onResume
        // post to it.
        handler = new ActivityHandler(LiveMStarActivity.this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
        fileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
    }
    /**
     * Uses a surface view with an IjkPlayer built from the shared video config, and registers this
     * activity for state callbacks; the URL is set later in startPlayback.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer mIjkPlayer = new IjkPlayer(this);
        mIjkPlayer.setVideoConfiguration(AppConstants.videoConfig);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mIjkPlayer) //设置自定义的media player, 注意, 必须为AbstractPlayer的子类
                .build());
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resolution);
    }


    @Override
    protected void onResume() {
        // Each resume forces portrait via code 6, shows the loading dialog and restarts the status
        // chain. exitPlayback returns at once, so startPlayback begins the stream while the camera
        // queries are still pending.
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessage(6);// setOrientation("Portrait");
        }
        WaitDialog.show(LiveMStarActivity.this, getString(R.string.main_loading));
        exitPlayback();
        startPlayback();
    }

    /**
     * 播放界面不播放时释放播放器资源。
     */
    @Override
    protected void onPause() {
        // Playback is stopped and released here; onResume starts it again, so the player never
        // stays open while the screen is in the background.
        super.onPause();
        TipDialog.dismiss();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // On an error state the view is refreshed to retry and the loading dialog is closed. When
        // playing starts, the gif setup waits 2 s on the handler, so onDestroy can cancel it.
        if (playState != -1) { // -1: error
            if (playState == 3) { // 3: playing
                handler.postDelayed(() -> showPreviewGif(), 2000);
            }
        } else {
            video_view.refresh();
            TipDialog.dismiss();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void onDestroy() {
        // Messages are cleared before the base teardown so no queued view update can reach views
        // being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 在onStart中启动服务
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs before stopServices; onStop also stops a message service that this class never
        // starts.
        tvRes.recycle();
        stopServices();
    }

    /**
     * Back is always consumed here; handleBackPressed decides between leaving landscape and
     * finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Record, mic, snapshot and settings clicks are dropped when isFastClick reports a recent
     * click; gallery and camera switch show the loading dialog first, because their replies are
     * asynchronous.
     */
    @OnClick({R.id.tv_live_resolution_h, R.id.live_back, R.id.live_horizontal_screen, R.id.live_vertical_screen, R.id.tv_live_record_h, R.id.cv_live_record,
            R.id.cv_live_resolution, R.id.cv_live_galley, R.id.frameLayout, R.id.cv_live_s_mode, R.id.ll_live_shot_h, R.id.tv_live_snap, R.id.cv_live_s_camera,
            R.id.cv_live_mic_v, R.id.ijk_settings, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                handleBackPressed();
                break;
            case R.id.frameLayout:
                // Tapping the video flips controlsVisible, so the same tap shows or hides the
                // overlay.
                toggleControls(controlsVisible ? "hide" : "show");
                break;
            case R.id.tv_live_resolution_h:
                showResolutionPicker(true);
                break;
            case R.id.live_back:
                handleBackPressed();
                break;
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                // Both orientation buttons toggle from the current isLandscape value rather than
                // naming a fixed target.
                setOrientation(isLandscape ? "Portrait" : "Landscape");
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if(isFastClick())
                    return;
                WaitDialog.show(LiveMStarActivity.this, getString(R.string.main_loading));
                toggleRecording(true);
                break;
            case R.id.cv_live_resolution:
                showResolutionPicker(false);
                break;
            case R.id.cv_live_mic_v:
                if(isFastClick())
                    return;
                toggleMic();
                break;
            case R.id.cv_live_galley:
                WaitDialog.show(LiveMStarActivity.this, getString(R.string.main_loading));
                openGallery();
                break;
            case R.id.cv_live_s_camera:
                WaitDialog.show(LiveMStarActivity.this, getString(R.string.main_loading));
                toggleCamera();
                break;
            case R.id.cv_live_s_mode:
                showToast(R.string.note_not_support);
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                if(isFastClick())
                    return;
                capturePhoto();
                break;
            case R.id.ijk_settings:
                if(isFastClick())
                    return;
                openSettings();
                break;
        }
    }

    /**
     * Runs 2 s after playback starts; it always clears the spinner and dialog, but only shows the
     * recording UI and flash gif when isRecording is set by then.
     */
    private void showPreviewGif() {
        hideProgress();
        TipDialog.dismiss();
        if (!isRecording)
            return;
        showRecordingStarted();
        try {
            // GifDrawable can throw while reading the resource; the error is printed and the gif
            // view keeps its previous drawable.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOrientation(String orientation) {
        // Queued rather than direct, so the controls are shown only after the layout changes below
        // have been applied.
        handler.sendEmptyMessage(4); //toggleControls("show");
        switch (orientation) {
            case "Landscape":
                isLandscape = true;
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // Landscape makes the frame fill its parent; portrait later puts back the height
                // saved in initView.
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case "Portrait":
                isLandscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                // Pauses the calling thread 700 ms before leaving fullscreen and requesting
                // portrait.
                SystemClock.sleep(700);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (defaultFrameHeight != 0) {
                    frameLayout.getLayoutParams().height = defaultFrameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
        }
    }


    /**
     * Slides the three overlay bars in landscape, or only the bottom bar in portrait, each over
     * 300 ms.
     */
    private void toggleControls(String action) {

        switch (action) {
            case "show":
                controlsVisible = true;
                if (isLandscape) {
                    ViewSlideAnimator.getInstance().slideInFromRight(mMic_pic, 300L);
                    ViewSlideAnimator.getInstance().slideInFromTop(mLinearHead, 300L);
                    ViewSlideAnimator.getInstance().slideInFromBottom(mLinearBottom, 300L);
                } else {
                    ViewSlideAnimator.getInstance().slideInFromBottom(mLive, 300L);
                }
                // When isCalledWithin(4000) reports a recent call, no new auto-hide is queued and
                // a hide that is already pending still fires; otherwise code 5 hides the controls
                // 4 s later.
                if(isCalledWithin(4000))
                    return;
                handler.sendEmptyMessageDelayed(5, 4000); //toggleControls("hide");
                break;
            case "hide":
                controlsVisible = false;
                if (isLandscape) {
                    ViewSlideAnimator.getInstance().slideOutToRight(mMic_pic, 300L);
                    ViewSlideAnimator.getInstance().slideOutToTop(mLinearHead, 300L);
                    ViewSlideAnimator.getInstance().slideOutToBottom(mLinearBottom, 300L);
                } else {
                    ViewSlideAnimator.getInstance().slideOutToBottom(mLive, 300L);
                }
                break;
        }
    }

    /**
     * Sends the opposite of the cached state, ON when micEnabled is false, and flips the cache
     * only when the reply contains OK, so a failed reply leaves the icon as it was.
     */
    private void toggleMic() {
        String cmd = micEnabled ? "OFF" : "ON";
        apiClient.postGatewayValue("set", "addMIC", cmd, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                showToast(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String s) {
                if (s.contains("OK")) {
                    micEnabled = !micEnabled;
                    handler.sendEmptyMessage(7);//setMic
                    showToast(R.string.note_settings_done);
                }
            }
        });
    }

    //只在onStop调用
    private void stopServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    //设置分辨率
    private void setVideoResolution(int index, String resolution) {
        // Called after the picker has stopped playback. Every outcome restarts it: at once on
        // error, or 1 s after a reply. The index and label change only on an OK reply.
        apiClient.postGatewayValue("set", "Videores", resolution, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
                startPlayback();
                showToast(R.string.dash_setting_error);
            }
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    showToast(R.string.note_settings_done);
                    resolutionIndex = index;
                    LiveMStarActivity.this.resolution = resolution;
                    // Both fields are written before code 1 is sent, so the handler reads the new
                    // value.
                    handler.sendEmptyMessage(1); // setResolution();
                } else {
                    showToast(R.string.dash_setting_error);
                }
                handler.postDelayed(() -> startPlayback(), 1000);
            }
        });
    }

    /**
     * setUrl runs on every call, so a resume or resolution change reconnects to the same stream.
     */
    private void startPlayback() {
        if (fileUrl != null) {
            video_view.setUrl(fileUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Blocked while recording. The highlight flag is true only for the landscape button, and the
     * dismiss listener always clears the arrow. Picking an entry stops the player before
     * setVideoResolution runs.
     */
    private void showResolutionPicker(boolean highlight) {
        if (isRecording) {
            showToast(R.string.live_stop_video);
            return;
        }
        if (highlight)
            tvRes.setArrowState(getApplicationContext(), tvRes, true);
        PickerDialogBuilder popup = new PickerDialogBuilder(LiveMStarActivity.this);
        popup.setDismissListener(new PopupDismissListener() {
            @Override
            public void onDismiss() {
                tvRes.setArrowState(getApplicationContext(), tvRes, false);
            }

            @Override
            public void onShow() {

            }
        });
        // Fixed popup size; the list opens on resolutionIndex.
        popup.setWidth(600);
        popup.setHeight(580);
        popup.build(resolutions, resolutionIndex, R.color.ic_lavender_central, new PickerDialogBuilder.OnSelectListener() {
            @Override
            public void onSelect(int index, String resolution) {
                video_view.stopPlayback();
                video_view.release();
                WaitDialog.show(LiveMStarActivity.this, getString(R.string.main_loading));
                setVideoResolution(index, resolution);
            }
        }).show();
    }

    /**
     * Asks the camera for its preview status before leaving; a reply containing Recording keeps
     * the user here. If the query fails, the cached isRecording decides instead.
     */
    private void openSettings() {
        apiClient.getGatewayValue("get", "Camera.Preview.MJPEG.status.*", new CallbackObserver<String>() {
            private void startSettingsActivity() {
                openActivity(CameraSettingsActivity.class);
                // This activity finishes, so returning from settings starts a new instance that
                // runs the whole onResume chain again.
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
            @Override
            protected void handleError(Throwable throwable) {
                if (isRecording) {
                    showToast(R.string.live_stop_video);
                    return;
                }
                startSettingsActivity();
            }
            @Override
            protected void handleResult(String response) {
                if (response.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    startSettingsActivity();
                }
            }
        });
    }

    /**
     * Same status gate as openSettings, but it also closes the loading dialog on every path that
     * stays on this screen.
     */
    private void openGallery() {
        apiClient.getGatewayValue("get", "Camera.Preview.MJPEG.status.*", new CallbackObserver<String>() {
            private void startPhotosActivity() {
                openActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.dismiss();
                if (isRecording) {
                    showToast(R.string.live_stop_video);
                    return;
                }
                startPhotosActivity();
            }
            @Override
            protected void handleResult(String response) {
                if (response.contains("Recording")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_stop_video);
                } else {
                    startPhotosActivity();
                }
            }
        });
    }

    /**
     * For one Wi-Fi name a snapshot is refused while recording; every other camera is sent the
     * capture command whatever the recording state.
     */
    private void capturePhoto() {
        if ("AZDOME_M17".equals(AppConstants.wifiName)) {
            if (isRecording) {
                showToast(R.string.live_stop_video);
                return;
            }
        }

        apiClient.postGatewayValue("set", "Video", "capture", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                showToast(R.string.live_capture_failed);
                CalveRelLog.error("LiveMStarActivity", String.valueOf(throwable));
            }
            @Override
            protected void handleResult(String result) {
                // Replies are matched by substring in order, so a reply containing both OK and the
                // SD error text counts as captured.
                if (result.contains("OK")) {
                    showToast(R.string.live_captured);
                } else if (result.contains("SD card error")) {
                    showToast(R.string.live_no_tf);
                } else {
                    showToast(R.string.live_capture_failed);
                }
            }
        });
    }

    /**
     * Reads the current source and asks for the other one; front is tested first, so a reply
     * naming both cameras switches to rear.
     */
    private void toggleCamera() {
        apiClient.getGatewayValue("get", "Camera.Preview.Source.1.Camid", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
            @Override
            protected void handleResult(String response) {
                if (response.contains("OK") && response.contains("front")) {
                    switchCamera("rear");
                } else if (response.contains("OK") && response.contains("rear")) {
                    switchCamera("front");
                } else {
                    TipDialog.dismiss();
                }
            }
        });
    }

    /**
     * A rear request without OK is taken to mean no rear camera and greys the PIP label. Any OK
     * reply reloads the camera icon and, when a URL exists, refreshes the stream; other replies
     * only close the dialog.
     */
    private void switchCamera(final String camId) {
        apiClient.postGatewayValue("setcamid", "Camera.Preview.Source.1.Camid", camId, new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
            @Override
            protected void handleResult(String response) {
                if (camId.equals("rear") && !response.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
                } else if (response.contains("OK")) {
                    refreshCameraIcon();
                    if (fileUrl != null) {
                        video_view.refresh();
                    }
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                } else {
                    TipDialog.dismiss();
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                }
            }
        });
    }
    /**
     * Skipped when isCalledWithin(2000) reports a recent call, so toasts fired in quick
     * succession, such as a status toast after a settings toast, can be dropped.
     */
    final void showToast(int message) {
        if (isCalledWithin(2000))
            return;
        MessageToast.ToastBuilder toast = new MessageToast.ToastBuilder(LiveMStarActivity.this);
        toast.setMessage(message);
        toast.setDuration(1000);
        toast.setGravity(Gravity.BOTTOM);
        toast.show();
    }
    /**
     * Shown on any reply: front when the text contains front, otherwise rear. The badge is hidden
     * only when the request fails.
     */
    final void refreshCameraIcon() {
        apiClient.getGatewayValue("get", "Camera.Preview.Source.1.Camid", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ivCamId.setVisibility(View.GONE);
            }
            @Override
            protected void handleResult(String response) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(response.contains("front") ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
                tivPIP.setDrawableTop(tivPIP, response.contains("front") ? R.mipmap.domestic_live_camera_f : R.mipmap.domestic_live_camera_r);
            }
        });
    }

    /**
     * The same record command is sent to start or stop; RecordCallback and RecordStatusCallback
     * read back the real state. fromUser is false only for the automatic start from
     * checkVideoStatus.
     */
    private void toggleRecording(boolean fromUser) {
        apiClient.postGatewayValue("set", "Video", "record", new RecordCallback(LiveMStarActivity.this, fromUser));
    }

    /**
     * Used when the camera reports an SD card error: greys the snapshot, gallery and record labels
     * and makes the gallery and snapshot views unclickable. enableControls undoes each change.
     */
    private void disableControls() {
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);
        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color)));
        tivSnap.setTextColor(getResources().getColor(R.color.mask_color));
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));
        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    /**
     * Switches both record buttons to the stop icon and shows the recording gif view;
     * showRecordingStopped reverses each change.
     */
    final void showRecordingStarted() {
        gifImageView.setVisibility(View.VISIBLE);
        tivRecordV.setText(R.string.live_video_stop);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void enableControls() {
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);
        // A null tint list removes the grey tint that disableControls applied to the capture icon.
        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(getResources().getColor(R.color.white));
        tivGalley.setTextColor(getResources().getColor(R.color.black));
        tivRecordV.setTextColor(getResources().getColor(R.color.black));
        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);
    }

    final void showRecordingStopped() {
        gifImageView.setVisibility(View.INVISIBLE);
        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    /**
     * Only shows a toast; the record icons are changed by showRecordingStarted and
     * showRecordingStopped.
     */
    final void showRecordState(boolean started) {
        if (started) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Back leaves landscape first through code 6, and only a second back in portrait finishes the
     * activity.
     */
    private void handleBackPressed() {
        if (isLandscape) {
            handler.sendEmptyMessage(6); // setOrientation("Portrait")
        } else {
            finish();
        }
    }

    /**
     * Second step of the resume chain. Reply lines are split on newlines; for example
     * Camera.Menu.VideoRes=1080P30 with resolutions {1296P30, 1080P30} gives resolution 1080P30
     * and index 1. A value not in the list updates the label but keeps the old index.
     */
    private void queryCameraMenu() {
        apiClient.getGatewayValue("get", "Camera.Menu.*", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // A failed menu query does not stop the chain; the recording check still runs.
                checkVideoStatus();
            }
            @Override
            protected void handleResult(String result) {
                String[] str = result.split("\\n");
                for (String s : str) {
                    if (s.contains("Camera.Menu.VideoRes=")) {
                        resolution = s.replace("Camera.Menu.VideoRes=", "");
                        for (int i = 0; i < resolutions.length; i++) {
                            if (resolutions[i].equals(resolution)) {
                                resolutionIndex = i;
                                break;
                            }
                        }
                        handler.sendEmptyMessage(1); // setResolution();
                    }
                    if (s.contains("Camera.Menu.addMIC=")) {
                        String mic = s.replace("Camera.Menu.addMIC=", "");
                        // Any value containing ON enables the mic; code 7 then redraws the icon
                        // from this field.
                        micEnabled = mic.contains("ON");
                        handler.sendEmptyMessage(7);//setMic();
                    }
                }
                // Runs after every line has been parsed, so recording status is checked last.
                checkVideoStatus();
            }
        });
    }
    
    /**
     * Last step of the chain. If the camera already reports Videomode and Recording, the cached
     * flag is set and only the icon is refreshed; any other reply triggers an automatic record
     * command with fromUser false.
     */
    private void checkVideoStatus() {
        apiClient.getGatewayValue("get", "Camera.Preview.MJPEG.status.*", new CallbackObserver<String>() {
            private void finishWithAnimation() {
                LiveMStarActivity.this.finish();
                overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
            }
            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.dismiss();
                CalveRelLog.error("yang", "initVideoStatus_videoStatus_throwable:" + throwable.getMessage());
                ConfirmDialog dialog = ConfirmDialog.create(LiveMStarActivity.this);
                dialog.showConfirm(dialog, false, getResources().getString(R.string.dialog_activity_title) + " : " + throwable.getMessage(),
                        getResources().getString(R.string.wifi_connect_error), () -> dialog.dismiss(),
                        () -> finishWithAnimation());
            }

            @Override
            protected void handleResult(String s) {
                CalveRelLog.debug("yang", "LiveMStarActivity_videoStatus_s:" + s);

                isRecording = s.contains("Videomode") && s.contains("Recording");
                if (s.contains("Videomode") && s.contains("Recording")) {
                    TipDialog.dismiss();
                    refreshCameraIcon();
                } else {
                    toggleRecording(false);
                }
            }
        });
    }

    /**
     * First step of the chain: takes the camera out of playback mode. The menu query runs whether
     * this succeeds or fails, and the reply only chooses between enabling and disabling the
     * SD-dependent controls.
     */
    private void exitPlayback() {
        apiClient.postGatewayValue("set", "Playback", "exit", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                queryCameraMenu();
            }
            @Override
            protected void handleResult(String s) {
                queryCameraMenu();
                if (s.contains("OK")) {
                    handler.sendEmptyMessage(2); //enableControls();
                } else if (s.contains("SD card error")) {
                    showToast(R.string.live_no_tf);
                    handler.sendEmptyMessage(3); //disableControls();
                }
            }
        });
    }

    /**
     * Handles the record command reply. OK marks recording, re-enables the controls and asks for
     * the actual preview status. An SD error stops recording in the UI and toasts only for user
     * presses; any other reply changes nothing.
     */
    private static class RecordCallback extends CallbackObserver<String> {
        final LiveMStarActivity activity;
        final boolean fromUser;

        RecordCallback(LiveMStarActivity activity, boolean fromUser) {
            this.activity = activity;
            this.fromUser = fromUser;
        }

        @Override
        protected void handleError(Throwable throwable) {
            TipDialog.dismiss();
        }

        @Override
        protected void handleResult(String result) {
            if (result.contains("OK")) {
                // Provisional: RecordStatusCallback overwrites this from the status reply that
                // follows.
                activity.isRecording = true;
                activity.handler.sendEmptyMessage(2); //enableControls();
                activity.apiClient.getGatewayValue("get", "Camera.Preview.MJPEG.status.*", new RecordStatusCallback(this));
            } else if (result.contains("SD card error")) {
                TipDialog.dismiss();
                if (fromUser) {
                    activity.showToast(R.string.live_no_tf);
                }
                activity.handler.sendEmptyMessage(3); //disableControls();
                activity.showRecordingStopped();
                activity.isRecording = false;
            }
            // The automatic start from checkVideoStatus refreshes the camera icon on every reply,
            // including errors in the reply text.
            if (!fromUser)
                activity.refreshCameraIcon();
        }
    }
    /**
     * Reads the preview status after a record command. Videomode with Recording shows the
     * recording UI, toasting only for user presses; Videomode with Standby always toasts and shows
     * the stopped UI; other replies only close the dialog.
     */
    private static class RecordStatusCallback extends CallbackObserver<String> {
        final RecordCallback parent;
        RecordStatusCallback(RecordCallback parent) {
            this.parent = parent;
        }
        @Override
        protected void handleError(Throwable throwable) {
            TipDialog.dismiss();
        }
        @Override
        protected void handleResult(String s) {
            // This is the value that lasts from the record sequence; any reply without both
            // markers counts as not recording.
            parent.activity.isRecording = s.contains("Videomode") && s.contains("Recording");
            TipDialog.dismiss();
            //录制中
            if (s.contains("Videomode") && s.contains("Recording")) {
                if (parent.fromUser) {
                    parent.activity.showRecordState(true);
                }
                parent.activity.showRecordingStarted();
            }
            //录制停止
            else if (s.contains("Videomode") && s.contains("Standby")) {
                parent.activity.showRecordState(false);
                parent.activity.showRecordingStopped();
            }
        }
    }

    /**
     * Only changes visibility when the spinner is showing; showPreviewGif calls it once playback
     * has started.
     */
    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Called from initPlayer, so the spinner shows until playback reaches the playing state.
     */
    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

}
