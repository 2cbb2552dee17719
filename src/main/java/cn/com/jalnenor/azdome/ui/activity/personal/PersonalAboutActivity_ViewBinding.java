/*
 * Binds PersonalAboutActivity's views by id and wires six of them to its onViewClicked through
 * ButterKnife debouncing listeners. Each clickable view is found, cast into its activity field and
 * saved in a private field, so unbind can remove its listener later. Plain text and layout views
 * are bound with findRequiredViewAsType. The email view gets only a listener and no activity
 * field. unbind nulls the activity fields, detaches all six listeners and can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private PersonalAboutActivity target;

  /**
   * These six saved views exist only so unbind can remove their click listeners. Each one holds a
   * listener that refers to the activity.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutPrivacyView;

  private View aboutUpgradeView;

  private View aboutEmailView;

  public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the id is missing, naming both
    // the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws with the same description
    // if the type differs.
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable task it posts to
    // the main thread has run. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'about_privacy_policy' and method 'onViewClicked'");
    target.about_privacy_policy = Utils.castView(view, R.id.about_privacy_policy, "field 'about_privacy_policy'", RelativeLayout.class);
    aboutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // about_email has no field in the activity, so it is only found and given a listener. Its id
    // still reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
    aboutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the ten view fields, then removes the six listeners so the views no longer reach the
   * activity.
   */
  @Override
  public void unbind() {
    PersonalAboutActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_privacy_policy = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    // Every saved view is non-null here, because the constructor sets all six or throws.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutPrivacyView.setOnClickListener(null);
    aboutPrivacyView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    aboutEmailView.setOnClickListener(null);
    aboutEmailView = null;
  }
}
