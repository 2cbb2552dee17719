/*
 * Binds the fragment's rv_setting field to the XRecyclerView with id rv_setting found in the given
 * view, and clears that field on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class M300sSettingsFragment_ViewBinding implements Unbinder {
  private M300sSettingsFragment target;

  public M300sSettingsFragment_ViewBinding(M300sSettingsFragment target, View source) {
    this.target = target;

    target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    M300sSettingsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
