/*
 * The Builder makes its LDAlertDialog at once, and each setter acts on it directly. show()
 * displays it and then, if a width share was given, sets the window's width. Button listeners
 * receive that dialog itself, not the platform's dialog interface.
 */
package cn.com.jalnenor.lddialog;

import android.content.Context;
import android.content.DialogInterface;

/** A title, a message and two buttons, as wide as the given share of the screen. */
public class LDDialog {
    public interface OnClickListener {
        void onClick(LDAlertDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private final LDAlertDialog dialog;
        /**
         * The share of the screen width; 0, the default, leaves the dialog at its own width.
         */
        private float widthScale;

        public Builder(Context context) {
            this.context = context;
            dialog = new LDAlertDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setWidthScale(float scale) {
            widthScale = scale;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (d, which) -> listener.onClick(dialog));
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (d, which) -> listener.onClick(dialog));
            return this;
        }

        public void show() {
            dialog.show();
            if (widthScale > 0) {
                // Runs after show(), on the window already on screen. Example: a 1080-pixel-wide
                // screen with scale 0.8 gives 864 pixels, and the height follows the content.
                dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
