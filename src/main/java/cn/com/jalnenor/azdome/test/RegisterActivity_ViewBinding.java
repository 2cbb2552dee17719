/*
 * Wires a RegisterActivity to its inflated layout. The constructor looks up six required views by
 * id and stores them in the activity's fields. It also sends clicks on the countdown and commit
 * views to the activity's onClick. unbind undoes all of this once, and a second call throws.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach this view's click listener, because the matching activity field
   * is nulled before that happens.
   */
  private View viewRegisterCountdown;

  private View viewRegisterCommit;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    // The raw View is fetched first because it serves both the typed field and the listener;
    // castView then casts it and fails with the given description if the type is wrong.
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    viewRegisterCountdown = view;
    // The debouncing listener ignores further clicks until its posted re-enable step runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mRegister'", EditText.class);
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
    viewRegisterCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the check above.
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mRegister = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    // Each anonymous listener holds the activity, so a view that outlives the binding would keep
    // the activity reachable unless its listener is removed here.
    viewRegisterCountdown.setOnClickListener(null);
    viewRegisterCountdown = null;
    viewRegisterCommit.setOnClickListener(null);
    viewRegisterCommit = null;
  }
}
