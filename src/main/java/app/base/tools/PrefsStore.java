/*
 * Wraps one SharedPreferences instance chosen at construction, either a private named store or the
 * app's default preferences, and offers typed reads plus writes that each commit synchronously.
 * Reads return the given default when a key is absent.
 */
package app.base.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {
    private Context context = null;
    private SharedPreferences preferences = null;

    /**
     * true selects the named private store and false the default preferences; with a null context
     * both helpers return null and the field stays null.
     */
    public PrefsStore(Context context, boolean normal) {
        this.context = context;
        if (normal)
            preferences = getRecordPreferences();
        else
            preferences = getDefaultPreferences();
    }

    private SharedPreferences getRecordPreferences() {
        if (null == context) {
            return null;
        }
        return context.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE);
    }

    private SharedPreferences getDefaultPreferences() {
        if (null == context) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // commit writes on the calling thread and blocks until done, unlike apply; the put methods
        // return its success flag, while this method drops it.
        editor.commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
