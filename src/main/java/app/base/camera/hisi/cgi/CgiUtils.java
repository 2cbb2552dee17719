package app.base.camera.hisi.cgi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one Hi camera CGI request, such as "/setwifi.cgi?&-wifissid=…", on the calling thread and
 * returns the reply text, or null when the camera cannot be reached.
 */
public class CgiUtils {
    public static String send(String cgi, String host) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/cgi-bin/hisnet" + cgi).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
