package cn.com.jalnenor.lddialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The dialog an LDDialog.Builder shows; its buttons hand it to their listeners. */
public class LDAlertDialog extends AlertDialog {
    LDAlertDialog(Context context) {
        super(context);
    }
}
