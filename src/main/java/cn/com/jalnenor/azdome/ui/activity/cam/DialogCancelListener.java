package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.DialogInterface;

/**
 * A cancelled loading dialog on the settings screen: the wait is dropped.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final CameraSettingsActivity activity;

    DialogCancelListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dismissLoadingDialog();
    }
}
