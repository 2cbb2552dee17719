/*
 * Stand-in for DialogV3 (com.kongzue.dialog.v3), which no registry serves: a spinner with a
 * message that stays until TipDialog.dismiss().
 */
package com.kongzue.dialog.v3;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {
    public static void show(AppCompatActivity activity, String message) {
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        content.addView(text);
        TipDialog.show(new AlertDialog.Builder(activity).setView(content).setCancelable(false).create());
    }
}
