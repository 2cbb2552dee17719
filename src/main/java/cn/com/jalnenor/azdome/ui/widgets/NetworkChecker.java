package cn.com.jalnenor.azdome.ui.widgets;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;

import app.base.tools.AppRuntime;

/**
 * Checks, off the caller's path, whether the phone would send the camera's requests over another
 * network than Wi-Fi (Android moves traffic to mobile data when the Wi-Fi has no internet, as a
 * camera's has not). True means the user has to change that in the system settings first.
 */
public class NetworkChecker {

    public interface ResultCallback {
        void onResult(Boolean value);
    }

    public NetworkChecker(ResultCallback callback) {
        AppRuntime.getHandler().post(() -> {
            ConnectivityManager cm = (ConnectivityManager) AppRuntime.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm.getActiveNetworkInfo();
            callback.onResult(active != null && active.getType() != ConnectivityManager.TYPE_WIFI);
        });
    }
}
