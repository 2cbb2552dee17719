/*
 * Thin wrappers over the platform log that write debug and error lines under a shared tag prefix,
 * all gated by one static flag.
 */
package app.base.tools;

import android.util.Log;

/**
 * Every tag gets the prefix "CalveRel_". The static switch silences all three methods.
 */
public class CalveRelLog {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        CalveRelLog.enabled = enabled;
    }

    public static void debug(String subClassName, String log) {
        if (enabled) {
            Log.d("CalveRel_" + subClassName, log);
        }
    }

    /**
     * Logs under the bare prefix tag; formatting runs only when arguments are given, so a message
     * holding '%' with no arguments is logged as is.
     */
    public static void debugFormat(String format, Object... args) {
        if (enabled) {
            String tag = "CalveRel_";
            String finalMsg = format;
            if (args.length != 0) {
                finalMsg = String.format(format, args);
            }
            Log.d(tag, finalMsg);
        }
    }

    public static void error(String subClassName, String log) {
        if (enabled) {
            Log.e("CalveRel_" + subClassName, log);
        }
    }
}
