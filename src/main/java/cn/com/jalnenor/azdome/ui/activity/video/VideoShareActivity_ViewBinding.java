/*
 * Connects a VideoShareActivity to its layout. The constructor fills the six view fields the
 * activity reads, looking each one up by id, and sends clicks on the complete and back views to
 * onViewClicked through debouncing listeners. unbind clears those fields and detaches both
 * listeners, and it throws if called after the target has already been cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;

public class VideoShareActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null value afterwards marks the binding as released.
     */
    private VideoShareActivity target;

    /**
     * Kept only so unbind can remove their click listeners; neither view is an activity field.
     */
    private View viewIjkComplete;
    private View viewIjkBack;

    public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the quoted field when the id is absent or the
        // view's type differs, so the layout must contain all six ids with matching types.
        target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
        target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
        target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
        viewIjkComplete = view;
        // Both clicks reach the same handler, which switches on v.getId(), and debouncing drops
        // rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoShareActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoThumbRecyclerView = null;
        target.mRedProgressIcon = null;
        target.mVideoView = null;
        target.mVideoShootTipTv = null;
        target.mLinearVideo = null;
        target.mSeekBarLayout = null;

        // The listeners capture the activity, so removing them lets it be released along with its
        // views.
        viewIjkComplete.setOnClickListener(null);
        viewIjkComplete = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
    }
}
