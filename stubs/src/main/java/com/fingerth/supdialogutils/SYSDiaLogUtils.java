/*
 * Stand-in for SupDialogUtils (com.fingerth.supdialogutils), which no registry serves: one
 * blocking progress dialog with a message, until dismissProgress().
 */
package com.fingerth.supdialogutils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SYSDiaLogUtils {
    public enum SYSDiaLogType {IosType}

    private static Dialog showing;

    public static void showProgressDialog(Activity activity, SYSDiaLogType type, String message) {
        dismissProgress();
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        content.addView(text);
        showing = new Dialog(activity);
        showing.setContentView(content);
        showing.setCancelable(false);
        showing.show();
    }

    public static void dismissProgress() {
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }
}
