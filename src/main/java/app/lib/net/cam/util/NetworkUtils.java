/*
 * Two static helpers that work on an Android Context: whether a Wi-Fi network is connected, and
 * this app's own version name.
 */
package app.lib.net.cam.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network state.
 */
public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo gives null when the phone has no Wi-Fi network, and that counts as not
        // connected.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }

    /** This app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // Looks up the app's own package name with no flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
