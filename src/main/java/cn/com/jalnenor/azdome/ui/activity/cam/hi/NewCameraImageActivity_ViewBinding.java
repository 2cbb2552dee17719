/*
 * Connects the photo viewer layout to a NewCameraImageActivity. The constructor assigns the image,
 * progress bar, download control and title fields. It also attaches debounced click listeners to
 * the download, delete and back controls, which all forward to onViewClicked, and that method
 * tells them apart by view id. Those three views are kept only here so unbind can remove their
 * listeners; unbind then nulls every field and rejects a second call.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
    private NewCameraImageActivity target;
    /**
     * Held only so unbind can detach its listener; the activity has no field for this view.
     */
    private View imageDownView;
    private View imageDelView;
    private View backView;

    public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity newCameraImageActivity, final View view) {
        this.target = newCameraImageActivity;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // match these four fields.
        newCameraImageActivity.imageView = Utils.findRequiredViewAsType(view, R.id.img_camera, "field 'imageView'", ImageView.class);
        newCameraImageActivity.pbPicBrowse = Utils.findRequiredViewAsType(view, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
        newCameraImageActivity.imageViewDown = Utils.findRequiredViewAsType(view, R.id.tiv_image_down, "field 'imageViewDown'", TextImageView.class);
        newCameraImageActivity.ijk_path_name = Utils.findRequiredViewAsType(view, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
        final View imageDown = Utils.findRequiredView(view, R.id.image_down, "method 'onViewClicked'");
        this.imageDownView = imageDown;
        // The debounce is shared across bound views, so a tap on delete right after a tap on
        // download is also dropped until the main thread has handled the first.
        imageDown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                newCameraImageActivity.onViewClicked(view);
            }
        });
        final View imageDel = Utils.findRequiredView(view, R.id.image_del, "method 'onViewClicked'");
        this.imageDelView = imageDel;
        imageDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                newCameraImageActivity.onViewClicked(view);
            }
        });
        final View back = Utils.findRequiredView(view, R.id.ijk_back, "method 'onViewClicked'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                newCameraImageActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        final NewCameraImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind throws instead of touching views that are already
        // cleared.
        this.target = null;
        target.imageView = null;
        target.pbPicBrowse = null;
        target.imageViewDown = null;
        target.ijk_path_name = null;
        this.imageDownView.setOnClickListener(null);
        this.imageDownView = null;
        this.imageDelView.setOnClickListener(null);
        this.imageDelView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
