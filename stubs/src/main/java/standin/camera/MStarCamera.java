/*
 * Part of the dash-camera stand-in: an MStar camera at 192.72.1.1. Its requests come as
 * GET /cgi-bin/Config.cgi?action=<get|set|setcamid>&property=<p>[&value=<v>] and are answered in
 * its text form ("0", "OK", then key=value lines) from the camera's state; a command that needs a
 * card answers "SD card error" when there is none. action=dir (front) or reardir (rear) with
 * property=Photo|Normal|Event, count and from lists a folder in pages, as XML; action=del with
 * property=<path> deletes a file; GET <path> downloads it.
 */
package standin.camera;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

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
    /** The card: "/SD/<Photo|Normal|Event>/<F|R>/<name>" to the file's bytes; names carry their time. */
    final Map<String, byte[]> cardFiles = new TreeMap<>();

    MStarCamera(Map<String, CameraStandIn.Handler> handlers) {
        reset();
        for (int i = 0; i < 25; i++) {
            cardFiles.put(String.format("/SD/Photo/F/IMG_20261216_08%02d00_F.JPG", i), NovaCamera.photo(i % 2 == 0 ? Color.ORANGE : Color.CYAN));
        }
        for (int i = 0; i < 3; i++) {
            cardFiles.put(String.format("/SD/Photo/R/IMG_20261216_09%02d00_R.JPG", i), NovaCamera.photo(Color.MAGENTA));
        }
        // These recordings are seeded random bytes from NovaCamera.video, not playable MP4 video
        // such as a real camera's card holds.
        cardFiles.put("/SD/Normal/F/FILE_20261216_083000_F.MP4", NovaCamera.video(21));
        cardFiles.put("/SD/Normal/F/FILE_20261216_084000_F.MP4", NovaCamera.video(22));
        cardFiles.put("/SD/Normal/R/FILE_20261216_083000_R.MP4", NovaCamera.video(23));
        cardFiles.put("/SD/Event/F/FILE_20261216_085000_F.MP4", NovaCamera.video(24));
        handlers.put(ADDRESS + ":80", new Http((path, query) -> path.equals("/cgi-bin/Config.cgi") ? config(query) : serve(path)));
    }

    private synchronized Http.Reply config(Map<String, String> query) {
        String action = query.get("action");
        if (("dir".equals(action) || "reardir".equals(action)) && card) {
            return Http.Reply.xml(list("/SD/" + query.get("property") + ("dir".equals(action) ? "/F/" : "/R/"),
                    Integer.parseInt(query.get("from")), Integer.parseInt(query.get("count"))));
        }
        return Http.Reply.text(answer(action, query.get("property"), query.get("value")));
    }

    /** A page of a folder's files, newest first; amount is how many this page holds. */
    private String list(String folder, int from, int count) {
        List<String> files = new ArrayList<>();
        for (String file : cardFiles.keySet()) {
            if (file.toLowerCase().startsWith(folder.toLowerCase())) {
                files.add(0, file);
            }
        }
        List<String> page = files.subList(Math.min(from, files.size()), Math.min(from + count, files.size()));
        StringBuilder xml = new StringBuilder("<DCIM>\n");
        for (String file : page) {
            String t = file.substring(file.indexOf('_') + 1);
            xml.append("<file><name>").append(file).append("</name><format>").append(file.endsWith(".JPG") ? "jpeg" : "mp4")
                    .append("</format><size>").append(cardFiles.get(file).length).append("</size><attr>RW</attr><time>")
                    .append(String.format("%s-%s-%s %s:%s:%s", t.substring(0, 4), t.substring(4, 6), t.substring(6, 8),
                            t.substring(9, 11), t.substring(11, 13), t.substring(13, 15))).append("</time></file>\n");
        }
        return xml.append("<amount>").append(page.size()).append("</amount>\n</DCIM>").toString();
    }

    private synchronized Http.Reply serve(String path) {
        byte[] content = cardFiles.get(path);
        return content == null ? Http.Reply.notFound()
                : new Http.Reply(200, path.endsWith(".JPG") ? "image/jpeg" : "video/mp4", content);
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
        if ("del".equals(action)) {
            return cardFiles.remove(property) != null ? OK : "709\n?\n";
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
                cardFiles.clear();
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

    /** The paths on the card. */
    public synchronized List<String> files() {
        return new ArrayList<>(cardFiles.keySet());
    }

    public synchronized byte[] content(String path) {
        return cardFiles.get(path);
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
