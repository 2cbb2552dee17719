/*
 * Runs a device-wide VPN whose traffic is handled by a native tunnel library. Static helper
 * methods send Command intents to the service, and onStartCommand hands each one to an
 * EventHandler on a dedicated "event" thread. That thread creates the VPN interface, starts the
 * native tunnel on a separate thread that reads the interface descriptor, and later tears both
 * down. The native context in mJniContext is created in onCreate and released in onDestroy;
 * changes to it are guarded by JNI_LOCK. A NetMonitor callback tracks the cellular network, and
 * losing either watched network queues a stop.
 */
package com.norvatra.netbridge.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvatra.netbridge.R;
import com.norvatra.netbridge.util.NetMonitor;
import com.norvatra.netbridge.util.NetUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NetBridgeService extends VpnService {

    private static final String TAG = "NetBridgeService";

    public static final String EXTRA_COMMAND = "Command";
    private static final String VPN_ROUTE = "0.0.0.0"; // Intercept everything
    private static final String DNS_CHINA_FIRST = "114.114.114.114";
    /**
     * Guards jni_done and the reset of mJniContext, so the native context is freed and zeroed as
     * one step.
     */
    private static final Object JNI_LOCK = new Object();
    private static final String NOTIFICATION_CHANNEL_FOREGROUND = "netbridge.foreground";
    private static final String NOTIFICATION_NAME_NETBRIDGE = "NetBridge";
    private static final int NOTIFICATION_ID_PREPARE = 1;
    private static final int NOTIFICATION_ID_RUNNING = 2;

    static {
        // Load native library
        System.loadLibrary("netbridge");
    }

    // Native objects
    private static long mJniContext;
    /**
     * Non-null only while a VPN interface is up; start, startAll and stop check it to decide
     * whether there is work to do.
     */
    private ParcelFileDescriptor mVpnFileDescriptor = null;
    /**
     * Non-null from startNative until stopNative has joined it, so a second startNative does not
     * start another tunnel.
     */
    private Thread mTunnelThread = null;

    private Looper mEventLooper = null;
    private EventHandler mEventHandler = null;
    /**
     * Latest cellular Network reported by NetMonitor, read by bindSocket; written from the monitor
     * callback and read from other threads.
     */
    private Network mCellularNet = null;
    /**
     * Type 1 is treated as cellular and type 2 as wifi, matching the two listen calls in onCreate.
     */
    private final NetMonitor.NetRequestCallback mNetRequestCallback = new NetMonitor.NetRequestCallback() {
        @Override
        public void onAvailable(int type, Network network) {
            // 1 = cellular, 2 = wifi
            if(type == 1) {
                mCellularNet = network;
                Log.i(TAG, "cellular net available");
            } else if(type == 2) {
                Log.i(TAG, "wifi net available");
            }
        }

        @Override
        public void onLost(int type, Network network) {
            // Cleared for either network type before the stop, so bindSocket fails until a new
            // cellular network is reported.
            mCellularNet = null;
            if(type == 1) {
                Log.w(TAG, "cellular net lost");
            } else if(type == 2) {
                Log.w(TAG, "wifi net lost");
            }

            // Stop vpn
            stop(getApplicationContext());
        }
    };

    // Activity can call this method to start the vpn service
    public static void start(Context context) {
        Intent intent = new Intent(context, NetBridgeService.class);
        // The enum is Serializable, so the handler thread reads it back with getSerializableExtra.
        intent.putExtra(EXTRA_COMMAND, Command.start);
        context.startService(intent);
    }

    // Activity can call this method to start the vpn service
    public static void startAll(Context context) {
        Intent intent = new Intent(context, NetBridgeService.class);
        intent.putExtra(EXTRA_COMMAND, Command.startAll);
        context.startService(intent);
    }

    // Activity can call this method to stop the vpn service
    public static void stop(Context context) {
        Intent intent = new Intent(context, NetBridgeService.class);
        intent.putExtra(EXTRA_COMMAND, Command.stop);
        context.startService(intent);
    }

    // Activity can call this method to reload the rules
    public static void reload(Context context) {
        Intent intent = new Intent(context, NetBridgeService.class);
        intent.putExtra(EXTRA_COMMAND, Command.reload);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // mJniContext is static, so a context left by an earlier service instance in the same
        // process is stopped and freed before a new one is made.
        if (mJniContext != 0) {
            jni_stop(mJniContext);

            synchronized (NetBridgeService.JNI_LOCK) {
                jni_done(mJniContext);
                mJniContext = 0;
            }
        }

        // The SDK level is passed so the native side can adjust to the running platform.
        mJniContext = jni_init(Build.VERSION.SDK_INT);

        // Runs every queued command off the main thread, so VPN setup and thread joins do not
        // block onStartCommand.
        HandlerThread thread = new HandlerThread("event", Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();

        mEventLooper = thread.getLooper();
        mEventHandler = new EventHandler(mEventLooper);

        // Request network
        NetMonitor.getInstance().init(this);
        // The same callback serves both network types; onAvailable and onLost branch on the type
        // argument.
        NetMonitor.getInstance().listen(1, mNetRequestCallback);
        NetMonitor.getInstance().listen(2, mNetRequestCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        synchronized (this) {
            Log.i(TAG, "Destroy");

            // Quitting first stops new messages from being handled while pending ones are removed
            // and the VPN is torn down.
            mEventLooper.quit();
            mEventHandler.removeCallbacksAndMessages(null);

            // Destroy Vpn thread
            if (mVpnFileDescriptor != null) {
                // Stop VPN service.
                stopNative();
                // The tunnel is stopped before the descriptor is closed because jni_run reads from
                // that descriptor.
                stopVpn(mVpnFileDescriptor);
                mVpnFileDescriptor = null;
            }

            // Destroy native JNI
            synchronized (JNI_LOCK) {
                jni_done(mJniContext);
                mJniContext = 0;
            }
        }

        // Release net monitor
        NetMonitor.getInstance().release();

        // Kill process
        Process.killProcess(Process.myPid());
        // The process is ended outright, which also resets the static mJniContext for the next
        // launch.
        System.exit(0);
    }

    @Override
    public void onRevoke() {
        super.onRevoke();

        // Revocation takes the same path as a user stop: the stop command is queued and later
        // handled on the event thread.
        stop(this);
    }

    // Executed in main thread, b careful with ANR
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service, so the VPN is
        // started again.
        if (intent == null) {
            // Recreate from scratch
            Log.i(TAG, "Restart");

            intent = new Intent(this, NetBridgeService.class);
            intent.putExtra(EXTRA_COMMAND, Command.start);
        }

        // An intent with no command is treated as start. The extra is written back so that
        // EventHandler.queue and handleIntent, which read it again, never see null.
        Command command = (Command) intent.getSerializableExtra(EXTRA_COMMAND);
        if (command == null) {
            intent.putExtra(EXTRA_COMMAND, Command.start);
        }

        // If the handler thread is not ready yet, the intent is dropped and only START_STICKY is
        // returned.
        EventHandler handler = mEventHandler;
        if (handler == null) {
            return START_STICKY;
        }

        handler.queue(intent);
        return START_STICKY;
    }

    // Start Vpn and connect tunnel
    public ParcelFileDescriptor establishVpn() {

        // Use 114.114.114.114 as the only DNS server
        List<String> dns_servers = new ArrayList<>();
        dns_servers.add(DNS_CHINA_FIRST);

        Builder builder = new Builder();
        builder.setSession(getResources().getString(R.string.netbridge_name));
        builder.setMtu(jni_get_mtu());

        builder.addAddress("10.1.10.1", 32);
        builder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128);

        for (String dns : dns_servers) {
            builder.addDnsServer(dns);
        }

        if (VPN_ROUTE != null) {
            // A /0 route captures every IPv4 destination. The IPv6 route 2000::/3 covers 2000::
            // through 3fff:ffff:..., so link-local and unique-local IPv6 stay off the VPN.
            builder.addRoute(VPN_ROUTE, 0);

            // Route IPv6 as well
            builder.addRoute("2000::", 3);
        }

        try {
            // Excludes this app's own package, so its own sockets bypass the tunnel.
            // establishVpnAll leaves this out, and there the app's traffic is routed through the
            // VPN as well.
            builder.addDisallowedApplication(getPackageName());
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return builder.establish();
    }

    /**
     * Same interface setup as establishVpn but with no disallowed application, so the app's own
     * traffic is also captured.
     */
    public ParcelFileDescriptor establishVpnAll() {

        // Use 114.114.114.114 as the only DNS server
        List<String> dns_servers = new ArrayList<>();
        dns_servers.add(DNS_CHINA_FIRST);

        Builder builder = new Builder();
        builder.setSession(getResources().getString(R.string.netbridge_name));
        builder.setMtu(jni_get_mtu());

        builder.addAddress("10.1.10.1", 32);
        builder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128);

        for (String dns : dns_servers) {
            builder.addDnsServer(dns);
        }

        if (VPN_ROUTE != null) {
            builder.addRoute(VPN_ROUTE, 0);

            // Route IPv6 as well
            builder.addRoute("2000::", 3);
        }

        return builder.establish();
    }


    // Start native tunnel
    public void startNative(ParcelFileDescriptor vpn) {
        Log.i(TAG, "Start native");

        // Create thread to procedure tunnel logic.
        if (mTunnelThread == null) {
            Log.i(TAG, "Starting tunnel thread context=" + mJniContext);

            // Starts the native context with log level argument 2 before the worker thread calls
            // jni_run.
            jni_start(mJniContext, 2);

            // Tunnel logic thread
            mTunnelThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Running tunnel context=" + mJniContext);
                    // Blocks until the native loop ends. The descriptor is read from the field, so
                    // it must still be open; stopNative is always called before stopVpn closes it.
                    jni_run(mJniContext, mVpnFileDescriptor.getFd(), false, 3);
                    Log.i(TAG, "Tunnel exited");
                    // A tunnel that ends on its own is stopped as on a stop command: stopNative
                    // joins this thread, clears it and the native side, and the VPN is released, so
                    // a later start builds a new one. After a stop command this one finds nothing
                    // left to release.
                    Intent stop = new Intent(NetBridgeService.this, NetBridgeService.class);
                    mEventHandler.queue(stop.putExtra(EXTRA_COMMAND, Command.stop));
                }
            });
            mTunnelThread.start();

            Log.i(TAG, "Started tunnel thread");
        }
    }

    // Stop native tunnel
    public void stopNative() {
        Log.i(TAG, "Stop native");

        if (mTunnelThread != null) {
            Log.i(TAG, "Stopping tunnel thread");

            // Signals the native loop to return, which is what lets jni_run end and the join below
            // finish.
            jni_stop(mJniContext);

            Thread thread = mTunnelThread;
            // Re-reads the field after each join so that an interrupted join is retried until the
            // thread has really ended.
            while (thread != null && thread.isAlive()) {
                try {
                    Log.i(TAG, "Joining tunnel thread context=" + mJniContext);
                    thread.join();
                } catch (InterruptedException e) {
                    Log.i(TAG, "Joined tunnel interrupted");
                }

                thread = mTunnelThread;
            }
            mTunnelThread = null;

            // Native state is cleared only after the tunnel thread has exited, so jni_run never
            // sees it mid-clear.
            jni_clear(mJniContext);

            Log.i(TAG, "Stopped tunnel thread");
        }
    }

    // Disconnect Vpn
    public void stopVpn(ParcelFileDescriptor pfdVpn) {
        Log.i(TAG, "Stopping");
        try {
            pfdVpn.close();
        } catch (IOException ex) {
            Log.e(TAG, ex.toString() + "\n" + Log.getStackTraceString(ex));
        }
    }

    // Bind network socket
    private boolean bindSocket(int fd) {
        // Copied to a local once so a concurrent onLost cannot null it between the check and the
        // bind.
        Network cellularNet = mCellularNet;
        if (cellularNet == null) {
            Log.e(TAG, "bind socket failed, cellular net is null");
            return false;
        }

        try {
            // Returns true only if NetUtil binds the socket to the cellular network; any exception
            // is logged and reported as false.
            return NetUtil.bindSocketToNetNetwork(fd, cellularNet);
        } catch (Exception e) {
            Log.e(TAG, "bindSocket catch an exception: " + e.getLocalizedMessage());
            return false;
        }
    }

    // Notification
    private void buildNotificationChannel() {
        // Notification channels exist only from Android O (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created only once; later calls find it and do nothing. IMPORTANCE_MIN
        // keeps the running notification as quiet as possible.
        if (nm.getNotificationChannel(NOTIFICATION_CHANNEL_FOREGROUND) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_FOREGROUND,
                NOTIFICATION_NAME_NETBRIDGE,
                NotificationManager.IMPORTANCE_MIN
            );

            notificationChannel.setDescription("Notification for netbridge service");
            nm.createNotificationChannel(notificationChannel);
        }
    }

    // Get DNS servers
    private List<String> getLocalDNS() {
        List<String> dns = new ArrayList<>();
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. Any failure is
            // logged and returns the servers found up to that point.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", new Class[]{String.class});

            final String[] networkProps = {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            for (int i = 0; i < networkProps.length; i++) {
                String val = (String) method.invoke(null, networkProps[i]);
                // Skips empty properties and duplicates, so at most four distinct servers are
                // returned, in net.dns1 to net.dns4 order.
                if (!TextUtils.isEmpty(val) && !dns.contains(val)) {
                    Log.i(TAG, "Local DNS: " + val);
                    dns.add(val);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "GetLocalDNS catch an exception: " + e);
        }
        return dns;
    }

    // 通知
    private Notification getPrepareNotification() {
        // The channel must exist before a notification is built for it on Android O and later.
        buildNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_FOREGROUND);
        return builder.build();
    }

    // 运行中的通知
    public Notification getRunningNotification() {
        // 创建通知
        buildNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_FOREGROUND)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.netbridge_name));
        return builder.build();
    }

    /**
     * The ordinal becomes Message.what in EventHandler.queue, giving start 0, startAll 1, reload 2
     * and stop 3.
     */
    public enum Command {
        start,
        startAll,
        reload,
        stop,
    }

    // Running in the "event" handler thread
    private final class EventHandler extends Handler {
        private final String TAG = EventHandler.class.getSimpleName();

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
        }

        public void queue(Intent intent) {
            // Queue the work for the handler thread. The command should end up at the handleIntent call below.
            Message msg = obtainMessage();
            msg.obj = intent;

            Command command = (Command) intent.getSerializableExtra(EXTRA_COMMAND);
            // This dereferences the command, so every queued intent needs the extra;
            // onStartCommand and the tunnel thread both set it.
            msg.what = command.ordinal();

            sendMessage(msg);
        }

        private void handleIntent(Intent intent) {
            Command command = (Command) intent.getSerializableExtra(EXTRA_COMMAND);

            // Each command runs to completion on the single event thread, so starts and stops are
            // never handled at the same time.
            switch (command) {
                case start:
                    start();
                    break;
                case startAll:
                    startAll();
                    break;
                case reload:
                    reload();
                    break;
                case stop:
                    stop();
                    break;

                default:
                    break;
            }
        }


        private void start() {
            // A start while a VPN is already up does nothing, which makes repeated start intents
            // harmless.
            if (mVpnFileDescriptor == null) {
                mVpnFileDescriptor = establishVpn();
                if (mVpnFileDescriptor == null) {
                    Log.e(TAG, "Android refused to start VPN Service at this moment.");
                    return;
                }
                startNative(mVpnFileDescriptor);
                // The service becomes foreground only after the VPN and the tunnel are both
                // running; a refused establish leaves it in the background.
                startForeground(NOTIFICATION_ID_RUNNING, getRunningNotification());
            }
        }

        private void startAll() {
            if (mVpnFileDescriptor == null) {
                // As in start, but using establishVpnAll, so the app's own traffic is not
                // excluded.
                mVpnFileDescriptor = establishVpnAll();
                if (mVpnFileDescriptor == null) {
                    Log.e(TAG, "Android refused to start VPN Service at this moment.");
                    return;
                }
                startNative(mVpnFileDescriptor);
                startForeground(NOTIFICATION_ID_RUNNING, getRunningNotification());
            }
        }

        private void reload() {
            // Not implemented
        }

        /**
         * Called for stop commands, revocation, lost networks and a tunnel that exits on its own.
         * The null check makes a second stop skip the teardown but still stop the service.
         */
        private void stop() {
            if (mVpnFileDescriptor != null) {
                stopNative();
                stopVpn(mVpnFileDescriptor);
                mVpnFileDescriptor = null;
            }

            // Removes the running notification together with the foreground state, before stopSelf
            // lets the service be destroyed.
            stopForeground(true);
            stopSelf();
        }
    }


    /**
     * Returns the native context handle that the other jni_ calls take; 0 is used here to mean no
     * context.
     */
    private native long jni_init(int sdk);

    private native void jni_start(long context, int loglevel);

    /**
     * Runs the tunnel loop on the given interface descriptor until jni_stop; the tunnel thread
     * passes fwd53 false and rcode 3.
     */
    public native void jni_run(long context, int tun, boolean fwd53, int rcode);

    private native void jni_stop(long context);

    /**
     * The MTU given to the VPN builder is taken from the native side, so both agree on the packet
     * size.
     */
    private native int jni_get_mtu();

    private native void jni_done(long context);

    private native void jni_clear(long context);


    /**
     * Logs a native error code with its message as a warning.
     */
    private void nativeError(int error, String message) {
        Log.w(TAG, "Native error " + error + ": " + message);
    }

    private void nativeExit(String reason) {
        Log.w(TAG, "Native exit reason=" + reason);
    }

    /**
     * Returns -1 whatever connection details it is given.
     */
    private int getUidQ(int version, int protocol, String saddr, int sport, String daddr, int dport) {
        return -1;
    }
}
