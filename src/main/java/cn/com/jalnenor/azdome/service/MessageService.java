package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.library.rxbus.RxBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Receives the Hi camera's events: once the phone has registered with it, the camera connects to
 * this port and sends one JSON event a line ({"eventid":…,"arg1":…}), which is posted on RxBus
 * 9002. When another app holds the port, the BindException is posted instead.
 */
public class MessageService extends Service {
    public static final int PORT = 8888;
    public static boolean bindFailed;
    private ServerSocket server;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (server == null) {
            new Thread(this::listen).start();
        }
        return START_STICKY;
    }

    private void listen() {
        try {
            server = new ServerSocket(PORT);
            while (true) {
                Socket camera = server.accept();
                new Thread(() -> read(camera)).start();
            }
        } catch (BindException e) {
            RxBus.getDefault().post(9002, e.toString());
        } catch (IOException e) {
            // closed by onDestroy
        }
    }

    private static void read(Socket camera) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(camera.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.trim().isEmpty()) {
                    RxBus.getDefault().post(9002, line.trim());
                }
            }
        } catch (IOException e) {
            // the camera went away
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
