/*
 * Part of the dash-camera stand-in: a Jieli camera at 192.168.1.1. Its command port 3333 takes
 * one JSON object a line ({"topic", "operation": "PUT", "params"}) and answers each with a
 * notification of the same topic ({"topic", "operation": "NOTIFY", "errorType", "params"}, error 0
 * when done) from the camera's state, its settings one topic each; it also notifies changes of its
 * own (rear camera, recording, card). APP_ACCESS is answered with the whole state. Port 8080 serves
 * its menu (dev_desc.txt): groups of topics, each switched or with options; each lens's file list
 * (JSON: type 0 photo / 1 video / 2 emergency video, name, path, size, createTime), and the files,
 * which FILES_DELETE deletes. Its videos are short real clips made by the machine's ffmpeg.
 */
package standin.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one state under this object's lock. Each command-port connection reads JSON lines into
 * answer(), which changes that state and broadcasts NOTIFY lines through tell() to every connected
 * app, while the port 8080 server reads the same card map. Unlike a real camera, recording and
 * photos change only flags and counters, so no file reaches the card. Free space changes only on
 * FORMAT. Its videos are one-second clips of one solid colour, made by ffmpeg once per colour and
 * cached for the life of the process.
 */
public class JlCamera {
    public static final String ADDRESS = "192.168.1.1";
    /** The video sizes the front camera offers: width, height. */
    private static final int[][] SIZES = {{1920, 1080}, {1280, 720}, {640, 480}};
    /** The settings as the camera leaves the factory: topic, then parameter names and values. */
    private static final String[][] DEFAULTS = {{"VIDEO_PARAM", "w", "1920", "h", "1080", "format", "1", "fps", "30"},
            {"VIDEO_MIC", "mic", "1"}, {"VIDEO_LOOP", "cyc", "1"}, {"VIDEO_DATE", "dat", "1"}, {"GRA_SEN", "gra", "2"},
            {"VIDEO_PAR_CAR", "par", "0"}, {"KEY_VOICE", "kvo", "1"}, {"LANGUAGE", "lag", "0"},
            {"AP_SSID_INFO", "ssid", "JL-DVR-4C21", "pwd", "12345678"}};
    /** The menu: group title, then its topics; a topic's options are named here, "switch" switches it. */
    private static final String[][] MENU = {{"Video", "VIDEO_PARAM", "VIDEO_LOOP", "VIDEO_MIC", "VIDEO_DATE"},
            {"Camera", "GRA_SEN", "VIDEO_PAR_CAR", "KEY_VOICE", "LANGUAGE"},
            {"Storage", "TF_CAP", "FORMAT", "SYSTEM_DEFAULT", "AP_SSID_INFO"}};
    private static final Map<String, List<String>> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("VIDEO_LOOP", Arrays.asList("1 min", "3 min", "5 min"));
        OPTIONS.put("GRA_SEN", Arrays.asList("Off", "Low", "Medium", "High"));
        OPTIONS.put("LANGUAGE", Arrays.asList("English", "Chinese"));
        for (String topic : new String[]{"VIDEO_MIC", "VIDEO_DATE", "VIDEO_PAR_CAR", "KEY_VOICE"}) {
            OPTIONS.put(topic, Arrays.asList("switch"));
        }
    }

    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** Each setting topic's parameters. */
    final Map<String, Map<String, String>> settings = new LinkedHashMap<>();
    boolean recording = true;
    boolean rearPlugged = true;
    boolean card = true;
    /** The lens whose files the app lists: 1 front, 2 rear. */
    int lens = 1;
    int photos;
    /** Card space in MB. */
    int total = 30720;
    int left = 20480;
    /** The card: path (under mnt/sdcard/DCIM/, F or R for the lens) to the file's bytes. */
    final Map<String, byte[]> cardFiles = new TreeMap<>();
    private static final Map<String, byte[]> CLIPS = new LinkedHashMap<>();

    JlCamera(Map<String, CameraStandIn.Handler> handlers) {
        reset();
        cardFiles.put("mnt/sdcard/DCIM/F/PHOTO/IMG_20261216_083100.JPG", NovaCamera.photo(Color.ORANGE));
        cardFiles.put("mnt/sdcard/DCIM/F/PHOTO/IMG_20261216_083200.JPG", NovaCamera.photo(Color.CYAN));
        cardFiles.put("mnt/sdcard/DCIM/F/VIDEO/VID_20261215_180000.MOV", clip("green"));
        cardFiles.put("mnt/sdcard/DCIM/F/VIDEO/VID_20261216_083000.MOV", clip("blue"));
        cardFiles.put("mnt/sdcard/DCIM/F/EMR/SOS_20261216_085000.MOV", clip("red"));
        cardFiles.put("mnt/sdcard/DCIM/R/VIDEO/VID_20261216_083001.MOV", clip("purple"));
        handlers.put(ADDRESS + ":3333", this::command);
        handlers.put(ADDRESS + ":8080", new Http((path, query) -> path.equals("/mnt/spiflash/res/dev_desc.txt")
                ? Http.Reply.text(menu()) : serve(path.substring(1))));
    }

    /** A one-second video of one colour, made once. */
    private static synchronized byte[] clip(String colour) {
        return CLIPS.computeIfAbsent(colour, c -> {
            try {
                File file = File.createTempFile("jl-clip", ".mov");
                Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=" + c + ":s=160x90:d=1",
                        "-c:v", "mpeg4", "-f", "mov", file.getPath()).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
                if (ffmpeg.waitFor() != 0) {
                    throw new IOException("ffmpeg could not make a clip");
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                file.delete();
                return bytes;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A lens's file list, or a file of the card. */
    private synchronized Http.Reply serve(String path) {
        if (path.equals("mnt/sdcard/DCIM/front.json") || path.equals("mnt/sdcard/DCIM/rear.json")) {
            String lensFolder = path.endsWith("front.json") ? "mnt/sdcard/DCIM/F/" : "mnt/sdcard/DCIM/R/";
            JsonArray list = new JsonArray();
            for (Map.Entry<String, byte[]> file : cardFiles.entrySet()) {
                if (file.getKey().startsWith(lensFolder)) {
                    String name = file.getKey().substring(file.getKey().lastIndexOf('/') + 1);
                    JsonObject info = new JsonObject();
                    info.addProperty("type", file.getKey().contains("/PHOTO/") ? 0 : file.getKey().contains("/EMR/") ? 2 : 1);
                    info.addProperty("name", name);
                    info.addProperty("path", file.getKey());
                    info.addProperty("size", file.getValue().length);
                    info.addProperty("createTime", name.substring(4, 12) + name.substring(13, 19));
                    list.add(info);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                newestFirst.add(list.get(i));
            }
            return Http.Reply.text(newestFirst.toString());
        }
        byte[] content = cardFiles.get(path);
        return content == null ? Http.Reply.notFound()
                : new Http.Reply(200, path.endsWith(".JPG") ? "image/jpeg" : "video/quicktime", content);
    }

    private void reset() {
        for (String[] setting : DEFAULTS) {
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 1; i < setting.length; i += 2) {
                params.put(setting[i], setting[i + 1]);
            }
            settings.put(setting[0], params);
        }
    }

    private String menu() {
        JsonArray groups = new JsonArray();
        for (String[] group : MENU) {
            JsonArray items = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("topic", group[i]);
                List<String> names = OPTIONS.get(group[i]);
                boolean switched = names != null && names.contains("switch");
                item.addProperty("switch", switched ? "1" : "0");
                JsonArray options = new JsonArray();
                for (int k = 0; group[i].equals("VIDEO_PARAM") && k < SIZES.length; k++) {
                    options.add(option(SIZES[k][0] + "x" + SIZES[k][1], k, SIZES[k]));
                }
                for (int k = 0; names != null && !switched && k < names.size(); k++) {
                    options.add(option(names.get(k), k, null));
                }
                if (options.size() > 0) {
                    item.add("options_list", options);
                }
                items.add(item);
            }
            JsonObject menuGroup = new JsonObject();
            menuGroup.addProperty("title", group[0]);
            menuGroup.add("item", items);
            groups.add(menuGroup);
        }
        JsonObject menu = new JsonObject();
        menu.add("menu_list", groups);
        return menu.toString();
    }

    private static JsonObject option(String name, int index, int[] size) {
        JsonObject option = new JsonObject();
        option.addProperty("name", name);
        option.addProperty("index", String.valueOf(index));
        if (size != null) {
            option.addProperty("w", String.valueOf(size[0]));
            option.addProperty("h", String.valueOf(size[1]));
        }
        return option;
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
                tellSettings();
                notifyLens();
                tell("VIDEO_CTRL", 0, "status", recording ? "1" : "0");
                break;
            case "VIDEO_CTRL":
                if (card) {
                    // The flag alone changes: starting does not add a video to cardFiles, and
                    // stopping does not close one.
                    recording = "1".equals(params.get("status"));
                }
                tell(topic, card ? 0 : 1, "status", recording ? "1" : "0");
                break;
            case "PHOTO_CTRL":
                // Only the counter grows: no picture is added under PHOTO, so the front.json list
                // is unchanged after a photo.
                photos += card ? 1 : 0;
                tell(topic, card ? 0 : 1);
                break;
            case "VIDEO_PARAM":
                if (recording) {
                    tell(topic, 1);
                } else {
                    settings.get(topic).putAll(params);
                    tellSetting(topic);
                }
                break;
            case "FILES_DELETE":
                boolean all = true;
                for (String path : params.values()) {
                    all &= cardFiles.remove(path) != null;
                }
                tell(topic, all ? 0 : 1);
                break;
            case "FORMAT":
                cardFiles.clear();
                // Space left is restored here only; it never shrinks elsewhere, since recording
                // writes nothing to the card.
                left = total;
                tell(topic, card ? 0 : 1);
                tell("TF_CAP", 0, "left", String.valueOf(left), "total", String.valueOf(total));
                break;
            case "SYSTEM_DEFAULT":
                reset();
                tell(topic, 0);
                tellSettings();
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
                if (settings.containsKey(topic)) {
                    params.remove("status");
                    settings.get(topic).putAll(params);
                    tellSetting(topic);
                } else {
                    tell(topic, 1);
                }
        }
    }

    private void tellSettings() {
        tell("TF_CAP", 0, "left", String.valueOf(left), "total", String.valueOf(total));
        for (String topic : settings.keySet()) {
            tellSetting(topic);
        }
    }

    private void tellSetting(String topic) {
        List<String> params = new ArrayList<>();
        settings.get(topic).forEach((key, value) -> {
            params.add(key);
            params.add(value);
        });
        tell(topic, 0, params.toArray(new String[0]));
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

    /** A setting's parameter, e.g. ("VIDEO_MIC", "mic") is "1" while the mic is on. */
    public synchronized String setting(String topic, String key) {
        return settings.get(topic).get(key);
    }

    public synchronized int lens() {
        return lens;
    }

    public synchronized int photos() {
        return photos;
    }

    /** Card space left, in MB. */
    public synchronized int left() {
        return left;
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

    /** The paths on the card. */
    public synchronized List<String> files() {
        return new ArrayList<>(cardFiles.keySet());
    }

    public synchronized byte[] content(String path) {
        return cardFiles.get(path);
    }

    public synchronized String ssid() {
        return settings.get("AP_SSID_INFO").get("ssid");
    }
}
