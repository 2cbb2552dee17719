/*
 * Part of the dash-camera stand-in: a Novatek ("Nova") camera at 192.168.1.254. Commands come as
 * GET /?custom=1&cmd=<n>[&par=<v>|&str=<s>] and are answered in XML from the camera's state;
 * events (<Cmd>3020</Cmd> with a status) are pushed to the clients on port 3333.
 */
package standin.camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class NovaCamera {
    public static final String ADDRESS = "192.168.1.254";
    public static final String LIVE_LINK = "rtsp://192.168.1.254/xxx.mov";
    public static final String PHOTO_LINK = "http://192.168.1.254:8192";

    /** The menu: each setting's command, name and options (index = position). */
    private static final Map<Integer, String[]> MENU = new LinkedHashMap<>();

    static {
        MENU.put(2002, new String[]{"MOVIE_SIZE", "1080FHD", "720P", "1440P"});
        MENU.put(2003, new String[]{"CYCLIC_REC", "OFF", "1MIN", "3MIN", "5MIN"});
        MENU.put(2007, new String[]{"MOVIE_AUDIO", "OFF", "ON"});
        MENU.put(3028, new String[]{"PIP_VIEW", "FRONT", "REAR", "FRONT_PIP", "REAR_PIP"});
        MENU.put(1002, new String[]{"PHOTO_SIZE", "12M", "8M", "5M"});
        MENU.put(6800, new String[]{"TIME_ZONE", "GMT-5", "GMT+0", "GMT+1", "GMT+8"});
        MENU.put(2009, new String[]{"REMAIN_TIME", "0"});
        MENU.put(6806, new String[]{"GPS_INFO", "0"});
        MENU.put(6810, new String[]{"CAR_NUMBER", ""});
        MENU.put(6814, new String[]{"VoiceControlDescribe", "Take photo", "Start recording", "Stop recording", "Turn on the screen"});
        MENU.put(6788, new String[]{"DATE_STAMP", "OFF", "ON"});
    }

    /** The settings' values when the camera leaves the factory. */
    private static final int[][] DEFAULTS = {{2002, 0}, {2003, 2}, {2007, 1}, {3028, 0}, {1002, 0}, {6800, 1}, {6788, 0}};
    /** Bytes a second of video takes on the card. */
    private static final long BYTES_PER_SECOND = 1_250_000;

    /** The resolutions of MOVIE_SIZE's options, in the same order. */
    private static final String[][] RESOLUTIONS = {{"1920*1080", "30"}, {"1280*720", "30"}, {"2560*1440", "30"}};

    final Map<Integer, Integer> settings = new LinkedHashMap<>();
    boolean recording;
    long recordingSince;
    boolean movieMode = true;
    /** 1 card, 0 no card, 3024 card error, 3025 needs format, 3029 full. */
    int cardState = 1;
    long freeBytes = 20L * 1024 * 1024 * 1024;
    int photos;
    /** The card: Novatek/Movie holds the videos, Novatek/Movie/RO the emergency ones, Novatek/Photo the photos. */
    final File card;
    /** The camera's clock as last set: date and time. */
    String date = "2026-01-01";
    String time = "00:00:00";
    String ssid = "AZDOME-M10-5A3C";
    String password = "12345678";
    String plate = "AB1234";
    /** The firmware version, which names the model. */
    String firmware = "NT96670-V1.0.3";
    private final List<Socket> listeners = new ArrayList<>();

    NovaCamera(Map<String, CameraStandIn.Handler> handlers) {
        for (int[] setting : DEFAULTS) {
            settings.put(setting[0], setting[1]);
        }
        try {
            card = Files.createTempDirectory("nova-card").toFile();
            write("Movie/2026_1216_083000_001.MP4", video(1));
            write("Movie/2026_1216_083300_002.MP4", video(2));
            write("Movie/RO/2026_1216_083200_003.MP4", video(3));
            write("Photo/2026_1216_083100_004.JPG", photo(Color.ORANGE));
            write("Photo/2026_1216_083400_005.JPG", photo(Color.CYAN));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        handlers.put(ADDRESS + ":80", new Http((path, query) -> query.containsKey("cmd") ? Http.Reply.xml(answer(query)) : serve(path)));
        handlers.put(ADDRESS + ":3333", this::listen);
    }

    private synchronized String answer(Map<String, String> query) {
        int cmd = Integer.parseInt(query.get("cmd"));
        String par = query.get("par");
        switch (cmd) {
            case 2001:
                if (cardState != 1) {
                    return status(cmd, cardState == 3029 ? -11 : -12);
                }
                setRecording("1".equals(par));
                return status(cmd, 0);
            case 2016:
                return value(cmd, String.valueOf(recording ? (System.currentTimeMillis() - recordingSince) / 1000 : 0));
            case 2019:
                return "<Function><Cmd>2019</Cmd><Status>0</Status><MovieLiveViewLink>" + LIVE_LINK
                        + "</MovieLiveViewLink><PhotoLiveViewLink>" + PHOTO_LINK + "</PhotoLiveViewLink></Function>";
            case 3001:
                if (recording) {
                    return status(cmd, -13);
                }
                movieMode = !"0".equals(par);
                return status(cmd, 0);
            case 1001:
                if (movieMode || cardState != 1) {
                    return status(cmd, -13);
                }
                photos++;
                // A capture here writes a flat green JPEG, not an image from a lens. Its name
                // comes from the photo count, not from the date and time set by 3005 and 3006.
                write("Photo/" + photoName(), photo(Color.GREEN));
                return "<Function><Cmd>1001</Cmd><Status>0</Status><File><NAME>" + photoName()
                        + "</NAME><FPATH>A:\\Novatek\\Photo\\" + photoName() + "</FPATH></File><FREEPICNUM>999</FREEPICNUM></Function>";
            case 3012:
                return "<Function><Cmd>3012</Cmd><Status>0</Status><String>" + firmware + "</String></Function>";
            case 3014:
                StringBuilder values = new StringBuilder("<Function>");
                values.append("<Cmd>2001</Cmd><Status>").append(recording ? 1 : 0).append("</Status>");
                for (Map.Entry<Integer, Integer> s : settings.entrySet()) {
                    values.append("<Cmd>").append(s.getKey()).append("</Cmd><Status>").append(s.getValue()).append("</Status>");
                }
                return values.append("</Function>").toString();
            case 3017:
                return value(cmd, String.valueOf(cardState == 0 ? 0 : freeBytes));
            case 3024:
                return value(cmd, String.valueOf(cardState));
            case 3030:
                StringBuilder sizes = new StringBuilder("<LIST>");
                for (int i = 0; i < RESOLUTIONS.length; i++) {
                    sizes.append("<Item><Index>").append(i).append("</Index><Size>").append(RESOLUTIONS[i][0])
                            .append("</Size><FrameRate>").append(RESOLUTIONS[i][1]).append("</FrameRate></Item>");
                }
                return sizes.append("</LIST>").toString();
            case 3031:
                StringBuilder menu = new StringBuilder("<LIST>");
                for (Map.Entry<Integer, String[]> item : MENU.entrySet()) {
                    menu.append("<Item><Cmd>").append(item.getKey()).append("</Cmd><Name>").append(item.getValue()[0]).append("</Name><MenuList>");
                    for (int i = 1; i < item.getValue().length; i++) {
                        String id = item.getKey() == 6810 ? plate : item.getValue()[i];
                        menu.append("<Option><Index>").append(i - 1).append("</Index><Id>").append(id).append("</Id></Option>");
                    }
                    menu.append("</MenuList></Item>");
                }
                return menu.append("</LIST>").toString();
            case 2009:
                return value(cmd, String.valueOf(cardState == 0 ? 0 : freeBytes / BYTES_PER_SECOND));
            case 3005:
                // Commands 3005 and 3006 only store the strings, which clock() hands back. Nothing
                // here keeps time from them, unlike a real camera's clock.
                date = query.get("str");
                return status(cmd, 0);
            case 3006:
                time = query.get("str");
                return status(cmd, 0);
            case 3010:
                if (cardState == 0) {
                    return status(cmd, -1);
                }
                for (File file : cardFiles()) {
                    file.delete();
                }
                cardState = 1;
                freeBytes = 32L * 1024 * 1024 * 1024;
                return status(cmd, 0);
            case 6810:
                plate = query.get("str");
                return status(cmd, 0);
            case 3029:
                return "<Function><Cmd>3029</Cmd><Status>0</Status><SSID>" + ssid + "</SSID><PASSPHRASE>" + password + "</PASSPHRASE></Function>";
            case 3003:
                ssid = query.get("str");
                return status(cmd, 0);
            case 3004:
                password = query.get("str");
                return status(cmd, 0);
            case 3011:
                for (int[] setting : DEFAULTS) {
                    settings.put(setting[0], setting[1]);
                }
                return status(cmd, 0);
            case 3015:
                StringBuilder list = new StringBuilder("<LIST>");
                for (File file : cardFiles()) {
                    String name = file.getName();
                    list.append("<ALLFile><File><NAME>").append(name).append("</NAME><FPATH>").append(fpath(file))
                            .append("</FPATH><SIZE>").append(file.length()).append("</SIZE><TIMECODE>0</TIMECODE><TIME>")
                            .append(name.substring(0, 4)).append('/').append(name, 5, 7).append('/').append(name, 7, 9).append(' ')
                            .append(name, 10, 12).append(':').append(name, 12, 14).append(':').append(name, 14, 16)
                            .append("</TIME><ATTR>32</ATTR></File></ALLFile>");
                }
                return list.append("</LIST>").toString();
            case 4003:
                File file = fileOf(query.get("str"));
                return status(cmd, file != null && file.delete() ? 0 : -1);
            case 2015:
            case 2017:
            case 3018:
                return status(cmd, 0);
            default:
                String[] options = MENU.get(cmd);
                if (options == null || par == null) {
                    return status(cmd, -256);
                }
                int index = Integer.parseInt(par);
                if (index < 0 || index >= options.length - 1 || (cmd == 2002 && recording)) {
                    return status(cmd, -13);
                }
                settings.put(cmd, index);
                return status(cmd, 0);
        }
    }

    private String photoName() {
        return String.format("2026_1217_1200%02d_%03d.JPG", photos % 60, photos);
    }

    private void setRecording(boolean on) {
        if (on && !recording) {
            recordingSince = System.currentTimeMillis();
        }
        recording = on;
    }

    private static String status(int cmd, int status) {
        return "<Function><Cmd>" + cmd + "</Cmd><Status>" + status + "</Status></Function>";
    }

    private static String value(int cmd, String value) {
        return "<Function><Cmd>" + cmd + "</Cmd><Status>0</Status><Value>" + value + "</Value></Function>";
    }

    /** The record button on the camera itself: recording starts or stops, and the app is told. */
    public synchronized void pressRecordButton() {
        setRecording(!recording);
        push(recording ? 1 : 2);
    }

    /** Pushes a 3020 event with this status to every connected client. */
    public synchronized void push(int status) {
        byte[] event = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function><Cmd>3020</Cmd><Status>" + status
                + "</Status></Function>\n").getBytes(StandardCharsets.UTF_8);
        for (Socket socket : new ArrayList<>(listeners)) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(event);
                out.flush();
            } catch (IOException e) {
                listeners.remove(socket);
            }
        }
    }

    private void listen(Socket socket) throws IOException {
        synchronized (this) {
            listeners.add(socket);
        }
        while (socket.getInputStream().read() >= 0) {
            // events only flow to the app
        }
        synchronized (this) {
            listeners.remove(socket);
        }
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized int setting(int cmd) {
        return settings.get(cmd);
    }

    /** The names of the files on the card. */
    public synchronized List<String> files() {
        List<String> names = new ArrayList<>();
        for (File file : cardFiles()) {
            names.add(file.getName());
        }
        return names;
    }

    /** A file's content, as the camera serves it, or null when it is not on the card. */
    public synchronized byte[] content(String name) throws IOException {
        for (File file : cardFiles()) {
            if (file.getName().equals(name)) {
                return Files.readAllBytes(file.toPath());
            }
        }
        return null;
    }

    private List<File> cardFiles() {
        try (Stream<Path> paths = Files.walk(card.toPath())) {
            List<File> found = new ArrayList<>();
            paths.filter(Files::isRegularFile).sorted().forEach(p -> found.add(p.toFile()));
            return found;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The card path the camera names a file by: A:\Novatek\Photo\x.JPG. */
    private String fpath(File file) {
        return "A:\\Novatek\\" + card.toPath().relativize(file.toPath()).toString().replace('/', '\\');
    }

    /** The file a card path names, when it is on the card. */
    private File fileOf(String fpath) {
        if (fpath == null || !fpath.startsWith("A:\\Novatek\\")) {
            return null;
        }
        File file = new File(card, fpath.substring("A:\\Novatek\\".length()).replace('\\', '/'));
        return file.isFile() ? file : null;
    }

    /** GET /Novatek/<folder>/<name> downloads a file of the card. */
    private synchronized Http.Reply serve(String path) throws IOException {
        File file = path.startsWith("/Novatek/") ? new File(card, path.substring("/Novatek/".length())) : null;
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(card.getCanonicalPath())) {
            return Http.Reply.notFound();
        }
        return new Http.Reply(200, path.endsWith(".JPG") ? "image/jpeg" : "video/mp4", Files.readAllBytes(file.toPath()));
    }

    /** Puts a file on the card, as a recording or a photo the camera made. */
    public synchronized void write(String path, byte[] content) {
        File file = new File(card, path);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A recording's bytes: the same for the same number. */
    static byte[] video(int seed) {
        // The content is random bytes of a size fixed by the seed, not a real video container.
        // Players cannot open these files as they would a real camera's recordings.
        byte[] bytes = new byte[150_000 + seed * 10_000];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    /** A photo: a small JPEG of one colour. */
    static byte[] photo(Color colour) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String password() {
        return password;
    }

    /** Makes this camera another model, as its firmware version names it. */
    public synchronized void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public synchronized String plate() {
        return plate;
    }

    public synchronized String clock() {
        return date + " " + time;
    }

    public synchronized int photos() {
        return photos;
    }

    public synchronized void setCardState(int state) {
        cardState = state;
    }
}
