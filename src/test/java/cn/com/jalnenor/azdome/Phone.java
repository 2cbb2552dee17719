package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.base.tools.StorageUtil;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.camera.CameraStandIn;

/**
 * The phone's side for the tests and the start: the camera stand-in, Wi-Fi, permissions, and
 * time passing on the main thread.
 */
public class Phone {

    /** The services runStartedServices started, stopped when the next camera starts. */
    private static final List<ServiceController<?>> SERVICES = new ArrayList<>();
    /** The screens open opened, destroyed when the next camera starts. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Starts the camera stand-in of this family and, when it has a Wi-Fi, joins it as a phone would. */
    public static CameraStandIn startCamera(String family) throws Exception {
        for (ServiceController<?> service : SERVICES) {
            try {
                service.destroy();
            } catch (IllegalArgumentException receiverGoneWithItsTest) {
                // Robolectric dropped that test's receivers already
            }
        }
        SERVICES.clear();
        for (ActivityController<?> screen : SCREENS) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
        }
        SCREENS.clear();
        // a new process: the app's folders are this test's, and no file provider or network
        // monitor of an earlier test is left
        StorageUtil.rootDir = app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        StorageUtil.cacheDir = StorageUtil.rootDir + "/Lingdu/.cache";
        java.lang.reflect.Field fileProviderRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderRoots.get(null)).clear();
        java.lang.reflect.Field monitor = com.norvatra.netbridge.util.NetMonitor.class.getDeclaredField("mInstance");
        monitor.setAccessible(true);
        monitor.set(null, null);
        CameraStandIn camera = new CameraStandIn(family).start(Integer.getInteger("socksProxyPort", 1080));
        if (camera.wifiName() != null) {
            joinWifi(camera.wifiName(), camera.phoneAddress(), false);
        }
        return camera;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantPermissions() throws Exception {
        String[] permissions = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Joins the Wi-Fi named ssid with this address; mobileData makes mobile data the default network. */
    public static void joinWifi(String ssid, String ip, boolean mobileData) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(mobileData ? mobile : wifi);
    }

    /** Lets ms of time pass, both real (network, timers) and on the main looper. */
    public static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits up to ms for the app to start an activity and returns the intent, or null. */
    public static Intent nextStartedActivity(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            pass(50);
        }
        return null;
    }

    /** Runs the declared services the app has started since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        for (Intent intent = shadowOf(app()).getNextStartedService(); intent != null; intent = shadowOf(app()).getNextStartedService()) {
            try {
                app().getPackageManager().getServiceInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException notDeclared) {
                continue;
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            SERVICES.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
    }

    /** From the home screen, as a user: connects to the camera and returns its live view. */
    public static Activity connect() throws Exception {
        Activity home = open(new Intent(app(), cn.com.jalnenor.azdome.ui.activity.MainActivity.class));
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Activity live = open(nextStartedActivity(5000));
        runStartedServices();
        pass(1500);
        return live;
    }

    /**
     * From the home screen, as a user: connects to a camera that the home screen reaches through a
     * service it starts (the Jieli camera's CommunicationService), and returns its live view.
     */
    public static Activity connectThroughService() throws Exception {
        Activity home = open(new Intent(app(), cn.com.jalnenor.azdome.ui.activity.MainActivity.class));
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Intent next = null;
        for (int t = 0; next == null && t < 5000; t += 100) {
            runStartedServices();
            next = nextStartedActivity(100);
        }
        Activity live = open(next);
        pass(1000);
        return live;
    }

    /** Ends a screen the test opened, as leaving it would. */
    public static void leave(Activity activity) {
        for (ActivityController<?> screen : SCREENS) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }
}
