/*
 * Placeholder so that the video player compiles until issue 15 brings the real LDDialog (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package cn.com.jalnenor.lddialog;

import android.content.Context;

public class LDDialog {
    public interface OnClickListener {
        void onClick(LDAlertDialog dialog);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setWidthScale(float scale) {
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            return this;
        }

        public void show() {
        }
    }
}
