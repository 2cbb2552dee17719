/*
 * Butter Knife binding that looks up the three annotated views in the activity's layout and
 * assigns them to its fields, and clears them again on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiSettinglistActivity_ViewBinding implements Unbinder {
  private HiSettinglistActivity target;

  /**
   * Each lookup is required, so a missing view or a view of the wrong type fails at bind time,
   * naming the field.
   */
  public HiSettinglistActivity_ViewBinding(HiSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    HiSettinglistActivity target = this.target;
    // A second unbind throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.hi_setting_text = null;
  }
}
