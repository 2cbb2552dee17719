/*
 * Part of the dash-camera stand-in: an MStar camera at 192.72.1.1. Its requests come as
 * GET /cgi-bin/Config.cgi?action=<get|set|setcamid>&property=<p>[&value=<v>] and are answered in
 * its text form ("0", "OK", then key=value lines) from the camera's state; a command that needs a
 * card answers "SD card error" when there is none.
 */
package standin.camera;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MStarCamera {
    public static final String ADDRESS = "192.72.1.1";
    private static final String OK = "0\nOK\n";

    /** The menu: Camera.Menu.<key> values. */
    final Map<String, String> menu = new LinkedHashMap<>();
    boolean card = true;
    boolean recording;
    boolean rearPlugged = true;
    String camid = "front";
    int photos;
    String ssid = "M300-8E21";

    /** The menu's keys and values as the camera leaves the factory. */
    private static final String[][] DEFAULTS = {{"MachineType", "M300"}, {"VideoRes", "1080P30"}, {"EV", "EV0"},
            {"LoopingVideo", "3MIN"}, {"GSensor", "LEVEL2"}, {"PowerSaving", "OFF"}, {"Flicker", "50Hz"}, {"LCDPower", "OFF"},
            {"Dateformat", "YMD"}, {"addVolume", "LEVEL2"}, {"addSpeedUnit", "KMH"}, {"addEdogstate", "Beep"},
            {"addLanguage", "English"}, {"addTimeZone", "GMT+8"}, {"FWversion", "M300-V1.0.4"}, {"addMIC", "ON"},
            {"Switchringing", "ON"}, {"Slowmotion", "OFF"}, {"addDatestamp", "ON"}, {"addLogoStamp", "ON"},
            {"addSpeedstamp", "ON"}, {"addGpsstamp", "ON"}, {"addADAS", "OFF"}, {"addParkmode", "OFF"},
            {"addKeysound", "ON"}, {"addVoiceControl", "ON"}, {"addEdogstatus", "Connection"}};
    /** Settings the camera refuses to change. */
    final Set<String> refused = new HashSet<>();
    String password = "12345678";

    MStarCamera(Map<String, CameraStandIn.Handler> handlers) {
        reset();
        handlers.put(ADDRESS + ":80", new Http((path, query) -> path.equals("/cgi-bin/Config.cgi")
                ? Http.Reply.text(answer(query.get("action"), query.get("property"), query.get("value"))) : Http.Reply.notFound()));
    }

    private void reset() {
        for (String[] item : DEFAULTS) {
            menu.put(item[0], item[1]);
        }
    }

    private synchronized String answer(String action, String property, String value) {
        if ("get".equals(action)) {
            switch (property) {
                case "Camera.Preview.RTSP.av":
                    return OK + "Camera.Preview.RTSP.av=4\n";
                case "Camera.Menu.*":
                    StringBuilder lines = new StringBuilder(OK);
                    for (Map.Entry<String, String> item : menu.entrySet()) {
                        lines.append("Camera.Menu.").append(item.getKey()).append('=').append(item.getValue()).append('\n');
                    }
                    return lines.toString();
                case "Camera.Preview.MJPEG.status.*":
                    return OK + "Camera.Preview.MJPEG.status.mode=Videomode\nCamera.Preview.MJPEG.status.record="
                            + (recording ? "Recording" : "Standby") + "\n";
                case "Camera.Preview.Source.1.Camid":
                    return OK + "Camera.Preview.Source.1.Camid=" + camid + "\n";
                case "Net.WIFI_AP.SSID":
                    return OK + "Net.WIFI_AP.SSID=" + ssid + "\n";
                default:
                    return "723\n?\n";
            }
        }
        if ("setcamid".equals(action)) {
            if ("rear".equals(value) && !rearPlugged) {
                return "709\n?\n";
            }
            camid = value;
            return OK;
        }
        switch (property) {
            case "Playback":
            case "Video":
                if (!card) {
                    return "SD card error\n";
                }
                if ("record".equals(value)) {
                    recording = !recording;
                } else if ("capture".equals(value)) {
                    photos++;
                }
                return OK;
            case "TimeSettings":
                return OK;
            case "Videores":
                menu.put("VideoRes", value);
                return OK;
            case "SD0":
                photos = 0;
                return card ? OK : "SD card error\n";
            case "addRestset":
                reset();
                return OK;
            case "Net.WIFI_AP.SSID":
                ssid = value;
                return OK;
            case "Net.WIFI_AP.CryptoKey":
                password = value;
                return OK;
            default:
                if (refused.contains(property)) {
                    return "706\n?\n";
                }
                menu.put(property, value);
                return OK;
        }
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized String menu(String key) {
        return menu.get(key);
    }

    public synchronized int photos() {
        return photos;
    }

    public synchronized String camid() {
        return camid;
    }

    public synchronized void setCard(boolean inserted) {
        card = inserted;
    }

    public synchronized void setRearPlugged(boolean plugged) {
        rearPlugged = plugged;
    }

    /** Makes this camera another model. */
    public synchronized void setMachineType(String type) {
        menu.put("MachineType", type);
    }

    /** The camera refuses to change this setting from now on. */
    public synchronized void refuse(String key) {
        refused.add(key);
    }

    public synchronized String password() {
        return password;
    }

    public synchronized String ssid() {
        return ssid;
    }
}
