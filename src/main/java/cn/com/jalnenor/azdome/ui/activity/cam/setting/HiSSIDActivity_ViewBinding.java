/*
 * Connects HiSSIDActivity's @BindView fields to views in its layout, in the form ButterKnife uses.
 * The constructor finds each view by id in source with findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type. unbind later sets the same fields back to null. The
 * constructor must run before the activity touches its views, and unbind may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiSSIDActivity_ViewBinding implements Unbinder {
    private HiSSIDActivity target;

    /**
     * Each lookup passes a field description that findRequiredViewAsType uses in its error
     * message.
     */
    public HiSSIDActivity_ViewBinding(HiSSIDActivity target, View source) {
        this.target = target;

        target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
        target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
        target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
        target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
        target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.tvWiFi = Utils.findRequiredViewAsType(source, R.id.tv_hi_wifi_name, "field 'tvWiFi'", TextView.class);
    }

    @Override
    public void unbind() {
        HiSSIDActivity target = this.target;
        // A second unbind is refused because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binder no longer holds
        // the activity.
        this.target = null;

        target.ssid_relat = null;
        target.ssid_pass_relat = null;
        target.ssid_edit = null;
        target.ssid_edit_text = null;
        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_back = null;
        target.ssid_settings = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.tvWiFi = null;
    }
}
