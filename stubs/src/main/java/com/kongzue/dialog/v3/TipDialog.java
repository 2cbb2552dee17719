/*
 * Stand-in for DialogV3 (com.kongzue.dialog.v3), which no registry serves: the one wait or tip
 * dialog on screen, closed by dismiss() from any thread.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TipDialog {
    static Dialog showing;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void show(Dialog dialog) {
        MAIN.post(() -> {
            dismissNow();
            showing = dialog;
            dialog.show();
        });
    }

    public static void dismiss() {
        MAIN.post(TipDialog::dismissNow);
    }

    private static void dismissNow() {
        if (showing != null) {
            if (showing.isShowing()) {
                showing.dismiss();
            }
            showing = null;
        }
    }
}
