/*
 * Wires the plate-entry layout into a NewHiLicensePlateActivity. The constructor finds each
 * required view under the given root, stores it in the activity's fields, and sends clicks on the
 * settings and back controls to onViewClicked. The two clickable views are also kept here so
 * unbind can detach their listeners. unbind clears everything and may run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiLicensePlateActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is how a second unbind is detected.
     */
    private NewHiLicensePlateActivity target;
    private View settingsView;
    private View backView;

    public HiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity hiLicensePlateActivity, View view) {
        this.target = hiLicensePlateActivity;
        // Throws if the id is absent from the layout; the text only labels the error message with
        // the field and method that needed the view.
        View settingsButton = Utils.findRequiredView(view, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        hiLicensePlateActivity.mComplete = Utils.castView(settingsButton, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        this.settingsView = settingsButton;
        // The debouncing listener drops extra clicks that arrive before the main thread has
        // handled the first, so a double tap calls onViewClicked once.
        settingsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                hiLicensePlateActivity.onViewClicked(view);
            }
        });
        View backButton = Utils.findRequiredView(view, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        hiLicensePlateActivity.mBack = Utils.castView(backButton, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                hiLicensePlateActivity.onViewClicked(view);
            }
        });
        hiLicensePlateActivity.input_edit = Utils.findRequiredViewAsType(view, R.id.input_edit, "field 'input_edit'", EditText.class);
        hiLicensePlateActivity.edit_text = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiLicensePlateActivity hiLicensePlateActivity = this.target;
        if (hiLicensePlateActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a retry after a failing later step reports the bindings
        // as already cleared.
        this.target = null;
        hiLicensePlateActivity.mComplete = null;
        hiLicensePlateActivity.mBack = null;
        hiLicensePlateActivity.input_edit = null;
        hiLicensePlateActivity.edit_text = null;
        // Removing the listeners drops the views' references to the activity that the anonymous
        // classes hold.
        this.settingsView.setOnClickListener(null);
        this.settingsView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
