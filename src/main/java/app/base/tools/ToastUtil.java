/*
 * Shows toasts from any thread by routing each request through the main thread, keeping one
 * standard and one centered toast in static fields. Each show first runs cancelAll, which cancels
 * both toasts and clears the fields before the new toast is built. Off the main thread both tasks
 * are posted to the same handler in that order, so the cancel still comes first.
 */
package app.base.tools;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;


public class ToastUtil {
    private static Toast shortToast;
    private static Toast centeredToast;

    /**
     * Looked up once from the system resources, on the first centered show; 0 means not looked up
     * yet.
     */
    private static int messageViewId;

    public static void showShort(String text) {
        showWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showShortRes(int resourceId) {
        // Resource id 0 shows an empty toast, since getStringRes maps it to an empty string.
        showShort(ResourceUtil.getStringRes(resourceId));
    }

    public static void showCentered(String text) {
        cancelAll();
        showCenteredInternal(text);
    }

    public static void showLong(String text) {
        showWithDuration(text, Toast.LENGTH_LONG);
    }

    public static void showLongRes(int resourceId) {
        showLong(ResourceUtil.getStringRes(resourceId));
    }

    private static void showCenteredInternal(final String text) {
        AppRuntime.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (centeredToast == null) {
                    centeredToast = Toast.makeText(AppRuntime.getContext(), text, Toast.LENGTH_SHORT);
                } else {
                    centeredToast.setText(text);
                    centeredToast.setDuration(Toast.LENGTH_SHORT);
                }

                if (messageViewId == 0) {
                    // getIdentifier returns 0 when no such id exists, which leaves the field at 0
                    // so the lookup repeats on the next centered show.
                    messageViewId = Resources.getSystem().getIdentifier("message", "id", "android");
                }

                centeredToast.setGravity(Gravity.CENTER, 0, 0);
                centeredToast.show();
            }
        });
    }

    private static void showWithDuration(final String text, final int length) {
        // Cancel previous toast
        cancelAll();

        showToastView(AppRuntime.getContext(), text, length);
    }

    private static void showToastView(final Context context, final String text, final int length) {
        // run on the main thread
        AppRuntime.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shortToast == null) {
                    // Uses the context passed in; showWithDuration passes the application context,
                    // so the toast is not tied to any activity.
                    shortToast = Toast.makeText(context, text, length);
                } else {
                    shortToast.setText(text);
                    shortToast.setDuration(length);
                }
                shortToast.show();
            }
        });
    }

    /**
     * Cancels on the main thread, in turn with the shows. Nulling the fields makes the next show
     * build a new toast.
     */
    public static void cancelAll() {
        AppRuntime.runOnUiThread(() -> {
            if (shortToast != null) {
                shortToast.cancel();
                shortToast = null;
            }

            if (null != centeredToast) {
                centeredToast.cancel();
                centeredToast = null;
            }
        });
    }
}
