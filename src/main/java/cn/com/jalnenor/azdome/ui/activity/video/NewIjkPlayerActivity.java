/*
 * Plays one video, either from a remote device (the "arg_key_device" extra is 0) or from a local
 * file (extra is 1), and offers sharing, downloading, clip cutting and deleting around it.
 * initView reads the extras into videoPath, videoFileName, fileName and related fields and sets
 * which buttons show; setupPlayer then picks a player core and starts playback. initVideoEditor
 * routes time marks from the video view to onTimeMarked, which opens the cut dialog. A download
 * goes through FileDownloader with progressDialog and is then copied into MediaStore. A remote
 * delete is dispatched on AppConstants.platformType to one of four backends, and each success path
 * returns result -8 with the "index" extra.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.CameraApi;
import shared.common.app.support.map.MapOverlay;
import shared.common.app.support.util.FileNameUtil;
import shared.common.app.support.util.UriHelper;
import shared.common.app.support.util.edit.VideoEditor;
import app.base.common.download.DownloadCallback;
import app.base.common.download.FileDownloader;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;
import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.TimeFormatUtil;
import app.base.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;
import cn.com.jalnenor.lddialog.LDAlertDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import external.share.system.ShareIntent;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {
    //播放器控件
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    /**
     * Title bar text; both device branches in initView fill it with the display name of videoPath.
     */
    @BindView(R.id.ijk_path_name)
    TextView tvPathName;
    /**
     * Download button; hidden in local mode, where there is nothing to fetch.
     */
    @BindView(R.id.video_down)
    RelativeLayout video_down;
    /**
     * Delete button; hidden for remote "Ro" files by initView.
     */
    @BindView(R.id.video_del)
    RelativeLayout mVideoDel;
    /**
     * Download label; onResume greys its text and icon once the downloaded copy exists at
     * downloadDir + fileName.
     */
    @BindView(R.id.tiv_ijk_video_down)
    TextImageView videoViewDown;
    /**
     * Map shown only in local mode, where a MapOverlay is attached to it on play state 3.
     */
    @BindView(R.id.mapbox_view)
    MapView mBoxMapView;
    /**
     * Share button, made visible in local mode.
     */
    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;
    private String fileName;//文件名
    //下载进度
    private LoadingDialog progressDialog;
    /**
     * Only assigned in remote mode, from videoFileName; always joined with fileName to build the
     * local copy path.
     */
    private String downloadDir;//文件下载目录
    /**
     * Sent back to the caller in the "index" extra after a successful remote delete.
     */
    private int itemPosition;

    //当前播放地址
    private String videoPath;
    /**
     * In remote mode a folder name such as "Movie" or "Ro"; setupPlayer and cutVideo also test it
     * with contains, so it must not be null when they run.
     */
    private String videoFileName;
    /**
     * Only filled in local mode; sharing goes to VideoShareActivity when it is at least 15 and the
     * API level is 23 or higher.
     */
    private int videoDuration;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; used to
     * close the progress dialog 2000 ms after a download completes.
     */
    private Handler handler = new Handler();
    /**
     * File name passed to whichever remote delete backend runs.
     */
    private String localFileName;
    /**
     * Built in initVideoEditor over videoPath; cutVideo drives it.
     */
    private VideoEditor videoEditor;
    /**
     * Created lazily on the first play state 3 in local mode; released and set to null on state
     * -1, so the next state 3 builds a new one.
     */
    private MapOverlay mapOverlay;
    //状态监听是否还未添加
    private boolean listenerPending = true;
    //播放器类型，true优先IjkPlayer, false为ExoPlayer
    private boolean preferIjkPlayer = true;
    /**
     * Static, so every instance shares it and each initView overwrites it; the state listener and
     * the delete dialogs branch on it.
     */
    public static int deviceType;
    /**
     * Set false when onPause cancels a running download, so that onRestart can report the failure
     * once and reset it.
     */
    private boolean downloadOk = true;

    /**
     * Playback position at the first mark; compared with the position at the second mark to decide
     * which mark is the start.
     */
    private int startPosition = 0;
    /**
     * Mark text with an "00:" prefix; null means no mark yet, and both marks are cleared after a
     * successful cut or a cancel.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Each platform-4 delete appends localFileName here before the list is handed to
     * DeviceManager.
     */
    private List<String> deleteList = new ArrayList<>();

    //初始化方法，声明layout文件，会初始化地图SDK
    @Override
    public int getLayoutId() {
        //初始化地图SDK
        Mapbox.getInstance(this, getString(R.string.access_token));
        // Mapbox is initialised before the layout id is returned, so the SDK is ready when the
        // layout with the MapView is inflated.
        return R.layout.activity_new_ijkplayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Undoes the RxBus registration made in initEvents and detaches stateListener, so player
        // callbacks no longer reach this finishing activity.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        videoView.removeOnVideoViewStateChangeListener(stateListener);
        releaseVideoView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the player before finishing, so playback stops at once rather than
        // at onDestroy; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null)
                releaseVideoView();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // progressDialog is built at the end of initView and dereferenced here; an open progress
        // dialog means a download is running, so it is cancelled and flagged for onRestart.
        if (progressDialog.isProgressShowing()) {
            FileDownloader.cancel();
            progressDialog.close();
            downloadOk = false;
        }
        if (videoView != null) {
            // Paired with start in onStart, so playback pauses while the activity is hidden and
            // resumes when it comes back.
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!downloadOk) {
            ToastUtil.showShortRes(R.string.album_download_failed);
            downloadOk = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a download finished while the screen was visible or in the
        // background is reflected here.
        if (StorageUtil.fileExists(downloadDir + fileName)) {
            videoViewDown.setTextColor(getResources().getColor(R.color.mask_color));
            // The drawable tint and getColor with a theme argument both need API 23, so older
            // devices only get the text colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                videoViewDown.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color, null)));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) {
            videoView.start();
        }
    }

    @OnClick({R.id.ijk_back, R.id.ijk_share, R.id.video_down, R.id.video_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_share:
                // Playback pauses first so the video does not keep running behind the share screen
                // or chooser.
                videoView.pause();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && videoDuration >= 15) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", videoPath);
                    startActivity(VideoShareActivity.class, intent);
                } else {
                    // For short clips or older devices, a forced system chooser is built over a
                    // content URI that UriHelper makes from videoPath.
                    ShareIntent.Builder builder = new ShareIntent.Builder(this);
                    builder.setContentType("video/*");
                    builder.setFileUri(UriHelper.fromFile(mContext, new File(videoPath)));
                    builder.setTitle(getResources().getString(R.string.settings_video_settings));
                    builder.setForceChooser(true);
                    (builder.build()).share();
                }
                break;
            case R.id.video_down:
                downloadVideo();
                break;
            case R.id.video_del:
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registration is undone in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // immersionBar 为基类字段
        immersionBar = ImmersionBar.with(this);
        // Light status bar text on the purple title colour, with fitsSystemWindows so content
        // stays below the status bar.
        immersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bd = getIntent().getExtras();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (intent != null) {
            // A missing extra defaults to 0, so the remote branch runs.
            deviceType = intent.getIntExtra("arg_key_device", 0);
            if (deviceType == 0) {
                // Remote mode: videoPath is the stream URL; fileName and downloadDir locate the
                // local copy, and localFileName is the name used for deletion.
                videoPath = intent.getStringExtra("arg_key_file_browse_url");
                videoFileName = intent.getStringExtra("arg_key_file_browse_file");
                localFileName = intent.getStringExtra("arg_key_file_browse_local_file");
                fileName = intent.getStringExtra("arg_key_file_browse_name");
                itemPosition = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                videoPath.toUpperCase().contains("EMER");
                // The albums' download folder for videoFileName ("Movie" or "Ro"), ending in "/" so
                // that fileName can be appended directly.
                downloadDir = StorageUtil.downloadDir(videoFileName);
                tvPathName.setText(FileNameUtil.getDisplayName(videoPath));
                // Remote "Ro" files get no delete button, whatever the platform type.
                if ("Ro".equals(videoFileName)) {//影藏删除按钮
                    mVideoDel.setVisibility(View.GONE);
                }
                mBoxMapView.setVisibility(View.GONE);
            } else if (deviceType == 1) {
                // In local mode videoPath and duration come from the bundle, while videoFileName
                // is read from the intent.
                if (bd != null) {
                    videoPath = bd.getString("arg_key_file_browse_local");
                    videoFileName = intent.getStringExtra("arg_key_file_browse_file");
                    videoDuration = bd.getInt("arg_key_file_browse_videotime");
                }

                video_down.setVisibility(View.GONE);
                ijk_share.setVisibility(View.VISIBLE);
                tvPathName.setText(FileNameUtil.getDisplayName(videoPath));
                mBoxMapView.setVisibility(View.VISIBLE);
            }
        }
        videoView.setKeepScreenOn(true);
        // setupPlayer reads videoPath, videoFileName, downloadDir and fileName, so it must run
        // after the extras above are read; initVideoEditor then builds the editor over the same
        // videoPath.
        setupPlayer();
        initVideoEditor();

        if (deviceType == 0 && videoFileName.equals("Ro")) {
            // For remote "Ro" files, platform types 2 and 3 hide the delete button, and types 1
            // and 4 keep the visibility set above.
            switch (AppConstants.platformType) {
                case 1:
                case 4:
                    break;
                case 2:
                case 3:
                    mVideoDel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // Built last and cancelable, starting at 0 percent; downloadVideo updates it, and onPause
        // and dismissProgress close it.
        LoadingDialog.LoadingDialogBuilder ldlBuilder = new LoadingDialog.LoadingDialogBuilder(NewIjkPlayerActivity.this);
        ldlBuilder.setProgress(0);
        ldlBuilder.setCancelable(true);
        progressDialog = ldlBuilder.build();
        progressDialog.setDialogCallback(new PlayerDialogCallback(this));
    }


    /**
     * Shows the two marks as two message lines; confirming cuts from "from" to "to", and
     * cancelling clears both marks so marking can start again.
     */
    private void showEditDialog(String from, String to) {
        LDDialog.Builder dlg = new LDDialog.Builder(this);
        dlg.setTitle(getResources().getString(R.string.video_ijk_edit_title));
        String startText = String.format(getResources().getString(R.string.video_ijk_edit_start_time), from);
        String endText = String.format(getResources().getString(R.string.video_ijk_edit_end_time), to);
        dlg.setMessage(startText + "\n" + endText);
        dlg.setWidthScale(0.8f);
        dlg.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog) -> cutVideo(from, to, dialog));
        dlg.setNegativeButton(getResources().getString(R.string.album_cancel), (dialog) -> cancelEdit(dialog));
        dlg.show();
    }

    /**
     * Core choice example: with preferIjkPlayer true, a path containing ".MOV" gets IjkPlayer and
     * one containing ".MP4" gets ExoMediaPlayer. After state 117 sets the flag false, a ".MOV"
     * path whose videoFileName holds neither ".mov" nor ".mp4" falls through to the last branch
     * and gets ExoMediaPlayer.
     */
    private void setupPlayer() {
        StandardVideoController controller = new StandardVideoController(this);

        //根据扩展名来决定使用哪个内核来播放
        if ((preferIjkPlayer && videoPath.contains(".MOV")) || videoFileName.contains(".mov")) {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(new IjkPlayer(NewIjkPlayerActivity.this))
                    .build());
            CalveRelLog.debug("NewIjkPlayerActivity", "使用IjkPlayer内核");
        } else if ((preferIjkPlayer && videoPath.contains(".MP4") || videoFileName.contains(".mp4"))) {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(new ExoMediaPlayer(this))
                    .build());
            CalveRelLog.debug("NewIjkPlayerActivity", "使用ExoMediaPlayer内核");
        } else if (preferIjkPlayer) {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(new IjkPlayer(NewIjkPlayerActivity.this))
                    .build());
            CalveRelLog.debug("NewIjkPlayerActivity", "使用IjkPlayer内核");
        } else {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()
                    .setCustomMediaPlayer(new ExoMediaPlayer(this))
                    .build());
            CalveRelLog.debug("NewIjkPlayerActivity", "使用ExoMediaPlayer内核");
        }
        // The controller set here is replaced at the end of the method by the local controller,
        // which is the one whose edit mode is configured.
        videoView.setVideoController(new StandardVideoController(this));

        //增加监听器，只需要添加一次
        if (listenerPending) {
            videoView.addOnVideoViewStateChangeListener(stateListener);
            listenerPending = !listenerPending;
        }
        CalveRelLog.debug("ltnq videourl", videoPath);
        switch (deviceType) {
            case 0:
                // Remote mode plays the downloaded copy when one exists, with editing off;
                // otherwise it streams videoPath with editing on.
                if (StorageUtil.fileExists(downloadDir + fileName)) {//视频本地已经存在,直接加载本地视频
                    videoView.setUrl("file://" + downloadDir + fileName);
                    videoView.start();
                    controller.setVideoEdit(false);
                } else {
                    videoView.setUrl(videoPath);
                    videoView.start();
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                // Local mode plays videoPath as a file URL, with editing off.
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + videoPath );
                videoView.start();
                controller.setVideoEdit(false);
                break;
            default:
                break;
        }
        videoView.setVideoController(controller);
        videoView.setScreenScale(3);
    }

    //播放的状态监听
    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                case 1:
                    // State 1 shows a blocking loading dialog; states 2 and -1 dismiss TipDialog.
                    WaitDialog.show( NewIjkPlayerActivity .this,getResources().getString( R.string.main_loading));
                    break;
                case 3:
                    // Local mode only; the first state 3 builds and attaches the overlay for
                    // videoPath and the player, and later ones resume it.
                    if (deviceType == 1) {
                        if (mapOverlay == null)
                        {
                            mapOverlay = new MapOverlay(videoPath);
                            mapOverlay.attach(NewIjkPlayerActivity.this, mBoxMapView, videoView);
                        } else {
                            mapOverlay.resume();
                        }
                    }
                    break;
                case -1:
                    // The overlay is released and cleared, so the next state 3 attaches a new one.
                    if (mapOverlay != null) {
                        mapOverlay.release();
                        mapOverlay = null;
                    }
                    TipDialog.dismiss();
                    break;
                case 2:
                    TipDialog.dismiss();
                    break;
                case 117:
                    //关闭IjkPlayer优先后重新初始化播放器
                    preferIjkPlayer = false;
                    // The old core is released before setupPlayer builds the new one;
                    // preferIjkPlayer stays false for the rest of this activity.
                    videoView.release();
                    setupPlayer();
                    break;
            }
        }
    };

    /**
     * Remote mode confirms with the album_del_undone text and calls deleteRemote; local mode uses
     * album_del_confirm and calls deleteLocal. A null negative listener just closes the dialog.
     */
    private void showDeleteConfirm() {
        switch (deviceType) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> deleteRemote(dialog, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            case 1:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage(getResources().getString(R.string.album_del_confirm));
                builder1.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> deleteLocal(dialog, which));
                builder1.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder1.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing but show a toast if the copy already exists. The target path is stored in prefs
     * while the download runs and removed on completion or error. onError closes the dialog
     * without a toast, and onPause cancels through FileDownloader.cancel.
     */
    private void downloadVideo() {
        if (!StorageUtil.fileExists(downloadDir + fileName)) {
            downloadOk = true;
            CalveRelApplication.prefs.putString("arg_key_calverel_setting_video_down", downloadDir + fileName);
            progressDialog.updateProgress(0, R.string.cam_album_loading, true);
            FileDownloader.download(videoPath, downloadDir, fileName, new DownloadCallback() {
                @Override
                public void onComplete(File data) {
                    CalveRelApplication.prefs.remove("arg_key_calverel_setting_video_down");
                    progressDialog.updateProgress(100, R.string.album_download_saved, true);
                    // The 100 percent "saved" state stays visible for 2000 ms before the dialog
                    // closes, while the gallery copy runs at once.
                    handler.postDelayed(() -> dismissProgress(), 2000);
                    saveToGallery(data, data.getName());
                }

                @Override
                public void onProgress(int progress, long total, long current) {
                    progressDialog.updateProgress(progress, R.string.Downloading, true);
                }

                @Override
                public void onError(Throwable throwable) {
                    CalveRelApplication.prefs.remove("arg_key_calverel_setting_video_down");
                    dismissProgress();
                }
            });
        } else {
            ToastUtil.showShort(getResources().getString(R.string.album_file_exist));
        }
    }

    /**
     * Copies a downloaded file into the shared video collection. On API 29 and up the entry is
     * created pending under a Movies subfolder and only made visible after the copy succeeds.
     * Older versions insert without a relative path. MIME type is always video/mp4.
     */
    private void saveToGallery(File srcFile, String fileName) {
        ContentResolver resolver = getContentResolver();
        Uri uri = null;
        // 创建ContentValues对象
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //保存到 Movies 下的子目录
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/clipvault");
            contentValues.put(MediaStore.Video.Media.TITLE, fileName);
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; for example,
            // 1,700,000,000,123 ms gives 1,700,000,000 for DATE_ADDED.
            contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        } else {
            contentValues.put(MediaStore.Video.Media.TITLE, fileName);
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }

        // If insert returned null or opening the descriptor fails, the copy fails inside this try:
        // the exception is printed and the incomplete entry removed, not published.
        try {
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w");
            FileOutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor());
            FileInputStream fileInputStream = new FileInputStream(srcFile);
            byte[] buffer = new byte[8192];
            int count = 0;
            // Copies in 8192-byte chunks until read returns -1 at end of file.
            while ((count = fileInputStream.read(buffer)) > 0){
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
            fileInputStream.close();
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return;
        }

        // Clearing IS_PENDING after a good copy is what makes the entry visible to other apps on
        // API 29 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, contentValues, null, null);
        }
    }

    private void dismissProgress() {
        progressDialog.close();
    }


    /**
     * On success the output path is shown, both marks are cleared and playback resumes after the
     * pause in cutVideo; on cancel the running FFmpeg job is exited. Time marks from the video
     * view go to onTimeMarked.
     */
    private void initVideoEditor() {
        VideoEditor.Builder builder = new VideoEditor.Builder(this);
        builder.setVideoPath(videoPath);
        videoEditor = builder.build();
        videoEditor.setCallback(new VideoEditor.Callback() {
            @Override
            public void onSuccess(String outputPath) {
                ToastUtil.showShort(outputPath);
                startTime = null;
                endTime = null;
                videoView.start();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShort(message);
            }

            @Override
            public void onCancel() {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        videoView.setVideoEdit(NewIjkPlayerActivity.this::onTimeMarked);
    }

    /**
     * The clip length is the difference of the two HH:mm:ss marks; for example, 00:01:10 to
     * 00:01:40 gives 30000 ms, then 30 seconds, which formatDuration turns into the cut duration.
     * The output goes to the "Movie" download folder if videoFileName contains "Movie", and to
     * "Ro" otherwise.
     */
    private void cutVideo(String from, String to, LDAlertDialog dialog) {
        videoView.pause();
        long lTime = TimeFormatUtil.parseDateMillis(from, "HH:mm:ss");
        long rTime = TimeFormatUtil.parseDateMillis(to, "HH:mm:ss");
        long difference = (rTime - lTime) / 1000;
        String duration = TimeFormatUtil.formatDuration(difference);
        String outputPath = videoFileName.contains("Movie") ?
                StorageUtil.downloadDir("Movie") :
                StorageUtil.downloadDir("Ro");
        videoEditor.cut(outputPath, from, duration);
        dialog.dismiss();
    }

    /**
     * Clearing both marks lets the next mark start a new range.
     */
    private void cancelEdit(LDAlertDialog dialog) {
        startTime = null;
        endTime = null;
        dialog.dismiss();
    }

    /**
     * Stops playback, then deletes localFileName on the device through the backend chosen by
     * platformType. Type 2 releases the player and blocks the calling thread for 250 ms before
     * sending its request.
     */
    private void deleteRemote(DialogInterface dialog, int which) {
        videoView.pause();
        videoView.stopPlayback();
        switch ( AppConstants.platformType ) {
            case 1://HISI
                deleteHisnet(localFileName);
                break;
            case 2:
                videoView.release();
                SystemClock.sleep(250);
                deleteNova(1, 4003, localFileName);
                break;
            case 3:
                deleteHttp(localFileName);
                break;
            case 4:
                deleteList.add( localFileName );
                // Type 4 reports through handleDeleteResult, where 1 means success.
                DeviceManager.getInstance().deleteFiles(deleteList, result -> handleDeleteResult(result) );
                break;
            default:
                break;
        }
    }
    /**
     * Deletes the local media file, posts RxBus event 10008 with value 6, and closes the player.
     */
    private void deleteLocal(DialogInterface dialog, int which) {
        StorageUtil.deleteMediaFile(this, videoPath);
        RxBus.getDefault().post(10008, 6);
        finish();
    }

    //标记剪辑起止时间
    private void onTimeMarked(String time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (startTime == null) {
                startTime = "00:" + time;
                startPosition = (int) videoView.getCurrentPosition();
            } else if (endTime == null) {
                endTime = "00:" + time;
                if (startPosition < (int) videoView.getCurrentPosition()) {
                    showEditDialog(startTime, endTime);
                } else {
                    showEditDialog(endTime, startTime);
                }
            }
        } else {
            ToastUtil.showShortRes(R.string.note_not_support);
        }
    }

    /**
     * Sends type and cmd with the file name through the Nova API; onDeleteCamResult treats status
     * 0 as success.
     */
    private void deleteNova(int type, int cmd, String file) {
        RetrofitFactory.createNovaApi("http://192.168.1.254", CameraApi.class).fetchCamFileListByPath(type, cmd, file)
                .compose(RxSchedulers.apply())
                .subscribe(this::onDeleteCamResult, this::onDeleteCamError);
    }

    /**
     * Sends a "del" action for the file; any string reply counts as success in
     * onDeleteSuccessHttp.
     */
    private void deleteHttp(String file) {
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class).fetchGatewayValue("del", file)
                .compose(RxSchedulers.apply())
                .subscribe(this::onDeleteSuccessHttp, this::onDeleteHttpError);
    }
    /**
     * Any string reply from this delete call counts as success in onDeleteSuccessHisnet.
     */
    private void deleteHisnet(String fileName) {
        RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).deleteHisFile(fileName)
                .compose(RxSchedulers.apply())
                .subscribe(this::onDeleteSuccessHisnet, this::onDeleteErrorHisnet);
    }

    private void onDeleteHttpError(Throwable throwable) {
        CalveRelLog.debug("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Returns result -8 with "index" so the album can drop the item, then finishes.
     */
    private void onDeleteSuccessHisnet(String s) {
        CalveRelLog.debug("nq", String.valueOf(s));
        ToastUtil.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", itemPosition);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteErrorHisnet(Throwable throwable) {
        CalveRelLog.debug("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Only 1 counts as success; any other value shows the failure toast and keeps the player open.
     */
    private void handleDeleteResult(Integer result) {
        if (result == 1) {
            ToastUtil.showShort(getResources().getString(R.string.album_del_done));
            //通知相册删除文件完成
            Intent intent = new Intent();
            intent.putExtra("index", itemPosition);
            setResult(-8, intent);
            finish();
        } else {
            ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
        }
    }


    /**
     * Status 0 is success; this path also returns localFileName in the "mLocal" extra beside
     * "index".
     */
    private void onDeleteCamResult(CamListCmdBean bean) {
        CalveRelLog.debug("ltnq", String.valueOf(bean));
        if (bean.getStatus() == 0) {
            ToastUtil.showShort(getResources().getString(R.string.album_del_done));
            Intent intent = new Intent();
            intent.putExtra("index", itemPosition);
            intent.putExtra("mLocal",localFileName);
            setResult(-8, intent);
            finish();
        } else {
            ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
        }
    }

    private void onDeleteCamError(Throwable throwable) {
        CalveRelLog.debug("ltnq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Stops playback again before finishing and returns result -8 with "index".
     */
    private void onDeleteSuccessHttp(String s) {
        CalveRelLog.debug("nq", String.valueOf(s));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtil.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", itemPosition);
        setResult(-8, intent);
        finish();
    }

    /**
     * 释放播放器资源
     */
    private void releaseVideoView() {
        // Reached from both the back key and onDestroy, so a back press releases the player twice;
        // pause, stop, then release is the order used everywhere here.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

}
