package cn.com.jalnenor.azdome.constant;

import java.util.List;

/**
 * What the screens know of the connected camera, one name per value.
 */
public class AppConstants {
    /** The camera's name, taken from its Wi-Fi name or its machine type. */
    public static String wifiName;
    public static String deviceModel;
    public static String netCtrlModel;
    /** The phone's address on the camera's Wi-Fi, and that network's gateway (its ".1"). */
    public static String localIp;
    public static String gatewayIp;
    /** 1 Hi, 2 Nova, 3 MStar, 4 Jieli. */
    public static int platformType;
    public static boolean novaConnected;
    /** Not set by any screen yet; leaving the settings takes the same way either way. */
    public static boolean liveEnabled;
    public static String liveViewLink;
    public static boolean tfCardInserted;
    /** True in video mode, false in photo mode; the app puts the camera into video mode. */
    public static boolean videoMode = true;
    public static boolean captureEnabled;
    /** The live players' options. */
    public static Object videoConfig;
    public static boolean isCalveRelWifi;
    public static boolean isNewDevice;
    public static List<String> deviceIds;
    public static List<String> deviceStates;

    public static class CameraInfo {
        public static String softVersion;
        public static String firmwareVersion;
    }

    public static class CamModelInfo {
        /** The Nova camera's firmware version, which names its model (e.g. M300S_...). */
        public static String versionNum;
    }

    public static class CameraState {
        /** The Hi camera's live stream: this prefix and the channel it reports. */
        public static String liveUrlPrefix = "rtsp://192.168.0.1:554/livestream/";
        public static String liveUrl;
        public static String playbackUrl;
    }
}
