/*
 * Wires PersonalLogActivity's toolbar, pager, center layout and its login and register labels into
 * the activity's fields, and sends taps on either label to its onViewClicked. The constructor
 * needs the activity's layout in place, because each lookup is required. unbind then clears the
 * same fields and detaches both listeners, and it may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

/** Binds PersonalLogActivity's views and its two labels' clicks. */
public class PersonalLogActivity_ViewBinding implements Unbinder {
    private PersonalLogActivity target;
    /**
     * Kept apart from the activity's fields so unbind can still detach the listeners after those
     * fields are nulled.
     */
    private View viewLogin;
    private View viewRegistered;

    public PersonalLogActivity_ViewBinding(final PersonalLogActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BanViewPager.class);
        target.mReg = Utils.findRequiredViewAsType(source, R.id.personal_registered, "field 'mReg'", TextView.class);
        target.mlogin = Utils.findRequiredViewAsType(source, R.id.personal_login, "field 'mlogin'", TextView.class);
        target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
        // One debounced listener serves both labels; onViewClicked gets the tapped view and must
        // tell login from register by it.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        viewLogin = target.mlogin;
        viewLogin.setOnClickListener(click);
        viewRegistered = target.mReg;
        viewRegistered.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        PersonalLogActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.mReg = null;
        target.mlogin = null;
        target.relative_center = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewRegistered.setOnClickListener(null);
        viewRegistered = null;
    }
}
