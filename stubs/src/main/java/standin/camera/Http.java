/*
 * Part of the dash-camera stand-in: a minimal HTTP/1.1 server side for one connection. It reads
 * each GET request and answers it through the camera family's function, one request at a time.
 */
package standin.camera;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Http implements CameraStandIn.Handler {

    /** A reply: status code, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply xml(String xml) {
            return new Reply(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + xml).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers one request: its path and its decoded query parameters, in order. */
    public interface Site {
        Reply answer(String path, Map<String, String> query) throws IOException;
    }

    private final Site site;

    public Http(Site site) {
        this.site = site;
    }

    @Override
    public void serve(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        String requestLine;
        while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
            boolean close = false;
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                // Only a header reading exactly "connection: close", in any letter case, ends the
                // connection; HTTP also allows forms such as "Connection:close", which keep it
                // open here.
                close |= header.toLowerCase().equals("connection: close");
            }
            // The method is ignored and no request body is read, unlike HTTP/1.1, so any method is
            // answered as a GET would be.
            String target = requestLine.split(" ")[1];
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8");
            Map<String, String> query = new LinkedHashMap<>();
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Reply reply = site.answer(path, query);
            // Any status other than 200 gets the reason phrase Not Found.
            out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
            if (close) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }
}
