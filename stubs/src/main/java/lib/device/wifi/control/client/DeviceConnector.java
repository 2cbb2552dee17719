/*
 * Part of the stand-in for the Jieli camera SDK, which no registry serves: the client of the
 * camera's command socket, the one client. Commands and notifications travel as one JSON object a
 * line ({"topic", "operation", "params"}; notifications also "errorType"); the camera answers a
 * command with a notification of its topic. Every instance speaks over the one connection to the
 * camera and shares its listeners; listeners and results are called on the main thread.
 */
package lib.device.wifi.control.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.device.wifi.control.client.event.callback.CommandCallback;
import sdk.device.core.api.dv.notice.callback.NotifyListener;
import sdk.device.core.api.dv.state.callback.StateListener;
import sdk.device.core.api.dv.util.DeviceCodeMapper;

public class DeviceConnector {
    /** How long a command waits for the camera's answer. */
    private static final int ANSWER_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    /** Commands waiting for their answer, by topic, oldest first. */
    private static final Map<String, Deque<CommandCallback>> waiting = new HashMap<>();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private static Socket socket;
    private static String address;

    /** protocol 0 is TCP, the only one here. */
    public DeviceConnector(Context context, int protocol) {
    }

    public void addNotifyListener(NotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void removeNotifyListener(NotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /** Connects to ip:port, dropping any earlier connection; the state listeners hear how it goes. */
    public void connect(String ip, int port) {
        close();
        address = ip;
        Socket connecting = new Socket();
        synchronized (DeviceConnector.class) {
            socket = connecting;
        }
        setState(DeviceCodeMapper.STATE_CONNECTING);
        new Thread(() -> read(connecting, ip, port), "jieli-device").start();
    }

    private void read(Socket connecting, String ip, int port) {
        boolean connected = false;
        try {
            connecting.connect(new InetSocketAddress(ip, port), ANSWER_MS);
            connected = true;
            setState(DeviceCodeMapper.STATE_CONNECTED);
            BufferedReader in = new BufferedReader(new InputStreamReader(connecting.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                NotifyInfo info = GSON.fromJson(line, NotifyInfo.class);
                MAIN.post(() -> deliver(info));
            }
            setState(DeviceCodeMapper.STATE_DISCONNECTED);
        } catch (SocketTimeoutException e) {
            setState(DeviceCodeMapper.STATE_TIMEOUT);
        } catch (IOException e) {
            setState(connected ? DeviceCodeMapper.STATE_DISCONNECTED : DeviceCodeMapper.STATE_EXCEPTION);
        }
    }

    private void setState(int state) {
        MAIN.post(() -> {
            for (StateListener listener : stateListeners) {
                listener.onStateChanged(state);
            }
        });
    }

    /** The oldest command of the notification's topic gets its answer, then every listener hears it. */
    private void deliver(NotifyInfo info) {
        CommandCallback callback;
        synchronized (DeviceConnector.class) {
            Deque<CommandCallback> callbacks = waiting.get(info.getTopic());
            callback = callbacks == null ? null : callbacks.poll();
        }
        if (callback != null) {
            callback.onResponse(info.getErrorType() == 0 ? 1 : -1);
        }
        for (NotifyListener listener : notifyListeners) {
            listener.onNotify(info);
        }
    }

    /** Sends a command; its result is 1 when the camera answered it without an error, else -1. */
    public void sendCommand(SettingCmd command, CommandCallback callback) {
        Socket current;
        synchronized (DeviceConnector.class) {
            current = socket;
            if (!isConnected()) {
                MAIN.post(() -> callback.onResponse(-1));
                return;
            }
            waiting.computeIfAbsent(command.getTopic(), topic -> new ArrayDeque<>()).add(callback);
        }
        byte[] line = (GSON.toJson(command) + "\n").getBytes(StandardCharsets.UTF_8);
        writer.execute(() -> {
            try {
                OutputStream out = current.getOutputStream();
                out.write(line);
                out.flush();
            } catch (IOException e) {
                MAIN.post(() -> giveUp(command.getTopic(), callback));
            }
        });
        MAIN.postDelayed(() -> giveUp(command.getTopic(), callback), ANSWER_MS);
    }

    /** A command still waiting gets -1. */
    private void giveUp(String topic, CommandCallback callback) {
        boolean stillWaiting;
        synchronized (DeviceConnector.class) {
            stillWaiting = waiting.get(topic).remove(callback);
        }
        if (stillWaiting) {
            callback.onResponse(-1);
        }
    }

    public boolean isConnected() {
        synchronized (DeviceConnector.class) {
            return socket != null && socket.isConnected() && !socket.isClosed();
        }
    }

    public String getAddress() {
        return address;
    }

    public void close() {
        synchronized (DeviceConnector.class) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing anyway
                }
                socket = null;
            }
        }
    }
}
