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
    /** The Hi camera's card: "0" none, "1" ready, "2"-"4" an error, "5" full; and whether it takes files. */
    public static String sdStatus;
    public static boolean sdAvailable;
    /** The Hi camera shows only its rear camera's picture (its only resolution is 1080P30). */
    public static boolean rearCameraPreview;
    /** Not set by any screen yet: the live view's flash animation while recording. */
    public static boolean recordingActive;
    /** The Hi camera's folders of files, as its capability lists them. */
    public static String[] fileTypes;
    /** Not set by any screen yet: a Hi camera of the T type, whose resolutions are fixed. */
    public static boolean isTypeT;
    /** True in video mode, false in photo mode; the app puts the camera into video mode. */
    public static boolean videoMode = true;
    public static boolean captureEnabled;
    /** The live players' options. */
    public static Object videoConfig;
    /** The Jieli live view: whether it labels the record button while recording, and whether its resolution is locked. */
    public static boolean showStartText;
    public static boolean resolutionSet;
    /** Whether the screens use the dark theme (light status-bar text). */
    public static boolean darkMode;
    public static boolean isCalveRelWifi;
    public static boolean isNewDevice;
    public static List<String> deviceIds;
    public static List<String> deviceStates;

    public static class CameraInfo {
        public static String softVersion;
        /** The Hi camera's settings as its live view read them. */
        public static boolean audioEnabled;
        public static boolean bootSoundEnabled;
        public static boolean ldcEnabled;
        public static boolean osdEnabled;
        public static int encodeType;
        public static int gsrSensitivityIndex;
        public static int lapseIntervalIndex;
        public static int loopRecordIndex;
        public static int parkingSensitivityIndex;
        public static int resolutionIndex;
        public static int screenDormantIndex;
        public static String[] resolutionList;
        /** Not set by any screen yet: the GS63E-Xblitz camera's resolutions. */
        public static String[] xblitzResolutions;
    }

    /** The Hi camera's video folders the album lists: front and rear. */
    public static class Directories {
        public static String frontDir;
        public static String rearDir;
    }

    /** The Hi camera's emergency folders, listed at the same time as the video folders. */
    public static class CurrentFolder {
        public static String front;
        public static String rear;
    }

    public static class CamModelInfo {
        /** The Nova camera's firmware version, which names its model (e.g. M300S_...). */
        public static String versionNum;
    }

    /** Kinds of live file an album list may show (CameraAdapter marks them). */
    public static class LiveTypes {
        public static final String PRIMARY = "primary";
        public static final String SECONDARY = "secondary";
    }

    public static class CameraState {
        /** The Hi camera's live stream: this prefix and the channel it reports. */
        public static String liveUrlPrefix = "rtsp://192.168.0.1:554/livestream/";
        public static String liveUrl;
        public static String playbackUrl;
        /** The Jieli lens shown: 1 front, 2 rear. */
        public static int cameraType = 1;
        /** Where the Jieli camera lists the shown lens's files (a path on its port 8080). */
        public static String filePath;
    }
}
