package cn.com.jalnenor.azdome.ui.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.jalnenor.azdome.R;

/**
 * A spinner with a message. The one on screen is closed by dismiss(); a screen may also keep its
 * own, built by LoadingDialogBuilder.
 */
public class LoadingDialog {
    private static LoadingDialog showing;

    private final Dialog dialog;
    private final TextView message;

    /** Holds the screen the dialog belongs to. */
    public interface Callback {
    }

    private LoadingDialog(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(32, 0, 0, 0);
        content.addView(message);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
    }

    public static void show(Activity activity) {
        new LoadingDialog(activity, false).show(activity.getString(R.string.main_loading));
    }

    public static void show(Activity activity, String text, boolean cancelable) {
        new LoadingDialog(activity, cancelable).show(text);
    }

    public void show(String text) {
        dismiss();
        message.setText(text);
        dialog.show();
        showing = this;
    }

    /** Ties the dialog to its screen's holder; the dialog has nothing to tell it. */
    public void setDialogCallback(Callback callback) {
    }

    /** Shows the dialog with the text and, when asked, how far the work is. */
    public void updateProgress(int percent, int textRes, boolean showPercent) {
        String text = dialog.getContext().getString(textRes);
        message.setText(showPercent ? text + " " + percent + "%" : text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isProgressShowing() {
        return dialog.isShowing();
    }

    public void close() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /** Closes the loading dialog on screen, if any. */
    public static void dismiss() {
        if (showing != null) {
            showing.dialog.dismiss();
            showing = null;
        }
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private boolean cancelable;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        /** The look; this app shows one. */
        public LoadingDialogBuilder setStyle(int style) {
            return this;
        }

        /** Where the progress starts; it is shown from updateProgress. */
        public LoadingDialogBuilder setProgress(int progress) {
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context, cancelable);
        }
    }
}
