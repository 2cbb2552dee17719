/*
 * Finds three views of VoiceControlDescribeActivity by id in the given source view, puts them in
 * its fields, and sets those fields back to null on unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
    private VoiceControlDescribeActivity target;

    public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target, View source) {
        this.target = target;

        // Each lookup fails at construction if the id is absent from the source or its view is of
        // another type, naming the field in the message.
        target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);

    }

    @Override
    public void unbind() {
        VoiceControlDescribeActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of passing unnoticed.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any later unbind fail, while the local copy still clears
        // the fields.
        this.target = null;
        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;

    }
}
