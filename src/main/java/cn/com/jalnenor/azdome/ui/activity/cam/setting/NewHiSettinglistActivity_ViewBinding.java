/*
 * Connects the three view fields of NewHiSettinglistActivity to views in the inflated layout and
 * clears them again. The constructor looks each view up by id and fails if one is missing or has
 * another type. unbind nulls the fields and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
    private NewHiSettinglistActivity target;

    public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);

    }

    @Override
    public void unbind() {
        NewHiSettinglistActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, which makes a second unbind throw IllegalStateException.
        this.target = null;
        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;

    }
}
