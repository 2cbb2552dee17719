/*
 * Part of the dash-camera stand-in: a HiSilicon ("Hi") camera at 192.168.0.1. Its CGI requests come
 * as GET /cgi-bin/hisnet/<name>.cgi?-key=value and are answered with var key="value"; lines (two
 * JSON menus aside) from the camera's state. A phone that registers is sent the camera's events,
 * one JSON line each, on its event port (the phone is this machine).
 */
package standin.camera;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the Hi camera's CGI calls and file downloads from fields guarded by this object's lock,
 * so the HTTP threads and the public getters and setters share one state. Events go to a
 * registered phone over a connection that push() opens the first time, bypassing the JVM proxy so
 * it reaches this machine's event port instead of the SOCKS front. Unlike a real camera, recording
 * and photographing change only flags and counters, so nothing it does adds a file to the card.
 * Its settings start from the factory values that reset() restores.
 */
public class HiCamera {
    public static final String ADDRESS = "192.168.0.1";
    /** The port a registered phone listens on for the camera's events. */
    public static final int EVENT_PORT = 8888;

    /** Common parameters (getcommparam/setcommparam) and the recording mode's (…workmodeparam). */
    final Map<String, String> common = new LinkedHashMap<>();
    final Map<String, String> record = new LinkedHashMap<>();
    String capability = "2160P30,1440P30,1080P30";
    /** "0" no card, "1" ready, "2"-"4" card error, "5" full. */
    String sdStatus = "1";
    boolean recording;
    long recordingSince;
    boolean emergency;
    /** 0 front, 1 rear. */
    int camera;
    boolean rearPlugged = true;
    String workMode = "NORM_REC";
    int photos;
    /** 6666 in USB mode, 7777 while another phone holds it, else the registered phone's address. */
    boolean usbMode;
    String client;
    String model = "GS63H";
    String netctrlmodel = "GS63H-ZX";
    String ssid = "GS63H-7D21";
    private Socket events;
    /** The card: "<folder>/<name>" to the file's bytes, in folders front_norm, back_norm, front_emr, back_emr, front_photo, back_photo. */
    final Map<String, byte[]> card = new TreeMap<>();

    /** The settings' commands: a common parameter, or a recording one ("NORM_REC:…"). */
    private static final String[][] CMDS = {{"1002", "NORM_REC:MEDIAMODE"}, {"1003", "NORM_REC:ENC_PAYLOAD_TYPE"},
            {"1004", "NORM_REC:LDC"}, {"1006", "NORM_REC:OSD"}, {"1009", "AUDIO"}, {"1012", "BOOTSOUND"},
            {"1013", "GSR_SENSITIVITY"}, {"1014", "GSR_PARKING"}, {"1017", "LAPSE_INTERVAL"}, {"1018", "REC_SPLIT_TIME"},
            {"1021", "SCREEN_DORMANT"}, {"1043", "CARNUMOSD"}, {"1046", "PARKING_TIME"}};
    /** The settings menu the newer models give: topics of items, their values or that they switch. */
    private static final String MENU = "{\"MainTopic\":[{\"SubTopic\":\"Video\",\"Item\":["
            + "{\"Name\":\"Resolution\",\"Cmd\":1002,\"RecFront\":[{\"Id\":\"2160P30\"},{\"Id\":\"1440P30\"},{\"Id\":\"1080P30\"}]},"
            + "{\"Name\":\"LoopRecord\",\"Cmd\":1018,\"Option\":[{\"Id\":\"1MIN\"},{\"Id\":\"3MIN\"},{\"Id\":\"5MIN\"}]},"
            + "{\"Name\":\"DistortionCorrection\",\"Cmd\":1004,\"Switch\":\"1\"}]},"
            + "{\"SubTopic\":\"Features\",\"Item\":[{\"Name\":\"CARNUMOSD\",\"Cmd\":1043,\"Switch\":\"1\"}]},"
            + "{\"SubTopic\":\"Voice\",\"Item\":[{\"Name\":\"Audio\",\"Cmd\":1009,\"Switch\":\"1\"}]}]}";
    boolean plates = true;
    String password = "12345678";

    HiCamera(Map<String, CameraStandIn.Handler> handlers) {
        reset();
        card.put("front_norm/2026_12_16_083000.MP4", NovaCamera.video(11));
        card.put("front_norm/2026_12_16_084000.MP4", NovaCamera.video(12));
        card.put("back_norm/2026_12_16_083001.MP4", NovaCamera.video(13));
        card.put("front_emr/2026_12_16_085000.MP4", NovaCamera.video(14));
        card.put("front_photo/2026_12_16_083100.JPG", NovaCamera.photo(Color.ORANGE));
        card.put("front_photo/2026_12_16_083200.JPG", NovaCamera.photo(Color.CYAN));
        card.put("back_photo/2026_12_16_083101.JPG", NovaCamera.photo(Color.MAGENTA));
        handlers.put(ADDRESS + ":80", new Http((path, query) -> path.startsWith("/cgi-bin/hisnet/")
                ? Http.Reply.text(answer(path.substring("/cgi-bin/hisnet/".length()), query)) : serve(path)));
    }

