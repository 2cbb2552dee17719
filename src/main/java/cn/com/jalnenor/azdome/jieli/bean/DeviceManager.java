package cn.com.jalnenor.azdome.jieli.bean;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import app.base.tools.AppRuntime;

import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.util.List;
import java.util.Map;

import lib.device.wifi.control.client.DeviceConnector;
import lib.device.wifi.control.client.event.callback.CommandCallback;
import sdk.device.core.api.dv.notice.callback.NotifyListener;
import sdk.device.core.api.dv.state.callback.StateListener;

/**
 * The Jieli camera as the app sees it: one connection to its command port (CommunicationService
 * opens it) and a method a command, each a topic the camera answers. Every result is 1 when the
 * camera did it, on the main thread; the listeners stay across connections.
 */
public class DeviceManager {
    public static final int PORT = 3333;
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final DeviceConnector connector = new DeviceConnector(AppRuntime.getContext(), 0);

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void connect(String ip) {
        connector.connect(ip, PORT);
    }

    public void disconnect() {
        connector.close();
    }

    public void addNotifyListener(NotifyListener listener) {
        connector.addNotifyListener(listener);
    }

    public void removeNotifyListener(NotifyListener listener) {
        connector.removeNotifyListener(listener);
    }

    public void addStateListener(StateListener listener) {
        connector.addStateListener(listener);
    }

    public String getDeviceIp() {
        return connector.getAddress();
    }

    /** 1 while the connection is up. */
    public void checkConnection(boolean keepAlive, CommandCallback callback) {
        int connected = connector.isConnected() ? 1 : -1;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(connected));
    }

    /** Announces the app (its version) to the camera, which then tells its state. */
    public void sendSetting(String value, CommandCallback callback) {
        put("APP_ACCESS", callback, "type", "1", "ver", value);
    }

    public void takePhoto(CommandCallback callback) {
        put("PHOTO_CTRL", callback);
    }

    public void toggleRecord(boolean start, CommandCallback callback) {
        put("VIDEO_CTRL", callback, "status", start ? "1" : "0");
    }

    /** Which lens (1 front, 2 rear) the app shows; the camera answers with that lens's file list. */
    public void setCameraType(int type, CommandCallback callback) {
        put(type == 2 ? "BEHIND_MEDIA_FILES_LIST" : "FORWARD_MEDIA_FILES_LIST", callback);
    }

    public void setResolution(int width, int height, int format, int fps, CommandCallback callback) {
        put("VIDEO_PARAM", callback, "w", String.valueOf(width), "h", String.valueOf(height),
                "format", String.valueOf(format), "fps", String.valueOf(fps));
    }

    public void setMic(boolean on, CommandCallback callback) {
        put("VIDEO_MIC", callback, "mic", on ? "1" : "0");
    }

    public void setGravitySensor(int level, CommandCallback callback) {
        put("GRA_SEN", callback, "gra", String.valueOf(level));
    }

    public void setParkingCar(int on, CommandCallback callback) {
        put("VIDEO_PAR_CAR", callback, "par", String.valueOf(on));
    }

    public void setVideoDate(boolean on, CommandCallback callback) {
        put("VIDEO_DATE", callback, "dat", on ? "1" : "0");
    }

    public void setLanguage(int language, CommandCallback callback) {
        put("LANGUAGE", callback, "lag", String.valueOf(language));
    }

    /** A new Wi-Fi name and password; the camera takes them on its next start. */
    public void setWifi(String ssid, String password, CommandCallback callback) {
        put("AP_SSID_INFO", callback, "ssid", ssid, "pwd", password, "status", "1");
    }

    public void formatSdCard(CommandCallback callback) {
        put("FORMAT", callback);
    }

    public void restoreDefaults(CommandCallback callback) {
        put("SYSTEM_DEFAULT", callback, "def", "1");
    }

    /** Deletes files on the card by their paths. */
    public void deleteFiles(List<String> paths, CommandCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        for (int i = 0; i < paths.size(); i++) {
            params.put("path_" + i, paths.get(i));
        }
        send("FILES_DELETE", params, callback);
    }

    /** A PUT of topic with its parameters given as name, value, name, value .... */
    private void put(String topic, CommandCallback callback, String... params) {
        Map<String, String> map = new ArrayMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        send(topic, map, callback);
    }

    private void send(String topic, Map<String, String> params, CommandCallback callback) {
        SettingCmd command = new SettingCmd();
        command.setTopic(topic);
        command.setOperation("PUT");
        command.setParams(params);
        connector.sendCommand(command, callback);
    }
}
