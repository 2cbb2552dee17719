/*
 * Tracks the phone's Wi-Fi as long as this service runs. The receiver is registered in onCreate
 * and removed in onDestroy. Each connectivity broadcast that finds Wi-Fi down shows a long toast
 * and sends the user to MainActivity.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import app.base.tools.ToastUtil;
import app.lib.net.cam.util.NetworkUtils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;

/**
 * Watches the Wi-Fi while a camera screen runs: when the phone leaves it, it says so and goes back
 * to the home screen.
 */
public class WiFiMonitorService extends Service {
    /**
     * The connectivity action fires on every network change, including a new connection, so the
     * receiver re-checks Wi-Fi itself and ignores changes that leave it up.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isWifiConnected(context)) {
                ToastUtil.showLongRes(R.string.connect_wifi);
                // The Service context has no task of its own, so NEW_TASK is needed. CLEAR_TOP
                // drops any screens stacked above an existing MainActivity instead of piling a new
                // copy on top.
                startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration is paired with the unregister in onDestroy.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means the service can only be started and stopped, never bound.
        return null;
    }
}
