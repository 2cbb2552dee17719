/*
 * Fills CameraSettingsActivity's four bound fields from the inflated layout and routes taps on the
 * back area to its onClick; unbind later drops those references and the listener.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View backView;

  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no ijk_back, and the field and method names appear
    // in the message.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    // Butter Knife's debouncing listener passes the tap to onClick, which starts openLivePreview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ijk_back = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
