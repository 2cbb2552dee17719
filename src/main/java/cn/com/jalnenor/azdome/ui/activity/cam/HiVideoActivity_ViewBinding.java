/*
 * Binds eleven clickable views from HiVideoActivity's layout to its single onViewClicked handler,
 * after the parent binding has bound its own views. Each view is kept in its own field so that
 * unbind can detach exactly the listeners attached here. unbind releases this class's references
 * first and then calls the parent's unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Only the check in unbind reads this field. The listeners capture the constructor argument
   * instead, so clearing this field does not stop them; detaching them does.
   */
  private HiVideoActivity target;

  private View settingsView;

  private View snapShotView;

  private View galleryView;

  private View modeView;

  private View horizontalView;

  private View backView;

  private View imgCaptureView;

  private View recordView;

  private View imgModeView;

  private View imgCaptureHView;

  private View switchView;

  public HiVideoActivity_ViewBinding(HiVideoActivity target, View source) {
    // The parent binds its views first; a missing required view there throws before any listener
    // here is set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so all eleven of these views must exist in the
    // layout this activity inflates.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    settingsView = view;
    // Every listener passes along the clicked view itself, so onViewClicked receives which of the
    // eleven views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    snapShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Here ijk_back goes to onViewClicked, not to the settings screen's onClick; each activity
    // binds this id on its own.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    imgCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    imgModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    imgCaptureHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before anything is cleared, so a second unbind throws before it reaches the parent.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listeners hold the activity through the captured constructor argument, so they must be
    // removed; nulling the target field alone would not release it.
    settingsView.setOnClickListener(null);
    settingsView = null;
    snapShotView.setOnClickListener(null);
    snapShotView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    horizontalView.setOnClickListener(null);
    horizontalView = null;
    backView.setOnClickListener(null);
    backView = null;
    imgCaptureView.setOnClickListener(null);
    imgCaptureView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    imgModeView.setOnClickListener(null);
    imgModeView = null;
    imgCaptureHView.setOnClickListener(null);
    imgCaptureHView = null;
    switchView.setOnClickListener(null);
    switchView = null;

    // The parent's unbind runs last, after this class has dropped its own listeners.
    super.unbind();
  }
}
