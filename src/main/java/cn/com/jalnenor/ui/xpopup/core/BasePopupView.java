package cn.com.jalnenor.ui.xpopup.core;

import android.app.Dialog;

/**
 * A popup on screen: shown, asked whether it shows, dismissed.
 */
public class BasePopupView {
    private final Dialog dialog;

    public BasePopupView(Dialog dialog) {
        this.dialog = dialog;
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
