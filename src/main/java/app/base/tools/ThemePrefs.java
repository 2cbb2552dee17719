/*
 * Reads the night-mode flag, false when unset, and the stored theme index from the app's default
 * shared preferences, looking the preferences up afresh on each call.
 */
package app.base.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemePrefs {
    public static boolean isNightMode(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pNightMode", false);
    }

    public static int getThemeIndex(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        //Default theme index is 5 (blue)
        return prefs.getInt("ThemeIndex", 5);
    }
}
