/*
 * Binds the activity's three view fields to views found by id in the source view, and clears them
 * on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
    private MstarSettinglistActivity activity;

    /**
     * Each lookup goes through findRequiredViewAsType, which requires the view to exist with the
     * given type.
     */
    public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity activity, View source) {
        this.activity = activity;
        activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        activity.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarSettinglistActivity target = this.activity;
        // A second unbind throws, since the activity reference is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.rv = null;
        target.ijk_back = null;
        target.mstar_setting_text = null;
    }
}
