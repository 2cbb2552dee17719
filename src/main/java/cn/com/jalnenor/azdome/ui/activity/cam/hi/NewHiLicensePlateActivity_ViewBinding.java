/*
 * Binds the plate-entry layout to a NewHiLicensePlateActivity. The settings and back controls are
 * cast into mComplete and mBack and forward taps to onViewClicked, while the input field and
 * counter text are plain field assignments. unbind removes the two listeners kept here, nulls the
 * activity's fields, and throws if called a second time.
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

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
    private NewHiLicensePlateActivity target;
    /**
     * Kept beside mComplete so unbind can clear the listener without going through the activity.
     */
    private View settingsView;
    private View backView;

    public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity newHiLicensePlateActivity, final View view) {
        this.target = newHiLicensePlateActivity;
        // The description names both the field and the click method because this one view serves
        // both; a missing id throws with that text.
        final View settingsButton = Utils.findRequiredView(view, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
        // castView throws if the found view is not a RelativeLayout.
        newHiLicensePlateActivity.mComplete = Utils.castView(settingsButton, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
        this.settingsView = settingsButton;
        settingsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                newHiLicensePlateActivity.onViewClicked(view);
            }
        });
        final View backButton = Utils.findRequiredView(view, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
        newHiLicensePlateActivity.mBack = Utils.castView(backButton, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
        this.backView = backButton;
        // Both controls share one handler, which tells them apart by id.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                newHiLicensePlateActivity.onViewClicked(view);
            }
        });
        newHiLicensePlateActivity.input_edit = Utils.findRequiredViewAsType(view, R.id.input_edit, "field 'input_edit'", EditText.class);
        newHiLicensePlateActivity.edit_text = Utils.findRequiredViewAsType(view, R.id.edit_text, "field 'edit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        final NewHiLicensePlateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated call fails fast with IllegalStateException.
        this.target = null;
        target.mComplete = null;
        target.mBack = null;
        target.input_edit = null;
        target.edit_text = null;
        this.settingsView.setOnClickListener(null);
        this.settingsView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
