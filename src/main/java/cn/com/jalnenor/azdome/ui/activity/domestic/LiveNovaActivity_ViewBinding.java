/*
 * Connects the Nova live-view layout to LiveNovaActivity. The constructor looks up each required
 * id under source, stores the results in activity fields, and attaches a debounced listener
 * forwarding to target.onViewClicked on seventeen views. Only ll_live_shot_h and ijk_back are
 * click-only; every other click target also gets an activity field. All seventeen are kept in
 * binder fields so unbind can detach them. unbind() must run once after construction: it nulls the
 * activity's fields and then clears each listener, releasing the activity from its views.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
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
 * Binds the Nova live view's controls; every click target calls onViewClicked, which branches on
 * the view's id.
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, and that is the flag which makes a
   * second unbind throw.
   */
  private LiveNovaActivity target;

  /**
   * These binder fields hold every click view only so unbind can clear its listener. Each is
   * assigned once in the constructor and is non-null afterwards, because a missing view throws
   * rather than returning null.
   */
  private View viewFramelayout;

  private View viewLiveHorizontalScreen;

  private View viewLiveVerticalScreen;

  private View viewCvLiveRecord;

  private View viewCvLiveMicV;

  private View viewLlLiveMicH;

  private View viewCvLiveGalley;

  private View viewCvLiveSMode;

  private View viewTvLiveSnap;

  private View viewLlLiveShotH;

  private View viewTvLiveResolutionH;

  private View viewCvLiveResolution;

  private View viewTvLiveRecordH;

  private View viewCvLiveSCamera;

  private View viewIjkBack;

  private View viewLiveBack;

  private View viewIjkSettings;

  /**
   * All lookups are required. An absent id, or a view that is not an instance of the requested
   * class or a subclass, makes Utils throw IllegalStateException and leaves the activity without a
   * binder. The quoted text only labels that error.
   */
  public LiveNovaActivity_ViewBinding(final LiveNovaActivity target, View source) {
    this.target = target;

    View view;
    // app_bar comes from the Material components library, so the layout's app_bar element must be
    // an AppBarLayout.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // The two-step form is used for views that are both a field and a click target. The raw View
    // from findRequiredView is narrowed by castView for the field and also kept in the binder for
    // unbind.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    viewFramelayout = view;
    // The debouncing listener disables every debounced listener after a click until the main
    // thread re-enables them. A quick second tap on any bound control is ignored, and
    // onViewClicked receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLinearHead is the same view as the live_vertical_screen click target, and mLinearBottom
    // below is the live_horizontal_screen one, so changing their visibility also changes those
    // targets.
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mLinearHead' and method 'onViewClicked'");
    target.mLinearHead = Utils.castView(view, R.id.live_vertical_screen, "field 'mLinearHead'", LinearLayout.class);
    viewLiveVerticalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLiveBack is the live_back click target itself; ijk_back, bound last, is a separate back
    // view with no field.
    view = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
    viewLiveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
    viewIjkSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mLinearBottom' and method 'onViewClicked'");
    target.mLinearBottom = Utils.castView(view, R.id.live_horizontal_screen, "field 'mLinearBottom'", LinearLayout.class);
    viewLiveHorizontalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // liveSnapshot is looked up by the id accelerometer_rotation. The field name and the id
    // differ, so find it in the layout by that id.
    target.liveSnapshot = Utils.findRequiredViewAsType(source, R.id.accelerometer_rotation, "field 'liveSnapshot'", LinearLayout.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.ll_live_record, "field 'linear_rec'", LinearLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_mic, "field 'mLive'", LinearLayout.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    // mMic_pic is both a field and a click target here, so showing or hiding it also controls
    // whether the ll_live_mic_h tap can happen.
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "field 'mMic_pic' and method 'onViewClicked'");
    target.mMic_pic = Utils.castView(view, R.id.ll_live_mic_h, "field 'mMic_pic'", LinearLayout.class);
    viewLlLiveMicH = view;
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
    // mHorizontal and mVertical are field-only containers, looked up by ll_live_shot_top and
    // ll_live_shot_v. The shot tap itself is wired on ll_live_shot_h near the end.
    target.mHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_live_shot_top, "field 'mHorizontal'", LinearLayout.class);
    target.mVertical = Utils.findRequiredViewAsType(source, R.id.ll_live_shot_v, "field 'mVertical'", LinearLayout.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'mLiveResolution' and method 'onViewClicked'");
    target.mLiveResolution = Utils.castView(view, R.id.tv_live_resolution_h, "field 'mLiveResolution'", TextImageView.class);
    viewTvLiveResolutionH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    viewTvLiveRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLiveVideoTimeH and mTimer are plain TextViews, so the time they show must be written by the
    // activity; they do not count by themselves.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_timer_h, "field 'mLiveVideoTimeH'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
    viewCvLiveResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    viewCvLiveSMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.cv_live_record, "field 'mRecord'", CardView.class);
    viewCvLiveRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
    target.mGalley = Utils.castView(view, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
    viewCvLiveGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mPicInPic is the cv_live_s_camera card, and mTvLiveText, bound below without a listener, is
    // tv_live_s_camera. Only the card routes taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    viewCvLiveSCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mMicImage is typed ImageView for cv_live_mic_gif, so that element must be an ImageView or a
    // subclass.
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.cv_live_mic_gif, "field 'mMicImage'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgress'", ImageView.class);
    // mResolutionText is a TextView on tv_live_resolution, while tvRes below is a TextImageView on
    // tv_resolution; the ids, not the names, decide which view each field holds.
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mResolutionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    viewTvLiveSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From mTvModel to mTimer, every view is field-only: the activity can update them, but no
    // listener is attached, so their taps are not routed by this binder.
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic, "field 'ijk_voice'", TextImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tvRes'", TextImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.live_id_f, "field 'ivCamId'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif1, "field 'gifImageView'", GifImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    // These last two are click-only. The description names no field and only the binder keeps the
    // reference, which unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "method 'onViewClicked'");
    viewLlLiveShotH = view;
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
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the remaining statements can
    // still reach the activity.
    LiveNovaActivity target = this.target;
    // A binder may be unbound once. A second call sees target null and throws, and nothing is
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the layout be released. Activity code that runs
    // after unbind and reads these fields will find null.
    target.app_bar = null;
    target.frameLayout = null;
    target.mLinearHead = null;
    target.mLiveBack = null;
    target.mSettings = null;
    target.mLinearBottom = null;
    target.liveSnapshot = null;
    target.linear_rec = null;
    target.mLive = null;
    target.mFunction = null;
    target.mMic_pic = null;
    target.mVoice = null;
    target.mHorizontal = null;
    target.mVertical = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.mLiveResolution = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolution = null;
    target.mSwitch = null;
    target.mRecord = null;
    target.mGalley = null;
    target.mPicInPic = null;
    target.mMicImage = null;
    target.mProgress = null;
    target.mResolutionText = null;
    target.tvSnapshot = null;
    target.mTvModel = null;
    target.ijk_record = null;
    target.mTvLiveText = null;
    target.ijk_voice = null;
    target.tvRes = null;
    target.ivCamId = null;
    target.gifImageView = null;
    target.video_view = null;
    target.mTimer = null;

    // Clearing fields leaves listeners attached, and each one captures target. Every one of the
    // seventeen click views is reset here, and the list must stay in step with the constructor, or
    // a listener keeps the activity reachable after unbind.
    viewFramelayout.setOnClickListener(null);
    viewFramelayout = null;
    viewLiveHorizontalScreen.setOnClickListener(null);
    viewLiveHorizontalScreen = null;
    viewLiveVerticalScreen.setOnClickListener(null);
    viewLiveVerticalScreen = null;
    viewCvLiveRecord.setOnClickListener(null);
    viewCvLiveRecord = null;
    viewCvLiveMicV.setOnClickListener(null);
    viewCvLiveMicV = null;
    viewLlLiveMicH.setOnClickListener(null);
    viewLlLiveMicH = null;
    viewCvLiveGalley.setOnClickListener(null);
    viewCvLiveGalley = null;
    viewCvLiveSMode.setOnClickListener(null);
    viewCvLiveSMode = null;
    viewTvLiveSnap.setOnClickListener(null);
    viewTvLiveSnap = null;
    viewLlLiveShotH.setOnClickListener(null);
    viewLlLiveShotH = null;
    viewTvLiveResolutionH.setOnClickListener(null);
    viewTvLiveResolutionH = null;
    viewCvLiveResolution.setOnClickListener(null);
    viewCvLiveResolution = null;
    viewTvLiveRecordH.setOnClickListener(null);
    viewTvLiveRecordH = null;
    viewCvLiveSCamera.setOnClickListener(null);
    viewCvLiveSCamera = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
  }
}
