/*
 * Stand-in for DialogV3 (com.kongzue.dialog.v3), which no registry serves: the one wait or tip
 * dialog on screen, closed by dismiss() from any thread; a tip closes itself.
 */
package com.kongzue.dialog.v3;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.os.Handler;
import android.os.Looper;

public class TipDialog {
    public enum TYPE {SUCCESS, WARNING, ERROR}

    static Dialog showing;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void show(Dialog dialog) {
        MAIN.post(() -> {
            dismissNow();
            showing = dialog;
            dialog.show();
        });
    }

    /** A short tip of this kind, closed after about a second and a half. */
    public static void show(AppCompatActivity activity, String message, TYPE type) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(type.name()).setMessage(message).create();
        show(dialog);
        MAIN.postDelayed(() -> {
            if (showing == dialog) {
                dismissNow();
            }
        }, 1500);
    }

    public static void show(AppCompatActivity activity, int messageRes, TYPE type) {
        show(activity, activity.getString(messageRes), type);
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
