/*
 * Implements LoadingDialog.Callback while holding a NewIjkPlayerActivity, set once in the
 * constructor and exposed as a public final field.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;

public final class PlayerDialogCallback implements LoadingDialog.Callback {
    public final NewIjkPlayerActivity activity;

    public PlayerDialogCallback(final NewIjkPlayerActivity activity) {
        this.activity = activity;
    }
}
