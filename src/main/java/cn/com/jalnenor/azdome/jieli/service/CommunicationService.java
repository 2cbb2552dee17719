package cn.com.jalnenor.azdome.jieli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;

import common.modules.app.camera.model.nova.WifiInfoHolder;

import sdk.device.core.api.dv.notice.callback.NotifyListener;

/**
 * Keeps the connection to the Jieli camera: service_command 1 connects to connect_ip (the
 * camera's usual address without one), and the camera's notifications keep the app's copy of its
 * state (CalveRelApplication.getDeviceSettingInfo, its Wi-Fi in WifiInfoHolder) current until the
 * service stops.
 */
public class CommunicationService extends Service {
    private final NotifyListener stateKeeper = info -> {
        CalveRelApplication.getDeviceSettingInfo().update(info);
        if ("AP_SSID_INFO".equals(info.getTopic()) && info.getErrorType() == 0) {
            WifiInfoHolder.wifiConfig.setWifissid(info.getParams().get("ssid"));
            WifiInfoHolder.wifiConfig.setWifiPassword(info.getParams().get("pwd"));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("service_command", 0) == 1) {
            String ip = intent.getStringExtra("connect_ip");
            DeviceManager.getInstance().removeNotifyListener(stateKeeper);
            DeviceManager.getInstance().addNotifyListener(stateKeeper);
            DeviceManager.getInstance().connect(ip != null ? ip : "192.168.1.1");
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().removeNotifyListener(stateKeeper);
        DeviceManager.getInstance().disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
