/*
 * Part of the dash-camera stand-in: a Jieli camera at 192.168.1.1. Its command port 3333 takes
 * one JSON object a line ({"topic", "operation": "PUT", "params"}) and answers each with a
 * notification of the same topic ({"topic", "operation": "NOTIFY", "errorType", "params"}, error 0
 * when done) from the camera's state; it also notifies changes of its own (rear camera, recording,
 * card). APP_ACCESS is answered with the whole state. Port 8080 serves its menu (dev_desc.txt).
 */
package standin.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JlCamera {
    public static final String ADDRESS = "192.168.1.1";
    /** The video sizes the front camera offers: width, height. */
    private static final int[][] SIZES = {{1920, 1080}, {1280, 720}, {640, 480}};
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    boolean recording = true;
    boolean mic = true;
    boolean rearPlugged = true;
    boolean card = true;
    /** The lens whose files the app lists: 1 front, 2 rear. */
    int lens = 1;
    int width = 1920;
    int height = 1080;
    int photos;
    String ssid = "JL-DVR-4C21";

    JlCamera(Map<String, CameraStandIn.Handler> handlers) {
        handlers.put(ADDRESS + ":3333", this::command);
        handlers.put(ADDRESS + ":8080", new Http((path, query) -> path.equals("/mnt/spiflash/res/dev_desc.txt")
                ? Http.Reply.text(menu()) : Http.Reply.notFound()));
    }

    private String menu() {
        JsonArray options = new JsonArray();
        for (int i = 0; i < SIZES.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("name", SIZES[i][0] + "x" + SIZES[i][1]);
            option.addProperty("index", String.valueOf(i));
            option.addProperty("w", String.valueOf(SIZES[i][0]));
            option.addProperty("h", String.valueOf(SIZES[i][1]));
            options.add(option);
        }
        JsonObject size = new JsonObject();
        size.addProperty("topic", "VIDEO_PARAM");
        size.add("options_list", options);
        JsonArray items = new JsonArray();
        items.add(size);
        JsonObject video = new JsonObject();
        video.addProperty("title", "Video");
        video.add("item", items);
        JsonArray groups = new JsonArray();
        groups.add(video);
        JsonObject menu = new JsonObject();
        menu.add("menu_list", groups);
        return menu.toString();
    }

    private void command(Socket socket) throws IOException {
        clients.add(socket);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                JsonObject command = new Gson().fromJson(line, JsonObject.class);
                Map<String, String> params = new LinkedHashMap<>();
                if (command.has("params") && command.get("params").isJsonObject()) {
                    command.getAsJsonObject("params").entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
                }
                answer(command.get("topic").getAsString(), params);
            }
        } finally {
            clients.remove(socket);
        }
    }

    private synchronized void answer(String topic, Map<String, String> params) {
        switch (topic) {
            case "APP_ACCESS":
                tell(topic, 0);
                tell("SD_STATUS", 0, "online", card ? "1" : "0");
                tell("PULL_VIDEO_STATUS", 0, "status", rearPlugged ? "1" : "0");
                notifyVideoParam();
                tell("VIDEO_MIC", 0, "mic", mic ? "1" : "0");
                notifyLens();
                tell("VIDEO_CTRL", 0, "status", recording ? "1" : "0");
                break;
            case "VIDEO_CTRL":
                if (card) {
                    recording = "1".equals(params.get("status"));
                }
                tell(topic, card ? 0 : 1, "status", recording ? "1" : "0");
                break;
            case "PHOTO_CTRL":
                photos += card ? 1 : 0;
                tell(topic, card ? 0 : 1);
                break;
            case "VIDEO_MIC":
                mic = "1".equals(params.get("mic"));
                tell(topic, 0, "mic", mic ? "1" : "0");
                break;
            case "VIDEO_PARAM":
                if (!recording) {
                    width = Integer.parseInt(params.get("w"));
                    height = Integer.parseInt(params.get("h"));
                }
                tell(topic, recording ? 1 : 0, "w", String.valueOf(width), "h", String.valueOf(height), "format", "1", "fps", "30");
                break;
            case "FORWARD_MEDIA_FILES_LIST":
                lens = 1;
                notifyLens();
                break;
            case "BEHIND_MEDIA_FILES_LIST":
                if (rearPlugged) {
                    lens = 2;
                    notifyLens();
                } else {
                    tell(topic, 1);
                }
                break;
            default:
                tell(topic, 1);
        }
    }

    private void notifyVideoParam() {
        tell("VIDEO_PARAM", 0, "w", String.valueOf(width), "h", String.valueOf(height), "format", "1", "fps", "30");
    }

    /** The shown lens's file list: where the camera keeps it on port 8080. */
    private void notifyLens() {
        tell(lens == 1 ? "FORWARD_MEDIA_FILES_LIST" : "BEHIND_MEDIA_FILES_LIST", 0,
                "path", lens == 1 ? "mnt/sdcard/DCIM/front.json" : "mnt/sdcard/DCIM/rear.json");
    }

    /** Sends a notification (topic, error, then parameter names and values) to every connected app. */
    private void tell(String topic, int error, String... params) {
        JsonObject info = new JsonObject();
        info.addProperty("topic", topic);
        info.addProperty("operation", "NOTIFY");
        info.addProperty("errorType", error);
        JsonObject map = new JsonObject();
        for (int i = 0; i < params.length; i += 2) {
            map.addProperty(params[i], params[i + 1]);
        }
        info.add("params", map);
        byte[] line = (info + "\n").getBytes(StandardCharsets.UTF_8);
        for (Socket client : clients) {
            try {
                OutputStream out = client.getOutputStream();
                out.write(line);
                out.flush();
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isMicOn() {
        return mic;
    }

    public synchronized int lens() {
        return lens;
    }

    public synchronized int photos() {
        return photos;
    }

    /** The front camera's video size, "WxH". */
    public synchronized String videoSize() {
        return width + "x" + height;
    }

    public synchronized void setCard(boolean inserted) {
        card = inserted;
        tell("SD_STATUS", 0, "online", card ? "1" : "0");
    }

    /** Plugs or unplugs the rear camera; the apps are told. */
    public synchronized void setRearPlugged(boolean plugged) {
        rearPlugged = plugged;
        tell("PULL_VIDEO_STATUS", 0, "status", plugged ? "1" : "0");
    }

    /** Starts or stops recording on the camera itself (its button); the apps are told. */
    public synchronized void setRecording(boolean on) {
        recording = on;
        tell("VIDEO_CTRL", 0, "status", on ? "1" : "0");
    }

    public String ssid() {
        return ssid;
    }
}
