/*
 * Connects the six view fields of NewJlWifiActivity to the layout and routes clicks on the back,
 * name and password rows to onViewClicked. Each clickable row is looked up once and cast to
 * RelativeLayout. It is stored both in the activity field and in a private field here, and is
 * given a DebouncingOnClickListener. unbind clears the activity's fields and removes the three
 * listeners. A second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class NewJlWifiActivity_ViewBinding implements Unbinder {
    private NewJlWifiActivity target;

    /**
     * The clickable views are kept here so unbind can still detach their listeners after the
     * activity's fields have been nulled.
     */
    private View ijkBackView;
    private View hiSsidSetView;
    private View hiPasswordSetView;

    public NewJlWifiActivity_ViewBinding(NewJlWifiActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the error for a missing view
        // says that both depend on this id.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
        // view has run. A quick double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);

        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        hiSsidSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);


        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        hiPasswordSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);

    }

    @Override
    public void unbind() {
        NewJlWifiActivity target = this.target;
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



        // Listeners are removed through the saved views, because the activity fields were already
        // set to null above.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        hiSsidSetView.setOnClickListener(null);
        hiSsidSetView = null;
        hiPasswordSetView.setOnClickListener(null);
        hiPasswordSetView = null;

    }
}
