/*
 * Placeholder so that the home screen compiles until issue 12 brings the real DeviceManager over
 * the Jieli SDK replacement; deleted then. Before that no Jieli camera is ever connected, so it
 * answers every check and command with a failure (not 1).
 */
package cn.com.jalnenor.azdome.jieli.bean;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.functions.Consumer;

import java.util.List;

import vendor.device.sdk.core.client.file.callback.IntegerCallback;

import sdk.device.core.api.dv.notice.callback.NotifyListener;
import sdk.device.core.api.dv.state.callback.StateListener;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void addNotifyListener(NotifyListener listener) {
    }

    public void addStateListener(StateListener listener) {
    }

    public void sendSetting(String value, Consumer<Integer> callback) {
        answer(callback);
    }

    public void checkConnection(boolean keepAlive, Consumer<Integer> callback) {
        answer(callback);
    }

    public void deleteFiles(List<String> paths, IntegerCallback callback) {
        answer(callback::onResult);
    }

    private void answer(Consumer<Integer> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.accept(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
