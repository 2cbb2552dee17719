/*
 * Wires LiveHiActivity to its layout. Twenty-six views are assigned to fields, and sixteen views
 * get a click listener that forwards to target.onViewClicked. Eight of the click views are also
 * fields, while eight are click-only and never stored on the activity. Each click view is also
 * kept here, so unbind can both null the activity's fields and detach every listener. The
 * constructor must run before the activity touches any bound field, and unbind may run once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Binds the Hi live view's controls; every click target calls onViewClicked, which branches on
 * the view's id.
 */
public class LiveHiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which nulls it to mark the bindings as cleared.
   */
  private LiveHiActivity target;

  /**
   * This field and the fifteen below each hold one click view, so unbind can remove its listener.
   * Several ids, such as ll_live_shot_h and ijk_settings, have no matching activity field at all.
   */
  private View viewLiveBack;

  private View viewTvLiveRecordH;

  private View viewLlLiveMicH;

  private View viewLlLiveShotH;

  private View viewCvLiveSCamera;

  private View viewCvLiveResolution;

  private View viewCvLiveRecord;

  private View viewCvLiveGalley;

  private View viewIjkSettings;

  private View viewLiveVerticalScreen;

  private View viewLiveHorizontalScreen;

  private View viewIjkBack;

  private View viewTvLiveSnap;

  private View viewTvLiveResolutionH;

  private View viewFrameLayout;

  private View viewCvLiveMicV;

  /**
   * The listeners capture target, which is why it is final and why unbind detaches them.
   */
  public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
    this.target = target;

    // A single local is reused for every view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different class,
    // so a layout edit that drops or retypes one of these views fails here when the screen opens.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Views that are both a field and a click target are looked up untyped first, then cast. This
    // keeps the untyped view for the listener and its later removal.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    viewFrameLayout = view;
    // Butterknife's debouncing listener ignores a click that comes before the main thread
    // re-enables clicks after the previous one. The flag is shared by all such listeners, so a
    // quick double tap on two controls reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names do not follow the ids here. For example, ll_live_mic becomes mLive and has no
    // listener, while ll_live_mic_h becomes mMic_pic and is clickable.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_mic, "field 'mLive'", LinearLayout.class);
    // tv_live_s_mode is bound to mTvModel and tv_live_s_camera to mTvLiveText. When tracing a
    // view, go by the id, not the field name.
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic, "field 'ijk_voice'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
    viewTvLiveSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id gif1 is bound as gifImageView, and loading as mProgress, below.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif1, "field 'gifImageView'", GifImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgress'", ImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'tvRes'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    // The camera card cv_live_s_camera is stored as mPicInPic and is clickable, while the mode
    // card cv_live_s_mode is bound later as mSwitch with no listener.
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
    viewCvLiveSCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "field 'mMic_pic' and method 'onViewClicked'");
    target.mMic_pic = Utils.castView(view, R.id.ll_live_mic_h, "field 'mMic_pic'", LinearLayout.class);
    viewLlLiveMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.cv_live_mic_gif, "field 'mMicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
    viewTvLiveRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // live_vertical_screen is stored as mLinearHead and live_horizontal_screen as mLinearBottom,
    // and both forward clicks.
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mLinearHead' and method 'onViewClicked'");
    target.mLinearHead = Utils.castView(view, R.id.live_vertical_screen, "field 'mLinearHead'", LinearLayout.class);
    viewLiveVerticalScreen = view;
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
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_timer_h, "field 'mLiveVideoTimeH'", TextView.class);
    // tv_live_resolution_h is clickable under the field mResolutionText, while tv_live_resolution
    // is bound above as tvRes without a listener.
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'mResolutionText' and method 'onViewClicked'");
    target.mResolutionText = Utils.castView(view, R.id.tv_live_resolution_h, "field 'mResolutionText'", TextView.class);
    viewTvLiveResolutionH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
    // video_view must be an IjkVideoView in the layout, or this line throws.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.ll_live_record, "field 'linear_rec'", LinearLayout.class);
    // From here on, views are click-only: the message names just the method, and only this binding
    // keeps a reference to each view.
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    viewLiveBack = view;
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
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
    viewCvLiveResolution = view;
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
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "method 'onViewClicked'");
    viewCvLiveGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    viewIjkSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both ijk_back and live_back forward to the same onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the sixteen click bindings; the mic card cv_live_mic_v has no activity
    // field.
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
    viewCvLiveMicV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveHiActivity target = this.target;
    // Clearing target next makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no views after
    // unbinding.
    target.app_bar = null;
    target.frameLayout = null;
    target.mFunction = null;
    target.mLive = null;
    target.mTvModel = null;
    target.mTvLiveText = null;
    target.ijk_record = null;
    target.ijk_voice = null;
    target.tvSnapshot = null;
    target.gifImageView = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.mProgress = null;
    target.tvRes = null;
    target.mTimer = null;
    target.mPicInPic = null;
    target.mMic_pic = null;
    target.mMicImage = null;
    target.mLiveRecordH = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mSwitch = null;
    target.video_view = null;
    target.linear_rec = null;

    // Listeners are removed as well as references, because each listener holds the activity. A
    // view that outlived the binding would otherwise keep it reachable and could still deliver a
    // click.
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewTvLiveRecordH.setOnClickListener(null);
    viewTvLiveRecordH = null;
    viewLlLiveMicH.setOnClickListener(null);
    viewLlLiveMicH = null;
    viewLlLiveShotH.setOnClickListener(null);
    viewLlLiveShotH = null;
    viewCvLiveSCamera.setOnClickListener(null);
    viewCvLiveSCamera = null;
    viewCvLiveResolution.setOnClickListener(null);
    viewCvLiveResolution = null;
    viewCvLiveRecord.setOnClickListener(null);
    viewCvLiveRecord = null;
    viewCvLiveGalley.setOnClickListener(null);
    viewCvLiveGalley = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewLiveVerticalScreen.setOnClickListener(null);
    viewLiveVerticalScreen = null;
    viewLiveHorizontalScreen.setOnClickListener(null);
    viewLiveHorizontalScreen = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewTvLiveSnap.setOnClickListener(null);
    viewTvLiveSnap = null;
    viewTvLiveResolutionH.setOnClickListener(null);
    viewTvLiveResolutionH = null;
    // The frame layout was bound first but is detached near the end. The order of detaching does
    // not matter, since each view is handled on its own.
    viewFrameLayout.setOnClickListener(null);
    viewFrameLayout = null;
    viewCvLiveMicV.setOnClickListener(null);
    viewCvLiveMicV = null;
  }
}
