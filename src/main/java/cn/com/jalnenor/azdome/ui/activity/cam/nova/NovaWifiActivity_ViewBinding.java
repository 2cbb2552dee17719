/*
 * Binds the six annotated views of NovaWifiActivity by id. For the back, name and password rows it
 * also installs click listeners that forward to onViewClicked. It keeps those three views in its
 * own fields so unbind can detach their listeners after the target's fields are cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

/**
 * Dash WiFi
 */
public class NovaWifiActivity_ViewBinding implements Unbinder {
    private NovaWifiActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners, since the target's
     * fields are nulled first.
     */
    private View ssidSetView;
    private View passwordSetView;
    private View ijkBackView;

    public NovaWifiActivity_ViewBinding(NovaWifiActivity target, View source) {
        this.target = target;

        // The view is looked up once with findRequiredView and then type-checked by castView, so
        // the raw view can be kept for the listener and for unbind.
        View ijk_back = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(ijk_back, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = ijk_back;
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
        // main-thread pass, so a quick double tap is handled once.
        ijk_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only fields use the single-step lookup because no listener is attached.
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);

        View hi_ssid_set = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(hi_ssid_set, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        this.ssidSetView = hi_ssid_set;
        // Same forwarding as for the back row; onViewClicked tells the rows apart by view id.
        hi_ssid_set.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);

        View hi_password_set = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(hi_password_set, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        this.passwordSetView = hi_password_set;
        // The password row also forwards to the shared handler.
        hi_password_set.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    @Override
    public void unbind() {
        NovaWifiActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Listeners are removed after the target fields are cleared, using the views kept by this
        // binding.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;

        ssidSetView.setOnClickListener(null);
        ssidSetView = null;

        passwordSetView.setOnClickListener(null);
        passwordSetView = null;
    }
}
