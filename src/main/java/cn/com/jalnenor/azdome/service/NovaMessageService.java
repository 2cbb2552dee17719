/*
 * Connects to the Nova camera's event port on a background thread and turns the stream into RxBus
 * 9002 posts. A socket is created only when none exists, so repeated starts share one connection.
 * The listener cuts each complete Function element out of the stream, parses it into
 * CamListCmdBean and posts it as Gson JSON. Closing the socket in onDestroy ends the read with an
 * exception, which is logged.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Socket;

import app.base.tools.CalveRelLog;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.library.rxbus.RxBus;

/**
 * Listens to a Nova camera's events (port 3333) while it runs, and posts each one on RxBus code
 * 9002 as JSON with the keys of CamListCmdBean, e.g. {"Cmd":"3020","Status":1}.
 */
public class NovaMessageService extends Service {
    private Socket socket;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (socket == null) {
            socket = new Socket();
            new Thread(this::listen, "nova-events").start();
        }
        return START_NOT_STICKY;
    }

    private void listen() {
        Socket socket = this.socket;
        try {
            // Waits at most 5000 ms to connect; a failure is logged and the thread ends without
            // retrying.
            socket.connect(new java.net.InetSocketAddress("192.168.1.254", 3333), 5000);
            Reader in = new InputStreamReader(socket.getInputStream(), "UTF-8");
            StringBuilder event = new StringBuilder();
            for (int c = in.read(); c >= 0; c = in.read()) {
                event.append((char) c);
                // Events can arrive split or joined, so text builds up until a closing tag
                // appears: "<Function>…</Function><Fu" gives one event and keeps "<Fu".
                int end = event.indexOf("</Function>");
                if (end >= 0) {
                    String xml = event.substring(event.indexOf("<Function>"), end + "</Function>".length());
                    event.delete(0, end + "</Function>".length());
                    CamListCmdBean bean = new Persister().read(CamListCmdBean.class, xml, false);
                    RxBus.getDefault().post(9002, new Gson().toJson(bean));
                }
            }
        } catch (Exception e) {
            CalveRelLog.error("NovaMessageService", String.valueOf(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
