/*
 * Reads and writes values in one private SharedPreferences file. Booleans are stored as booleans,
 * and any other value is stored as its String.valueOf text. get must therefore be given a default
 * of the same kind the key was written with.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    private static String PREF_NAME = "wifi_camera_tab";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /** The stored value of key: a Boolean when the default is one, else a String. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return getPrefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is neither Boolean nor String, or null, makes this cast throw or return a
        // String.
        return getPrefs(context).getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            getPrefs(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Non-booleans become text. For example, 5 is stored as "5" and null as "null".
            putString(context, key, String.valueOf(value));
        }
    }
}
