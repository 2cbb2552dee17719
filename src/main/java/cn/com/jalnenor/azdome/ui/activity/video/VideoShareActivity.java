/*
 * Lets the user pick a clip of a video and share it. The video plays in a ZVideoView while a
 * horizontal thumbnail strip and a RangeSeekBarView select a time window. The complete button
 * trims that window with ThumbnailFetcher and passes the output file to the system share chooser.
 * Once the player is prepared, onVideoSizeReady sizes the view, reads the duration, builds the
 * seek bar and starts thumbnail extraction, so the seek bar and the scale fields exist only after
 * that point. Scrolling the strip and dragging the handles both rewrite leftProgressPos and
 * rightProgressPos, and playback, the red marker and trimming all read those two values.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.video.thumbnail.ThumbnailAdapter;
import app.common.main.module.util.video.ThumbnailFetcher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.video.RangeSeekBarView;
import cn.com.jalnenor.azdome.ui.widgets.video.ThumbSpacingDecoration;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.gyf.barlibrary.ImmersionBar;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import external.share.system.ShareIntent;

import shared.common.app.support.util.UriHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoShareActivity extends BaseCompatActivity
{
    /**
     * Created in setupSeekBar; once it is non-null, setupSeekBar returns early, so the bar is
     * built only once.
     */
    private RangeSeekBarView rangeSeekBar;
    private ThumbnailAdapter thumbAdapter;
    /**
     * Built in setupVideo, and initView registers the trim listener on it right afterwards, so
     * setupVideo must run first.
     */
    private ThumbnailFetcher frameExtractor;
    private static final String TAG = VideoShareActivity.class.getSimpleName();
    private Uri videoUri;
    /**
     * The raw intent extra, also parsed into videoUri; whether its text contains Movie decides the
     * trim output folder.
     */
    private String fileUrl;
    private ValueAnimator progressAnimator;

    private int thumbsTotalCount;
    /**
     * Clip bounds in absolute video milliseconds, equal to the seek bar values plus
     * scrollOffsetMs.
     */
    private long leftProgressPos, rightProgressPos;
    /**
     * How many milliseconds the thumbnail strip has been scrolled past its start; this is 0 when
     * the strip rests at the start.
     */
    private long scrollOffsetMs = 0;
    private boolean seekPending = false;
    /**
     * Marker pixels per millisecond of the visible window, used to place the red progress marker.
     */
    private float progressScale;
    /**
     * Milliseconds of video per pixel of strip scroll, used to turn the scroll offset into
     * scrollOffsetMs.
     */
    private float scaleFactor;
    /**
     * Set while the user moves through the video by scrolling or by dragging a handle; the
     * scroll-state callback pauses or resumes playback only when it is set.
     */
    private boolean seeking;

    @OnClick({
            R.id.ijk_complete
            , R.id.ijk_back

    })
    public void onViewClicked(View view) {
        // Back finishes the activity. Complete first pauses playback and stops the marker, then
        // trims leftProgressPos..rightProgressPos into the Movie download folder when fileUrl
        // contains Movie, and into the Ro folder otherwise. The result arrives on the trim
        // listener set in initView.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_complete:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    cancelProgressAnimation();
                }
                if (fileUrl.contains("Movie")){
                    frameExtractor.trimVideo(true, StorageUtil.downloadDir("Movie"), leftProgressPos, rightProgressPos);
                }else {
                    frameExtractor.trimVideo(true, StorageUtil.downloadDir("Ro"), leftProgressPos, rightProgressPos);
                }
                break;
        }
    }

    @BindView(R.id.video_frames_recyclerView)
    RecyclerView mVideoThumbRecyclerView;

    @BindView(R.id.positionIcon)
    ImageView mRedProgressIcon;

    @BindView(R.id.video_loader)
    ZVideoView mVideoView;

    @BindView(R.id.video_shoot_tip)
    TextView mVideoShootTipTv;

    @BindView(R.id.layout_surface_view)
    RelativeLayout mLinearVideo;

    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with( VideoShareActivity.this );
        immersionBar.statusBarDarkFont( false )
                .fitsSystemWindows( true )
                .statusBarColor( R.color.black )
                .init();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the progress polling and the animator before teardown, so no posted callback
        // touches the views afterwards.
        cancelProgressAnimation();
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        StorageUtil.createRecordFile("/storage/emulated/0/Android/data/com.example.carcam/files/Download/CarCam/VideoShare/", "VideoShare");
        Intent intent = getIntent();
        // The same extra is kept raw in fileUrl and is also parsed into videoUri.
        fileUrl = intent.getStringExtra("arg_key_file_browse_url");
        videoUri = Uri.parse(intent.getStringExtra("arg_key_file_browse_url"));

        // Must run before setOnTrimListener below, because it creates frameExtractor.
        setupVideo();

        // Thumbnails lie in a single horizontal row, and scrollListener turns their scroll
        // distance into a time shift.
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(application, RecyclerView.HORIZONTAL, false));
        thumbAdapter = new ThumbnailAdapter( application );
        mVideoThumbRecyclerView.setAdapter(thumbAdapter);
        mVideoThumbRecyclerView.addOnScrollListener(scrollListener);

        frameExtractor.setOnTrimListener(new ThumbnailFetcher.OnTrimListener() {
            @Override
            public void onSuccess(final String outputPath) {
                RxBus.getDefault().post(10008, 6);
                ShareIntent.Builder intent = new ShareIntent.Builder(VideoShareActivity.this);
                intent.setContentType("video/*");
                // The trimmed file is shared through a Uri from UriHelper rather than as a raw
                // path.
                intent.setFileUri(UriHelper.fromFile(application, new File(outputPath)));
                intent.setTitle(getResources().getString(R.string.settings_video_settings));
                intent.build().share();
            }

            @Override
            public void onCancel() {
                // Cancelling the trim stops the running RxFFmpeg command.
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShort(message);
            }
        });

        // Playback setup waits for the player's prepared callback, where all duration-dependent
        // work happens.
        setupPlayerListener();
    }

    /**
     * Playback position in milliseconds that seeks and the marker animation start from.
     */
    private long currentPos = 0;
    private int videoDuration = 0;
    /**
     * The pixel distance the marker travels across one full window; the scales in setupSeekBar are
     * derived from it.
     */
    private int maxThumbCount = ThumbnailFetcher.FRAMES_WIDTH;
    /**
     * Created on the activity's thread, so progressRunnable runs on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Runs updateProgress, which keeps re-posting this runnable until playback passes
     * rightProgressPos.
     */
    private Runnable progressRunnable = () -> updateProgress();

    /**
     * Runs only while rangeSeekBar is still null. A video of up to 10 s gets 10 thumbnails and a
     * window covering the whole video; a longer one gets one thumbnail per second and a 10 s
     * window starting at 0.
     */
    private void setupSeekBar() {
        if (rangeSeekBar != null)
            return;

        leftProgressPos = 0;

        int startTime;
        int thumbnailsCount;

        if (videoDuration <= 10000L) {
            thumbnailsCount = 10;
            startTime = maxThumbCount;
            rightProgressPos = videoDuration;
        } else {
            // Example: 25000 ms gives (int)(2.5 * 10) = 25 thumbnails, and startTime =
            // maxThumbCount / 10 * 25, a strip 2.5 windows long; the integer division by 10
            // happens before the multiplication.
            thumbnailsCount = (int) (videoDuration * 1.0F / 10000.0F * 10.0F);
            startTime = maxThumbCount / 10 * thumbnailsCount;
            rightProgressPos = 10000L;
        }
        thumbsTotalCount = thumbnailsCount;

        mVideoThumbRecyclerView.addItemDecoration(new ThumbSpacingDecoration(ThumbnailFetcher.THUMB_MARGIN, thumbnailsCount));

        // setup SeekBar progress sliders
        rangeSeekBar = new RangeSeekBarView(application, leftProgressPos, rightProgressPos);

        rangeSeekBar.setSelectedMinValue(leftProgressPos);
        rangeSeekBar.setSelectedMaxValue(rightProgressPos);

        rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        rangeSeekBar.setMinShootTime(TimeUnit.SECONDS.toMillis(3));
        rangeSeekBar.setNotifyWhileDragging(true);

        // Handle moves are reported to rangeListener, which converts them to absolute times.
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeListener);
        mSeekBarLayout.addView(rangeSeekBar);

        // For 25000 ms, scaleFactor = 25000 / startTime and progressScale = maxThumbCount / 10000.
        // For an 8000 ms video, startTime = maxThumbCount, so scaleFactor = 8000 / maxThumbCount
        // and progressScale = maxThumbCount / 8000.
        scaleFactor = videoDuration * 1.0f / (startTime) * 1.0f;
        progressScale = (maxThumbCount) * 1.0f / (rightProgressPos - leftProgressPos);
    }

    private int lastScrollOffset;
    private int scrollThreshold;
    private boolean hasScrolled;

    /**
     * Returns the strip's scroll distance in pixels from the first visible item, assuming all
     * items share its width. Position 3, width 60 and left -20 give 3 * 60 + 20 = 200. At least
     * one item must be visible.
     */
    private int computeScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoThumbRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(position);
        int width = view.getWidth();
        return (position * width) - view.getLeft();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            CalveRelLog.debug("trim", "newState = " + newState);
            // Resumes playback when a user-driven seek comes to rest, and pauses it while a fling
            // is settling.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (seeking && !mVideoView.isPlaying()) {
                        togglePlayback();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (seeking && mVideoView.isPlaying()) {
                        pausePlayback();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cleared first and set again only when this scroll actually shifts the window.
            seeking = false;
            int offset = computeScrollOffset();
            // Moves smaller than scrollThreshold since the last handled offset are ignored, and
            // they leave lastScrollOffset unchanged.
            if (Math.abs(lastScrollOffset - offset) < scrollThreshold) {
                hasScrolled = false;
                return;
            }
            hasScrolled = true;
            int gap = ThumbnailFetcher.THUMB_MARGIN;
            // An offset of -THUMB_MARGIN means the first item's left edge sits at the margin, so
            // the strip is at its start and no time shift applies.
            if (offset == -gap) {
                scrollOffsetMs = 0;
                leftProgressPos = rangeSeekBar.getSelectedMinValue();
                rightProgressPos = rangeSeekBar.getSelectedMaxValue();
            } else {
                seeking = true;
                // Adding the margin makes the start position read as 0 px. Example: offset + gap =
                // 200 px at a scaleFactor of 10 gives 2000 ms, so a 0..10000 selection becomes
                // 2000..12000.
                scrollOffsetMs = (long) ((offset + gap) * scaleFactor);
                leftProgressPos = rangeSeekBar.getSelectedMinValue() + scrollOffsetMs;
                rightProgressPos = rangeSeekBar.getSelectedMaxValue() + scrollOffsetMs;
                CalveRelLog.debug("trim", "onScrolled >>>> mLeftProgressPos = " + leftProgressPos);

                currentPos = leftProgressPos;
                // The marker is hidden while scrolling, and startProgressAnimation shows it again.
                mRedProgressIcon.setVisibility( View.GONE);
                seekToMs(leftProgressPos);
                rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
                rangeSeekBar.invalidate();
            }
            lastScrollOffset = offset;
        }
    };

    private boolean isSeekPending() {
        return seekPending;
    }

    private final RangeSeekBarView.RangeChangeListener rangeListener = new RangeSeekBarView.RangeChangeListener() {
        @Override
        public void onRangeChanged(RangeSeekBarView view, long leftPos, long rightPos, int action, boolean isMin, RangeSeekBarView.Thumb pressedThumb) {
            CalveRelLog.debug(TAG, "-----minValue----->>>>>>" + leftPos);
            CalveRelLog.debug(TAG, "-----maxValue----->>>>>>" + rightPos);

            // The bar reports positions inside the visible window, and adding scrollOffsetMs
            // converts them to video time.
            leftProgressPos = leftPos + scrollOffsetMs;
            currentPos = leftProgressPos;
            rightProgressPos = rightPos + scrollOffsetMs;
            CalveRelLog.debug(TAG, "-----mLeftProgressPos----->>>>>>" + leftProgressPos);
            CalveRelLog.debug(TAG, "-----mRightProgressPos----->>>>>>" + rightProgressPos);
            CalveRelLog.debug(TAG, "-----action----->>>>>>" + action);

            switch (action) {
                // Touch down only clears seeking. Each move pauses and scrubs to the left bound.
                // Release toggles playback and seeks to the left bound, so a release after a move
                // resumes play, while a tap with no move pauses video that is playing.
                case MotionEvent.ACTION_DOWN:
                    seeking = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    pausePlayback();
                    seeking = true;
                    seekToMs((int) leftProgressPos);
                    break;

                case MotionEvent.ACTION_UP:
                    togglePlayback();
                    seeking = false;
                    seekToMs((int) leftProgressPos);
                    break;
                default:
                    // do nothing
                    break;
            }
            // Keeps the bar's displayed times in step with the shifted absolute bounds.
            rangeSeekBar.setStartEndTime(leftProgressPos, rightProgressPos);
        }
    };

    /**
     * Moves the marker by applying the animator's current integer value as its left margin.
     */
    private void updateRedProgressMargin(FrameLayout.LayoutParams params, ValueAnimator animation) {
        params.leftMargin = (Integer) animation.getAnimatedValue();
        mRedProgressIcon.setLayoutParams(params);
    }

    /**
     * Loads the video and builds a ThumbnailFetcher for the same Uri; the tip is formatted with
     * 10, the same number of seconds as the window length set in setupSeekBar.
     */
    public void setupVideo() {
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        ThumbnailFetcher.Builder fFmpegThumbnailFetcher = new ThumbnailFetcher.Builder(VideoShareActivity.this);
        fFmpegThumbnailFetcher.setVideoUri(videoUri);
        frameExtractor = fFmpegThumbnailFetcher.build();
        mVideoShootTipTv.setText(String.format(application.getResources().getString(R.string.video_shoot_tip), Integer.valueOf(10)));
    }

    private void setupPlayerListener() {
        mVideoView.setOnPreparedListener(this::onPrepared);
    }

    /**
     * The order matters: onVideoSizeReady runs setupSeekBar, which sets rightProgressPos and
     * progressScale, and the marker animation started by togglePlayback then reads them.
     */
    private void onPrepared(MediaPlayer mp) {
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        onVideoSizeReady(mp);
        togglePlayback();
    }

    @SuppressLint("CheckResult")
    private void extractThumbs(int totalCount, long duration) {
        frameExtractor.fetchThumbnails(totalCount, 0L, duration, this::onThumbReady);
    }

    private void onThumbReady(Bitmap thumb, Integer index) {
        // Null frames are skipped, so the strip may end up with fewer than totalCount thumbnails.
        if (thumb != null) {
            thumbAdapter.addBitmap( thumb );
        }
    }

    private void onVideoSizeReady(MediaPlayer mp) {
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        int mWidth = mp.getVideoWidth();
        int mHeight = mp.getVideoHeight();
        int videoWidth = mLinearVideo.getWidth();
        int videoHeight = mLinearVideo.getHeight();

        // A portrait video fills the container. Otherwise the width fills it and the height
        // follows the aspect ratio; for example, 1920x1080 in a container 1080 px wide gives 1080
        // / 1920 * 1080 = 607 px.
        if (mHeight > mWidth) {
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
        } else {
            layoutParams.width = videoWidth;
            layoutParams.height = (int) (((float) mHeight / (float) mWidth) * (float) videoWidth);
        }
        mVideoView.setLayoutParams(layoutParams);
        // The duration must be read before setupSeekBar, which derives the thumbnail count and
        // both scales from it.
        videoDuration = mVideoView.getDuration();

        // In both branches the player returns to currentPos; a pending seek flag is simply
        // cleared.
        if (!isSeekPending()) {
            seekToMs((int) currentPos);
        } else {
            setSeekPending(false);
            seekToMs((int) currentPos);
        }

        setupSeekBar();
        CalveRelLog.debug("trim mThumbsTotalCount", "-------------->>>" + thumbsTotalCount);
        // Thumbnails are extracted only while the adapter is empty, so a second prepare does not
        // add duplicates.
        if (thumbAdapter.getThumbCount() == 0) {
            extractThumbs(thumbsTotalCount, videoDuration);
        }
    }

    private void togglePlayback() {
        // currentPos is captured before toggling, so the marker animation starts from the current
        // playback point.
        currentPos = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            cancelProgressAnimation();
        } else {
            mVideoView.start();
            startProgress();
        }
    }

    private void startProgress() {
        cancelProgressAnimation();
        startProgressAnimation();
        // Starts polling at once, and updateProgress keeps re-posting until the clip end is
        // reached.
        handler.post(progressRunnable);
    }

    private void updateProgress() {
        // At or past the right bound, the next start returns to the left bound, and pausePlayback
        // rewinds the player there.
        if (mVideoView.getCurrentPosition() >= rightProgressPos) {
            currentPos = leftProgressPos;
            cancelProgressAnimation();
            pausePlayback();
        } else {
            handler.post(progressRunnable);
        }
    }

    private void startProgressAnimation() {
        if (mRedProgressIcon.getVisibility() == View.GONE) {
            mRedProgressIcon.setVisibility( View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedProgressIcon.getLayoutParams();
        // Positions are relative to the visible window, hence subtracting scrollOffsetMs. Example:
        // with a margin of 0, progressScale 0.1, currentPos 2000, rightProgressPos 10000 and no
        // scroll, the marker moves from 200 to 1000 px over 8000 ms, reaching the right handle
        // when playback does.
        int startPosition = (int) (ThumbnailFetcher.THUMB_MARGIN + (currentPos - scrollOffsetMs) * progressScale);
        int endPosition = (int) (ThumbnailFetcher.THUMB_MARGIN + (rightProgressPos - scrollOffsetMs) * progressScale);

        progressAnimator = ValueAnimator.ofInt(startPosition, endPosition).setDuration(
                (rightProgressPos - scrollOffsetMs) - (currentPos - scrollOffsetMs));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> updateRedProgressMargin(params, animation));
        progressAnimator.start();
    }

    private void cancelProgressAnimation() {
        // Removes pending polling and stops the animator; the null check lets this run before any
        // animation exists.
        mRedProgressIcon.clearAnimation();
        handler.removeCallbacks(progressRunnable);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    public void setSeekPending(boolean pending) {
        seekPending = pending;
    }

    private void seekToMs(long seekPosition) {
        // Narrows to int because the player's seekTo takes int milliseconds.
        mVideoView.seekTo((int)seekPosition);
        CalveRelLog.debug("trim", "seekTo = " + seekPosition);
    }

    public void pausePlayback() {
        // Acts only while the video is playing: it first rewinds to the left bound so the next
        // start plays from the clip start, then pauses and hides the marker.
        if (mVideoView.isPlaying()) {
            seekToMs(leftProgressPos);
            mVideoView.pause();
            mRedProgressIcon.setVisibility( View.GONE);
        }
    }
}
