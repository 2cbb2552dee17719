/*
 * Connects a NewIjkPlayerActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it into the activity's fields, and routes four clickable views to the
 * activity's single onViewClicked handler through debouncing listeners. unbind reverses this: it
 * nulls the activity fields and detaches the listeners. It may run only once, because a second
 * call finds target already cleared and throws.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind call is detected.
     */
    private NewIjkPlayerActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners; the back view in
     * viewIjkBack has no activity field of its own.
     */
    private View viewVideoDel;
    private View viewVideoDown;
    private View viewIjkShare;
    private View viewIjkBack;

    public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails with an error naming the quoted field when the id is
        // missing from source or the view has another type, so the layout and the activity fields
        // must agree.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
        // Views that both fill a field and take clicks are found once as a plain View and then
        // cast, so the same instance carries both the field and the listener.
        view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
        target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
        viewVideoDel = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession;
        // onViewClicked tells the buttons apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
        target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
        viewVideoDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.videoViewDown = Utils.findRequiredViewAsType(source, R.id.tiv_ijk_video_down, "field 'videoViewDown'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
        target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
        viewIjkShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.mapbox_view, "field 'mBoxMapView'", MapView.class);
        // The back button is wired for clicks only and is not stored on the activity.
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
        NewIjkPlayerActivity target = this.target;
        // Throws on a second call, after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from referencing views of a torn-down layout.
        target.videoView = null;
        target.tvPathName = null;
        target.mVideoDel = null;
        target.video_down = null;
        target.videoViewDown = null;
        target.ijk_share = null;
        target.mBoxMapView = null;

        // Each anonymous listener captures the activity as target, so it is removed to stop the
        // views from keeping the activity reachable.
        viewVideoDel.setOnClickListener(null);
        viewVideoDel = null;
        viewVideoDown.setOnClickListener(null);
        viewVideoDown = null;
        viewIjkShare.setOnClickListener(null);
        viewIjkShare = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
    }
}
