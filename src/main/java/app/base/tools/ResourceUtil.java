/*
 * Looks up colors and strings from the app context's resources, treating id 0 as no resource: it
 * yields color 0 and an empty string.
 */
package app.base.tools;

public class ResourceUtil {

    public static int getColorRes(int colorResId) {
        if (colorResId == 0) {
            return 0;
        }
        return AppRuntime.getContext().getResources().getColor(colorResId);
    }

    public static String getStringRes(int resId) {
        if (resId == 0) {
            return "";
        }
        return AppRuntime.getContext().getResources().getString(resId);
    }
}
