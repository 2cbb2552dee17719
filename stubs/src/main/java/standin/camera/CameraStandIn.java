/*
 * Stand-in for the dash camera (a device, not rebuilt): it runs on 127.0.0.1 and emulates one
 * camera family at a time, chosen when it starts ("none" is no camera at all). The app keeps its
 * camera addresses; the JVM's proxy setting (-DsocksProxyHost=127.0.0.1 -DsocksProxyPort=<port>)
 * sends every socket it opens to this stand-in's SOCKS5 front, which reads the wanted address and
 * port and hands the connection to the family's handler for it. A connection to an address the
 * family does not serve is refused, as a camera that is not there would.
 */
package standin.camera;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class CameraStandIn implements Closeable {

    /** One camera service (an HTTP server, an event socket ...) at one address and port. */
    public interface Handler {
        void serve(Socket socket) throws IOException;
    }

    private final String family;
    private NovaCamera nova;
    private HiCamera hi;
    private MStarCamera mstar;
    private JlCamera jl;
    /** The family's services by "address:port". */
    private final Map<String, Handler> handlers = new HashMap<>();
    private ServerSocket server;

    public CameraStandIn(String family) {
        this.family = family;
        switch (family) {
            case "none":
                break;
            case "nova":
                nova = new NovaCamera(handlers);
                break;
            case "hi":
                hi = new HiCamera(handlers);
                break;
            case "mstar":
                mstar = new MStarCamera(handlers);
                break;
            case "jl":
                jl = new JlCamera(handlers);
                break;
            default:
                throw new IllegalArgumentException("unknown camera family: " + family);
        }
    }

    public String getFamily() {
        return family;
    }

    /** The Nova camera's state, when this stand-in is one. */
    public NovaCamera nova() {
        return nova;
    }

    /** The Hi camera's state, when this stand-in is one. */
    public HiCamera hi() {
        return hi;
    }

    /** The MStar camera's state, when this stand-in is one. */
    public MStarCamera mstar() {
        return mstar;
    }

    /** The Jieli camera's state, when this stand-in is one. */
    public JlCamera jl() {
        return jl;
    }

    /** The camera's Wi-Fi name, as the phone sees it, or null for no camera. */
    public String wifiName() {
        return nova != null ? nova.ssid() : hi != null ? hi.ssid() : mstar != null ? mstar.ssid() : jl != null ? jl.ssid() : null;
    }

    /** An address the camera's Wi-Fi gives the phone, or null for no camera. */
    public String phoneAddress() {
        return nova != null ? "192.168.1.100" : hi != null ? "192.168.0.100" : mstar != null ? "192.72.1.100" : jl != null ? "192.168.1.100" : null;
    }

    /** Starts the SOCKS5 front on 127.0.0.1:port. */
    public CameraStandIn start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> connect(socket), "camera-connection").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "camera-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /** SOCKS5 without authentication: read the CONNECT request, then serve or refuse it. */
    private void connect(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            in.readUnsignedByte();                                   // version 5
            in.readFully(new byte[in.readUnsignedByte()]);           // offered methods
            out.write(new byte[]{5, 0});                             // no authentication
            in.readUnsignedByte();                                   // version
            int command = in.readUnsignedByte();                     // 1 = CONNECT
            in.readUnsignedByte();                                   // reserved
            String address;
            int type = in.readUnsignedByte();
            if (type == 1) {
                byte[] ip = new byte[4];
                in.readFully(ip);
                address = InetAddress.getByAddress(ip).getHostAddress();
            } else if (type == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                address = new String(name, "US-ASCII");
            } else {
                byte[] ip = new byte[16];
                in.readFully(ip);
                address = InetAddress.getByAddress(ip).getHostAddress();
            }
            int port = in.readUnsignedShort();
            Handler handler = command == 1 ? handlers.get(address + ":" + port) : null;
            // reply: 0 succeeded, 5 connection refused; bound address 0.0.0.0:0
            out.write(new byte[]{5, (byte) (handler == null ? 5 : 0), 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            if (handler != null) {
                handler.serve(socket);
            }
        } catch (IOException ignored) {
            // the app hung up
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (hi != null) {
            hi.unplug();
        }
        if (server != null) {
            server.close();
        }
    }
}
