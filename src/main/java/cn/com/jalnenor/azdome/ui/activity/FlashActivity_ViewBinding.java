/*
 * Binds FlashActivity's flash_img to the required ImageView with that id and clears it in unbind.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  public FlashActivity_ViewBinding(FlashActivity target, View source) {
    this.target = target;

    target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    // A second unbind throws here because the first one already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flash_img = null;
  }
}
