/*
 * Looks up five views of HiPersonalAboutActivity by id into its fields and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing
 * or has another view type. No listeners are set here, because the activity wires the back button
 * itself.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which nulls it to mark the bindings as cleared.
   */
  private HiPersonalAboutActivity target;

  /**
   * The source tree must contain all five ids. The first missing one stops binding with an
   * exception.
   */
  public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View source) {
    this.target = target;

    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
  }

  /**
   * Only field references are cleared, since this binding sets no listeners that need removing.
   */
  @Override
  public void unbind() {
    HiPersonalAboutActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
  }
}
