package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cn.com.jalnenor.azdome.R;

/**
 * A message with cancel and confirm buttons, each running its action.
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * titleRes 0 shows no title; cancelable lets a tap outside or back close the dialog.
     */
    public void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes, Runnable onCancel, Runnable onConfirm) {
        showConfirm(dialog, cancelable, title(titleRes), getContext().getString(msgRes), onCancel, onConfirm);
    }

    /**
     * As showConfirm with both buttons; confirmTextRes 0 keeps the usual confirm text.
     */
    public void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes, int confirmTextRes, Runnable onCancel, Runnable onConfirm) {
        showConfirm(dialog, cancelable, titleRes, msgRes, onCancel, onConfirm);
        if (confirmTextRes != 0) {
            dialog.getButton(BUTTON_POSITIVE).setText(confirmTextRes);
        }
    }

    /**
     * A message with a confirm button (and whatever other button is already set).
     */
    public void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes, Runnable onConfirm) {
        showConfirm(dialog, cancelable, title(titleRes), getContext().getString(msgRes), onConfirm);
    }

    private String title(int titleRes) {
        return titleRes == 0 ? null : getContext().getString(titleRes);
    }

    /** As showConfirm with both buttons, with the title and message as text. */
    public void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String message, Runnable onCancel, Runnable onConfirm) {
        dialog.setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (d, which) -> onCancel.run());
        showConfirm(dialog, cancelable, title, message, onConfirm);
    }

    private void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String message, Runnable onConfirm) {
        dialog.setCancelable(cancelable);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, getContext().getString(R.string.dialog_activity_confirm), (d, which) -> onConfirm.run());
        dialog.show();
    }
}
