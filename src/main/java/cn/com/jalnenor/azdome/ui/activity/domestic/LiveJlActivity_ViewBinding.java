/*
 * Connects the live-view layout to LiveJlActivity in two phases. The constructor looks up each
 * required id under source and assigns most of the results to the activity's fields. It also
 * attaches a debounced listener that forwards to target.onViewClicked on sixteen views. Every one
 * of those click views is also kept in a binder field, because several have no activity field at
 * all and unbind still has to reach them. unbind() must be called once after construction: it
 * clears the activity's fields and then detaches each listener, so the activity no longer holds
 * the views and the views no longer hold the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the Jieli live view's controls; every click target calls onViewClicked, which branches on
 * the view's id.
 */
public class LiveJlActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. It is cleared to null by unbind, and that null is how
   * a second unbind call is detected.
   */
  private LiveJlActivity target;

  /**
   * Each click view is stored here only so unbind can remove its listener. Each one is set once in
   * the constructor and cannot be null afterwards, because a failed lookup throws instead of
   * returning null.
   */
  private View viewCvLiveResolution;

  private View viewCvLiveMicV;

  private View viewTvLiveSnap;

  private View viewTvLiveResolutionH;

  private View viewIjkSettings;

  private View viewCvLiveSMode;

  private View viewCvLiveSCamera;

  private View viewIjkBack;

  private View viewCvLiveGalley;

  private View viewCvLiveRecord;

  private View viewTvLiveRecordH;

  private View viewLlLiveShotH;

  private View viewLiveBack;

  private View viewLlLiveMicH;

  private View viewLiveHorizontalScreen;

  private View viewLiveVerticalScreen;

  /**
   * Every lookup is required. If an id is absent from source, or a view is not an instance of the
   * requested class (subclasses are accepted), Utils throws IllegalStateException and no binder is
   * returned. The quoted strings only feed that error message.
   */
  public LiveJlActivity_ViewBinding(final LiveJlActivity target, View source) {
    this.target = target;

    View view;
    // video_view must be an IjkVideoView from the video player library, or castView rejects it.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    // This is the two-step form for a view that is both a field and a click target.
    // findRequiredView fetches the raw View, castView narrows it for the field, and the same
    // object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    viewCvLiveResolution = view;
    // DebouncingOnClickListener turns off every debounced listener after a click until the main
    // thread re-enables them. A fast double tap on this control, or on two controls, therefore
    // reaches onViewClicked once. The argument is the clicked view, so one handler serves all
    // sixteen targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
    viewCvLiveMicV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mPicInPic gets a field but no listener, so this binder routes none of its taps to
    // onViewClicked.
    target.mPicInPic = Utils.findRequiredViewAsType(source, R.id.cv_live_pic_in_pic, "field 'mPicInPic'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    viewTvLiveSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ijk_record is field-only: the activity can change its look, but record taps arrive through
    // cv_live_record and tv_live_record_h, bound below.
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    viewTvLiveResolutionH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tvResolution, "field 'mResolutionText'", TextView.class);
    // mLiveRecordH is looked up by tv_image. It is not the same view as the tv_live_record_h click
    // target, which is bound without a field further down.
    target.mLiveRecordH = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'mLiveRecordH'", TextImageView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_mic_img, "field 'mMicImage'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.ijk_voice, "field 'ijk_voice'", TextImageView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'mTvLiveText'", TextImageView.class);
    target.iv_live_cam_id = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'iv_live_cam_id'", ImageView.class);
    // Both timers are bound as Chronometer, so the layout must declare tv_live_video and
    // tv_title_time with that class or a subclass.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_live_video, "field 'mTimer'", Chronometer.class);
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mTvliveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mTvliveResolution'", TextImageView.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_general_function, "field 'mFunction'", ConstraintLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // mSettings is narrowed to RelativeLayout and is also a click target; its stored reference and
    // its listener are cleared separately in unbind.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    viewIjkSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_video_h, "field 'mLive'", LinearLayout.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.ll_live_mic, "field 'linear_rec'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.ll_live_function_h, "field 'mLinearBottom'", LinearLayout.class);
    // gifImageView uses the GIF library's view class, so the gg_video element must be that class
    // for castView to succeed.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gg_video, "field 'gifImageView'", GifImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_general_window, "field 'frameLayout'", FrameLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.ll_live_mic_v, "field 'mMic_pic'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgress'", ImageView.class);
    // From here on, views are bound for clicks only. The description names no field and nothing is
    // written to target, so after construction these views are reachable only through the binder
    // fields.
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
    viewCvLiveSMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
    viewCvLiveSCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
    viewCvLiveGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
    viewCvLiveRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "method 'onViewClicked'");
    viewTvLiveRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
    viewLlLiveShotH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // live_back and ijk_back are separate views that both feed onViewClicked; the handler tells
    // them apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    viewLiveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
    viewLlLiveMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The horizontal and vertical screen targets share the single handler; the clicked View passed
    // in is the only thing that distinguishes them from the other fourteen.
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
    viewLiveHorizontalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
    viewLiveVerticalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    LiveJlActivity target = this.target;
    // A binder can be unbound once. A second call finds target null and throws, and nothing is
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Activity code that
    // runs after unbind and reads these fields will see null.
    target.video_view = null;
    target.mResolution = null;
    target.mVoice = null;
    target.mPicInPic = null;
    target.tvSnapshot = null;
    target.ijk_record = null;
    target.tvRes = null;
    target.mResolutionText = null;
    target.mLiveRecordH = null;
    target.mMicImage = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_voice = null;
    target.mTvLiveText = null;
    target.iv_live_cam_id = null;
    target.mTimer = null;
    target.mLiveVideoTimeH = null;
    target.mTvliveResolution = null;
    target.mFunction = null;
    target.app_bar = null;
    target.mSettings = null;
    target.mLive = null;
    target.linear_rec = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.gifImageView = null;
    target.frameLayout = null;
    target.mMic_pic = null;
    target.mProgress = null;

    // Clearing the fields above does not detach any listener, and each anonymous listener captures
    // target. Each click view is therefore reset here, and this list must match the constructor's
    // setOnClickListener calls one for one, or a listener outlives the binding.
    viewCvLiveResolution.setOnClickListener(null);
    viewCvLiveResolution = null;
    viewCvLiveMicV.setOnClickListener(null);
    viewCvLiveMicV = null;
    viewTvLiveSnap.setOnClickListener(null);
    viewTvLiveSnap = null;
    viewTvLiveResolutionH.setOnClickListener(null);
    viewTvLiveResolutionH = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewCvLiveSMode.setOnClickListener(null);
    viewCvLiveSMode = null;
    viewCvLiveSCamera.setOnClickListener(null);
    viewCvLiveSCamera = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewCvLiveGalley.setOnClickListener(null);
    viewCvLiveGalley = null;
    viewCvLiveRecord.setOnClickListener(null);
    viewCvLiveRecord = null;
    viewTvLiveRecordH.setOnClickListener(null);
    viewTvLiveRecordH = null;
    viewLlLiveShotH.setOnClickListener(null);
    viewLlLiveShotH = null;
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewLlLiveMicH.setOnClickListener(null);
    viewLlLiveMicH = null;
    viewLiveHorizontalScreen.setOnClickListener(null);
    viewLiveHorizontalScreen = null;
    viewLiveVerticalScreen.setOnClickListener(null);
    viewLiveVerticalScreen = null;
  }
}
