/*
 * Binds the photo browser's pager and page hint, and wires the download and delete views to the
 * activity's onViewClicked. Both views are looked up with Utils.findRequiredView, stored in the
 * activity's fields through Utils.castView, and kept in this object as well. Clicks go through
 * ButterKnife's DebouncingOnClickListener, which drops extra clicks that arrive in quick
 * succession. unbind nulls the activity's four fields and detaches both click listeners. It throws
 * IllegalStateException if it is called again after target has been cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
    private MstarCameraImageBrowseActivity target;

    /**
     * Kept here so unbind can remove their click listeners after the activity's fields are
     * cleared.
     */
    private View downView;
    private View delView;

    public MstarCameraImageBrowseActivity_ViewBinding(MstarCameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
        downView = view;
        // Both views share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MstarCameraImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // Detaching the listeners stops a later click from reaching an activity whose bindings are
        // gone.
        downView.setOnClickListener(null);
        downView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
