package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;

/**
 * Holds the photo screen for its download dialog.
 */
public final class LoadingDialogListener implements LoadingDialog.Callback {
    public final NewCameraImageActivity activity;

    public LoadingDialogListener(final NewCameraImageActivity activity) {
        this.activity = activity;
    }
}
