/*
 * Connects the MStar live-view layout to LiveMStarActivity. The constructor resolves each required
 * id under source, assigns most results to activity fields, and puts a debounced listener that
 * forwards to target.onViewClicked on sixteen views. Every click view is also held in a binder
 * field, because several, such as ijk_back and cv_live_record, have no activity field and unbind
 * still has to detach them. unbind() runs once after construction: it nulls the activity's fields
 * first and then removes each listener.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the MStar live view's controls; every click target calls onViewClicked, which
 * branches on the view's id.
 */
public class LiveMStarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated. It is set to null by unbind, which makes a repeated unbind throw.
   */
  private LiveMStarActivity target;

  /**
   * These references exist only so unbind can clear their listeners. They are assigned once in the
   * constructor and are non-null until unbind, since a missing view throws during lookup.
   */
  private View viewTvLiveResolutionH;

  private View viewLiveBack;

  private View viewLiveHorizontalScreen;

  private View viewLiveVerticalScreen;

  private View viewTvLiveRecordH;

  private View viewCvLiveRecord;

  private View viewCvLiveResolution;

  private View viewCvLiveGalley;

  private View viewFrameLayout;

  private View viewCvLiveSMode;

  private View viewLlLiveShotH;

  private View viewTvLiveSnap;

  private View viewCvLiveSCamera;

  private View viewCvLiveMicV;

  private View viewIjkSettings;

  private View viewIjkBack;

  /**
   * Every id is required. A missing view, or one that is not an instance of the requested class or
   * a subclass, makes Utils throw IllegalStateException, and the activity gets no binder. The
   * quoted strings appear only in that message.
   */
  public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
    this.target = target;

    View view;
    // frameLayout is both a field and a click target, so taps on it that no child consumes go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    viewFrameLayout = view;
    // The debouncing listener disables all debounced listeners until the main thread re-enables
    // them. A rapid second tap is dropped, so onViewClicked runs once per burst and receives the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLinearHead is the very view registered as the live_vertical_screen click target, and
    // mLinearBottom below is the live_horizontal_screen one. Hiding or showing these fields
    // therefore hides or shows those targets too.
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mLinearHead' and method 'onViewClicked'");
    target.mLinearHead = Utils.castView(view, R.id.live_vertical_screen, "field 'mLinearHead'", LinearLayout.class);
    viewLiveVerticalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mMic_pic here is the ll_live_mic_h view, bound without a listener. The mic card wired for
    // clicks is cv_live_mic_v, further down.
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.ll_live_mic_h, "field 'mMic_pic'", LinearLayout.class);
    target.llShot = Utils.findRequiredViewAsType(source, R.id.ll_live_shot_v, "field 'llShot'", LinearLayout.class);
    target.llMicH = Utils.findRequiredViewAsType(source, R.id.ll_m_star_live_mic_h, "field 'llMicH'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'cvGalley' and method 'onViewClicked'");
    target.cvGalley = Utils.castView(view, R.id.cv_live_galley, "field 'cvGalley'", CardView.class);
    viewCvLiveGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tivSnap' and method 'onViewClicked'");
    target.tivSnap = Utils.castView(view, R.id.tv_live_snap, "field 'tivSnap'", TextImageView.class);
    viewTvLiveSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tivGalley is field-only; galley taps arrive through cv_live_galley, bound above as cvGalley.
    target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tiv_live_galley, "field 'tivGalley'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mLinearBottom' and method 'onViewClicked'");
    target.mLinearBottom = Utils.castView(view, R.id.live_horizontal_screen, "field 'mLinearBottom'", LinearLayout.class);
    viewLiveHorizontalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_mic, "field 'mLive'", LinearLayout.class);
    // The views from tivRecordV to mRes are field-only and get no listener. The clickable cv_
    // cards with similar names are bound separately below.
    target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'tivRecordV'", TextImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_live_capture, "field 'ivCapture'", ImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.live_id_f, "field 'ivCamId'", ImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'tvRes'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
    target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
    viewTvLiveRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tivPIP reads tv_live_s_camera and tivSwitchCam reads tv_live_s_mode. Match them by id, not
    // by field name, when editing the layout.
    target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'tivPIP'", TextImageView.class);
    target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tv_live_mic, "field 'tivMicV'", TextImageView.class);
    target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'tivSwitchCam'", TextImageView.class);
    target.mRes = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'mRes'", TextView.class);
    // Unlike a Chronometer, these timers are plain TextViews and do not count on their own, so any
    // elapsed time shown in them must be written by the activity.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_timer_h, "field 'mLiveVideoTimeH'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mProgress'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif1, "field 'gifImageView'", GifImageView.class);
    // Click-only bindings follow. Nothing is stored on target, only in the binder fields that
    // unbind uses, so the activity cannot reach these views through this binder.
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "method 'onViewClicked'");
    viewTvLiveResolutionH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    viewLiveBack = view;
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
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
    viewCvLiveResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
    viewCvLiveSMode = view;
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
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
    viewCvLiveSCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
    viewCvLiveMicV = view;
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
    // ijk_back and live_back are distinct views that both end in onViewClicked; the handler can
    // only separate them by the view it is passed.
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
    // target is read into a local before it is cleared, so the rest of the method still reaches
    // the activity.
    LiveMStarActivity target = this.target;
    // Guards against a second unbind: once target is null, the call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views. Any activity code that reads these fields
    // after unbind gets null.
    target.frameLayout = null;
    target.mLinearHead = null;
    target.mMic_pic = null;
    target.llShot = null;
    target.llMicH = null;
    target.cvGalley = null;
    target.tivSnap = null;
    target.tivGalley = null;
    target.mLinearBottom = null;
    target.mFunction = null;
    target.mLive = null;
    target.tivRecordV = null;
    target.ivCapture = null;
    target.ivCamId = null;
    target.tvRes = null;
    target.tivRecordH = null;
    target.tivPIP = null;
    target.tivMicV = null;
    target.tivSwitchCam = null;
    target.mRes = null;
    target.mLiveVideoTimeH = null;
    target.mTimer = null;
    target.video_view = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.mProgress = null;
    target.gifImageView = null;

    // Nulling fields does not remove listeners, and each listener captures target. Every click
    // view is reset here, and this list must match the constructor's setOnClickListener calls,
    // including frameLayout, or a listener keeps the activity reachable.
    viewTvLiveResolutionH.setOnClickListener(null);
    viewTvLiveResolutionH = null;
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewLiveHorizontalScreen.setOnClickListener(null);
    viewLiveHorizontalScreen = null;
    viewLiveVerticalScreen.setOnClickListener(null);
    viewLiveVerticalScreen = null;
    viewTvLiveRecordH.setOnClickListener(null);
    viewTvLiveRecordH = null;
    viewCvLiveRecord.setOnClickListener(null);
    viewCvLiveRecord = null;
    viewCvLiveResolution.setOnClickListener(null);
    viewCvLiveResolution = null;
    viewCvLiveGalley.setOnClickListener(null);
    viewCvLiveGalley = null;
    viewFrameLayout.setOnClickListener(null);
    viewFrameLayout = null;
    viewCvLiveSMode.setOnClickListener(null);
    viewCvLiveSMode = null;
    viewLlLiveShotH.setOnClickListener(null);
    viewLlLiveShotH = null;
    viewTvLiveSnap.setOnClickListener(null);
    viewTvLiveSnap = null;
    viewCvLiveSCamera.setOnClickListener(null);
    viewCvLiveSCamera = null;
    viewCvLiveMicV.setOnClickListener(null);
    viewCvLiveMicV = null;
    viewIjkSettings.setOnClickListener(null);
    viewIjkSettings = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
  }
}
