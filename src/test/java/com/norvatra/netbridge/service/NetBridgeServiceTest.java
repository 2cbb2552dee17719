/*
 * Robolectric tests of NetBridgeService, started through the local album screen or through its
 * static start and reload calls. The nested VpnSystem shadow stands in for VpnService.Builder, so
 * the session name and the excluded packages can be read back, and establish() returns a
 * descriptor on a temporary file. Started-service intents queue up in Robolectric; deliver()
 * drains them into one ServiceController that it creates on first use. The tests then read
 * foreground and stop flags through the service's shadow. A running tunnel is judged by some
 * thread's top frame being jni_run.
 */
package com.norvatra.netbridge.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import app.storage.PrefsUtils;
import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import com.norvatra.netbridge.util.NetBridgeHelper;
import standin.camera.CameraStandIn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetBridgeServiceTest.VpnSystem.class)
public class NetBridgeServiceTest {
    /** The system's side of a VPN interface: it keeps what the service asked for and hands an interface back. */
    @Implements(VpnService.Builder.class)
    public static class VpnSystem {
        /**
         * Static so the test can read what the service set; these values outlive a test, so
         * mobileDataOn resets them.
         */
        static String session;
        static final List<String> disallowed = new ArrayList<>();
        /**
         * The builder being shadowed; each setter returns it, so the service's chained builder
         * calls keep working.
         */
        @RealObject
        private VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder setSession(String name) {
            session = name;
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            disallowed.add(packageName);
            return builder;
        }

        // the framework parses these with Android's own address parser, which the JVM lacks
        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // Each call opens a read-write descriptor on a new temporary file.
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    private CameraStandIn camera;
    /**
     * Built by deliver() from the first bridge command and then reused, so later commands reach
     * the same service instance.
     */
    private ServiceController<NetBridgeService> bridge;
    /**
     * Start-id counter: each delivered command gets the next id, starting at 1.
     */
    private int commands;

    @Before
    public void mobileDataOn() throws Exception {
        camera = Phone.startCamera("none");
        Phone.grantPermissions();
        shadowOf((TelephonyManager) Phone.app().getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        // The shadow's static fields would carry over from the previous test, so they are cleared
        // here.
        VpnSystem.session = null;
        VpnSystem.disallowed.clear();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** Hands the bridge the commands the app sent it (other services aside), as the system would, and lets them run. */
    private NetBridgeService deliver() throws Exception {
        // Drains the started-service queue until it returns null; commands meant for other
        // services are taken off the queue and dropped.
        for (Intent command = shadowOf(Phone.app()).getNextStartedService(); command != null;
             command = shadowOf(Phone.app()).getNextStartedService()) {
            if (!command.getComponent().getClassName().equals(NetBridgeService.class.getName())) {
                continue;
            }
            if (bridge == null) {
                // Only the first bridge command creates the service, so create() and its onCreate
                // run once per test.
                bridge = Robolectric.buildService(NetBridgeService.class, command).create();
            }
            // Start ids rise per command, for example 1 for the first command and 2 for the
            // second, with flags 0.
            bridge.withIntent(command).startCommand(0, ++commands);
        }
        Phone.pass(500);
        // If no bridge command was ever delivered, bridge is still null and this throws a
        // NullPointerException.
        return bridge.get();
    }

    private static boolean tunnelRuns() {
        // Looks at the top frame of every live thread for a method named jni_run; empty stacks are
        // skipped.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            if (stack.length > 0 && stack[0].getMethodName().equals("jni_run")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLocalAlbumStartsTheBridgeOnceTheVpnIsAllowedAndStopsItWhenLeft() throws Exception {
        // With this preference on and a non-null prepare result, opening the local album must ask
        // for VPN consent with REQUEST_CODE_START_NETBRIDGE.
        PrefsUtils.put(Phone.app(), "netbridgeone", true);
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_local_album).performClick();
        Activity album = Phone.open(Phone.nextStartedActivity(1000));
        ShadowActivity.IntentForResult asked = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(NetBridgeHelper.REQUEST_CODE_START_NETBRIDGE, asked.requestCode);

        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // the bridge can start once the album gets RESULT_OK.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(album).receiveResult(asked.intent, Activity.RESULT_OK, null);
        NetBridgeService service = deliver();
        assertEquals(Phone.app().getString(R.string.netbridge_name), VpnSystem.session);
        // This path excludes no package, unlike NetBridgeService.start, which excludes the app's
        // own package.
        assertTrue(VpnSystem.disallowed.isEmpty());
        assertTrue(tunnelRuns());
        assertEquals(2, shadowOf((ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks().size());
        assertFalse(shadowOf(service).isForegroundStopped());
        assertEquals(Phone.app().getString(R.string.netbridge_name),
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // Leaving the album must send a command that ends the tunnel, drops the foreground state
        // and stops the service.
        Phone.leave(album);
        deliver();
        assertFalse(tunnelRuns());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startKeepsTheAppOutReloadKeepsTheTunnelAndALostNetworkStopsIt() throws Exception {
        NetBridgeService.start(Phone.app());
        NetBridgeService service = deliver();
        assertEquals(Phone.app().getPackageName(), VpnSystem.disallowed.get(0));
        assertTrue(tunnelRuns());

        // reload sends another command to the same service; the tunnel must keep running and the
        // service must not stop itself.
        NetBridgeService.reload(Phone.app());
        deliver();
        assertTrue(tunnelRuns());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Every registered callback is told that its network is lost, with null passed as the
        // Network.
        for (ConnectivityManager.NetworkCallback network : shadowOf((ConnectivityManager) Phone.app()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()) {
            network.onLost(null);
        }
        // deliver() runs again so that any command queued by the loss is handled before the
        // checks.
        deliver();
        assertFalse(tunnelRuns());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
