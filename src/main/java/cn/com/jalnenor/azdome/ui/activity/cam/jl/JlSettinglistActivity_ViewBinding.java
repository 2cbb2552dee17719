/*
 * Binds the picker screen's three views by id into the activity's fields, and clears them again on
 * unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. Calling
 * unbind a second time throws IllegalStateException, because target is already null.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.jl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class JlSettinglistActivity_ViewBinding implements Unbinder {
    private JlSettinglistActivity target;

    public JlSettinglistActivity_ViewBinding(JlSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.jl_setting_text = Utils.findRequiredViewAsType(source, R.id.jl_setting_text, "field 'jl_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        JlSettinglistActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind fail the null check above.
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.jl_setting_text = null;
    }
}
