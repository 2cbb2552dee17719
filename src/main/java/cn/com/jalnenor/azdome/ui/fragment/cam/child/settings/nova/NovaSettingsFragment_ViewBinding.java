/*
 * Links NovaSettingsFragment's list field to the view with id rv_setting when it is built, and
 * sets that field to null on unbind. The target reference is cleared first, so a second unbind
 * throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
  private NovaSettingsFragment target;

  public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
    this.target = target;

    target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NovaSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_setting = null;
  }
}
