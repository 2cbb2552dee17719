package app.base.core.ui.dialog.listener;

/**
 * Told when a popup shows and when it closes.
 */
public interface PopupDismissListener {
    void onDismiss();

    void onShow();
}