    /** GET /sd//<folder>/<name> downloads a file, and <name without extension>.THM its thumbnail. */
    private synchronized Http.Reply serve(String path) {
        String file = path.startsWith("/sd//") ? path.substring(5) : "";
        if (file.endsWith(".THM")) {
            String base = file.substring(0, file.length() - 4);
            return card.containsKey(base + ".MP4") || card.containsKey(base + ".JPG")
                    ? new Http.Reply(200, "image/jpeg", NovaCamera.photo(Color.GRAY)) : Http.Reply.notFound();
        }
        byte[] content = card.get(file);
        return content == null ? Http.Reply.notFound()
                : new Http.Reply(200, file.endsWith(".JPG") ? "image/jpeg" : "video/mp4", content);
    }

    private List<String> folder(String dir) {
        List<String> names = new ArrayList<>();
        for (String file : card.keySet()) {
            if (file.startsWith(dir + "/")) {
                names.add(file);
            }
        }
        return names;
    }

    /** The settings as the camera leaves the factory. */
    private void reset() {
        common.put("AUDIO", "1");
        common.put("REC_SPLIT_TIME", "3MIN");
        common.put("SCREEN_DORMANT", "1MIN");
        common.put("GSR_SENSITIVITY", "MIDDLE");
        common.put("BOOTSOUND", "1");
        common.put("GSR_PARKING", "LOW");
        common.put("LAPSE_INTERVAL", "OFF");
        common.put("APP_SET_PAGE", "0");
        common.put("CARNUMOSD", "1");
        common.put("PARKING_TIME", "24H");
        record.put("MEDIAMODE", "1440P30");
        record.put("LDC", "ON");
        record.put("OSD", "1");
        record.put("ENC_PAYLOAD_TYPE", "H264");
    }

    private synchronized String answer(String cgi, Map<String, String> q) {
        switch (cgi) {
            case "getdeviceattr.cgi":
                return var("softversion", "V1.2.0") + var("model", model) + var("netctrlmodel", netctrlmodel);
            case "client.cgi":
                if ("unregister".equals(q.get("-operation"))) {
                    client = null;
                    closeEvents();
                    return var("result", "Success");
                }
                if (usbMode) {
                    return var("result", "6666");
                }
                if (client != null && !client.equals(q.get("-ip"))) {
                    return var("result", "7777");
                }
                client = q.get("-ip");
                return var("result", "Success");
            case "getcamchnl.cgi":
                return var("camchnl", "1");
            case "setworkmode.cgi":
                workMode = q.get("-workmode");
                return var("result", "Success");
            case "getsdstatus.cgi":
                return var("sdstatus", sdStatus);
            case "getpreviewcamid.cgi":
                return var("previewcamid", String.valueOf(camera));
            case "setpreviewcamid.cgi":
                return var("result", "Success");
            case "switchcam.cgi":
                if (!rearPlugged) {
                    return var("result", "Failure");
                }
                camera = 1 - camera;
                return "Success\n" + var("camera", String.valueOf(camera));
            case "getcommparam.cgi":
                return var("value", common.get(q.get("-type")));
            case "setcommparam.cgi":
                if ("CAR_NUM".equals(q.get("-type")) && !plates) {
                    return var("result", "5555");
                }
                common.put(q.get("-type"), q.get("-value"));
                return var("result", "Success");
            case "getworkmodeparam.cgi":
                if ("BLACK_VIEW".equals(q.get("-type"))) {
                    return var("value", rearPlugged ? "ON" : "OFF");
                }
                return var("value", record.get(q.get("-type")));
            case "setworkmodeparam.cgi":
                if (recording && "MEDIAMODE".equals(q.get("-type"))) {
                    return var("result", "Failure");
                }
                record.put(q.get("-type"), q.get("-value"));
                return var("result", "Success");
            case "getworkmodeparamcapability.cgi":
                // the rear camera films in one size
                return var("capability", camera == 1 ? "1080P30" : capability);
            case "getdircapability.cgi":
                return var("capability", "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo");
            case "getrecstate.cgi":
                return var("brecing", String.valueOf(recording)) + var("emrrecord", String.valueOf(emergency));
            case "getrecordtime.cgi":
                return var("recordTimeCouter", String.valueOf(recording ? (System.currentTimeMillis() - recordingSince) / 1000 : 0));
            case "workmodecmd.cgi":
                return var("cmdresult", command(q.get("-cmd")));
            case "getdirfilecount.cgi":
                return var("count", String.valueOf(folder(q.get("-dir")).size()));
            case "getdirfilelist.cgi":
                StringBuilder list = new StringBuilder();
                List<String> files = folder(q.get("-dir"));
                for (int i = Integer.parseInt(q.get("-start")); i <= Integer.parseInt(q.get("-end")) && i < files.size(); i++) {
                    list.append("sd//").append(files.get(i)).append(";\n");
                }
                return list.toString();
            case "deletefile.cgi":
                String name = q.get("-name");
                return var("result", name != null && name.startsWith("sd//") && card.remove(name.substring(4)) != null ? "Success" : "Failure");
            case "getwifi.cgi":
                return var("wifissid", ssid) + var("wifikey", password) + var("wifichannel", "6");
            case "setwifi.cgi":
                ssid = q.get("-wifissid");
                password = q.getOrDefault("-wifikey", password);
                return var("result", "Success");
            case "getsettinglist.cgi":
                return MENU;
            case "getsettings.cgi":
                StringBuilder values = new StringBuilder("{\"CurrentValues\":[");
                for (String[] cmd : CMDS) {
                    String value = cmd[1].startsWith("NORM_REC:") ? record.get(cmd[1].substring(9)) : common.get(cmd[1]);
                    values.append(values.length() > 18 ? "," : "").append("{\"Cmd\":").append(cmd[0]).append(",\"Id\":\"").append(value).append("\"}");
                }
                return values.append("]}").toString();
            case "sdcommand.cgi":
                sdStatus = "1";
                photos = 0;
                return var("result", "Success");
            case "reset.cgi":
                reset();
                return var("result", "Success");
            default:
                return var("result", "Failure");
        }
    }

