/*
 * Wires the four entries of the settings layout to the fragment's onViewClicked through debouncing
 * click listeners, and removes them again on unbind. Only listeners are set and the fragment
 * receives no view fields, so unbind just clears this binder's references; a second unbind throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
    private MstarSettingsFragment target;
    private View viewResolutionSet;
    private View viewExposureSet;
    private View viewSsidSet;
    private View viewFormatSet;

    /**
     * Each findRequiredView throws if the ID is missing under source, stopping the binding partway
     * with the earlier listeners already set.
     */
    public MstarSettingsFragment_ViewBinding(final MstarSettingsFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
        this.viewResolutionSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
        this.viewExposureSet = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
        this.viewSsidSet = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
        this.viewFormatSet = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * No fragment fields need resetting here; dropping the listeners releases the fragment
     * captured by each anonymous listener.
     */
    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.viewResolutionSet.setOnClickListener(null);
        this.viewResolutionSet = null;
        this.viewExposureSet.setOnClickListener(null);
        this.viewExposureSet = null;
        this.viewSsidSet.setOnClickListener(null);
        this.viewSsidSet = null;
        this.viewFormatSet.setOnClickListener(null);
        this.viewFormatSet = null;
    }
}
