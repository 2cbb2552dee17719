package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message at a place on the screen.
 */
public class MessageToast {
    public static class ToastBuilder {
        private final Context context;
        private int message;
        private long duration;
        private int gravity;

        public ToastBuilder(Context context) {
            this.context = context;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        /** How long it shows, in milliseconds: up to two seconds is short, more is long. */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void show() {
            Toast toast = Toast.makeText(context, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }
}
