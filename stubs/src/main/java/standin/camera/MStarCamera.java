/*
 * Part of the dash-camera stand-in: an MStar camera at 192.72.1.1. Its requests come as
 * GET /cgi-bin/Config.cgi?action=<get|set|setcamid>&property=<p>[&value=<v>] and are answered in
 * its text form ("0", "OK", then key=value lines) from the camera's state; a command that needs a
 * card answers "SD card error" when there is none.
 */
package standin.camera;

import java.util.LinkedHashMap;
import java.util.Map;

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

    MStarCamera(Map<String, CameraStandIn.Handler> handlers) {
        menu.put("MachineType", "M300");
        menu.put("VideoRes", "1080P30");
        menu.put("addMIC", "ON");
        handlers.put(ADDRESS + ":80", new Http((path, query) -> path.equals("/cgi-bin/Config.cgi")
                ? Http.Reply.text(answer(query.get("action"), query.get("property"), query.get("value"))) : Http.Reply.notFound()));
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
            default:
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

    public synchronized String ssid() {
        return ssid;
    }
}