    /** The work-mode commands: start and stop recording, trigger a photo. */
    private String command(String cmd) {
        if (!"1".equals(sdStatus)) {
            return "5".equals(sdStatus) ? "sd space is not enough" : "sd not ready";
        }
        switch (cmd) {
            case "start":
                if (!recording) {
                    // Starting only sets the flag and the time that getrecordtime.cgi counts from.
                    // No video file appears on the card while recording, unlike a real camera.
                    recording = true;
                    recordingSince = System.currentTimeMillis();
                }
                return "Success";
            case "stop":
                recording = false;
                return "Success";
            case "trigger":
                // A photo is only counted: the card gets no new picture, so the front_photo and
                // back_photo lists stay as they were.
                photos++;
                return "Success";
            default:
                return "Failure";
        }
    }

    private static String var(String key, String value) {
        return "var " + key + "=\"" + value + "\";\n";
    }

    /** Sends an event to the registered phone, opening its event connection the first time. */
    public synchronized void push(String eventid, String arg1) throws IOException {
        if (events == null) {
            events = new Socket(Proxy.NO_PROXY);
            events.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), EVENT_PORT), 2000);
        }
        OutputStream out = events.getOutputStream();
        out.write(("{\"eventid\":\"" + eventid + "\",\"arg1\":\"" + arg1 + "\"}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The camera goes away: its event connection closes. */
    synchronized void unplug() {
        closeEvents();
    }

    private void closeEvents() {
        try {
            if (events != null) {
                events.close();
            }
        } catch (IOException ignored) {
        }
        events = null;
    }

    /** The names on the card, "<folder>/<name>". */
    public synchronized List<String> files() {
        return new ArrayList<>(card.keySet());
    }

    public synchronized byte[] content(String file) {
        return card.get(file);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized String client() {
        return client;
    }

    public synchronized String workMode() {
        return workMode;
    }

    public synchronized int photos() {
        return photos;
    }

    public synchronized int camera() {
        return camera;
    }

    public synchronized String common(String type) {
        return common.get(type);
    }

    public synchronized String record(String type) {
        return record.get(type);
    }

    public synchronized void setRecording(boolean on) {
        recording = on;
        recordingSince = System.currentTimeMillis();
    }

    public synchronized String sdStatus() {
        return sdStatus;
    }

    public synchronized void setSdStatus(String status) {
        sdStatus = status;
    }

    public synchronized void setUsbMode(boolean on) {
        usbMode = on;
    }

    /** Another phone is registered with the camera. */
    public synchronized void setClient(String address) {
        client = address;
    }

    public synchronized void setRearPlugged(boolean plugged) {
        rearPlugged = plugged;
    }

    public synchronized void setEmergency(boolean on) {
        emergency = on;
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String password() {
        return password;
    }

    /** Makes this camera another model: its model and its network model names. */
    public synchronized void setModel(String model, String netctrlmodel) {
        this.model = model;
        this.netctrlmodel = netctrlmodel;
    }

    /** Whether the camera takes a licence plate (else it answers "5555"). */
    public synchronized void setPlates(boolean plates) {
        this.plates = plates;
    }
}
