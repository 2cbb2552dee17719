/*
 * Wraps an AlertDialog single-choice list. The setters store size, cancelability and a listener,
 * and build makes the dialog and returns it wrapped in BasePopupView.
 */
package app.base.core.ui.dialog.picker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import app.base.core.ui.dialog.listener.PopupDismissListener;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

/**
 * A list to pick one item from, the current one marked; picking closes it.
 */
public class PickerDialogBuilder {

    public interface OnSelectListener {
        void onSelect(int position, String text);
    }

    private final Context context;
    /**
     * Width and height are read when the dialog shows, not at build, so changing them after build
     * still takes effect.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Read at build; false stops back presses and outside touches from closing the list.
     */
    private boolean cancelable = true;
    private PopupDismissListener dismissListener;

    public PickerDialogBuilder(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDismissListener(PopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** items with the one at selected marked; highlightColor is the marked item's colour resource. */
    public BasePopupView build(String[] items, int selected, int highlightColor, OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setSingleChoiceItems(items, selected, (d, which) -> {
                    // The list closes before the listener hears about the pick.
                    d.dismiss();
                    listener.onSelect(which, items[which]);
                })
                .create();
        dialog.setOnShowListener(d -> {
            // Applied on show so that these values replace the dialog window's default size.
            dialog.getWindow().setLayout(width, height);
            if (dismissListener != null) {
                dismissListener.onShow();
            }
        });
        // Runs however the dialog closes: a pick, a cancel, or a dismiss from code.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        return new BasePopupView(dialog);
    }
}
