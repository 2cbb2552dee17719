/*
 * Drives the home screen through Robolectric with a simulated Wi-Fi and, in some tests, a camera
 * from Phone.startCamera. It checks what the screen shows for the joined network, which confirm
 * prompt each tap leads to and what that prompt opens, how a camera that answers or stays silent
 * is handled, and the double back to exit. Permissions are granted before each test. confirm is
 * the shared step that waits for a ConfirmDialog, checks its message and follows its positive
 * button.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import standin.camera.CameraStandIn;
import standin.camera.NovaCamera;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void grant() throws Exception {
        Phone.grantPermissions();
    }

    private MainActivity openHome() throws Exception {
        // The activity is built directly rather than through Phone.open, so Phone does not keep it
        // to destroy later. The short pass lets work posted during start run.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.pass(100);
        return home;
    }

    /** Waits for the confirm dialog, checks its message and presses its confirm button. */
    private Intent confirm(int message, long ms) throws Exception {
        // Polls in 100 ms steps, so a dialog that appears up to ms later is still found. If none
        // appears, the showing check below fails the test.
        for (long t = 0; t < ms && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog); t += 100) {
            Phone.pass(100);
        }
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Phone.app().getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returns what the positive button started, waiting up to half a second, or null.
        return Phone.nextStartedActivity(500);
    }

    @Test
    public void withoutWifiShowsNotConnectedAndThePromptOpensTheWifiPicker() throws Exception {
        MainActivity home = openHome();

        assertEquals("", ((TextView) home.findViewById(R.id.tv_wifi)).getText().toString());
        home.findViewById(R.id.cv_main_wifi).performClick();

        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, confirm(R.string.connect_wifi, 500).getAction());
    }

    @Test
    public void withNoCameraAnsweringTheConnectingDialogEndsInTheFailurePrompt() throws Exception {
        try (CameraStandIn camera = Phone.startCamera("none")) {
            // An ordinary network with no camera behind it.
            Phone.joinWifi("HomeNet", "192.168.1.100", false);
            MainActivity home = openHome();

            home.findViewById(R.id.cv_main_device_pic).performClick();
            Phone.pass(100);
            Dialog connecting = ShadowDialog.getLatestDialog();
            assertTrue(connecting.isShowing());
            // The first dialog is a progress dialog, not the confirm prompt. The 8-second wait
            // gives the connect attempt time to give up and show the prompt.
            assertFalse(connecting instanceof ConfirmDialog);

            assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, confirm(R.string.connect_wifi, 8000).getAction());
            assertFalse(connecting.isShowing());
        }
    }

    @Test
    public void aNovaCameraAnsweringOpensItsLiveViewWithItsLink() throws Exception {
        try (CameraStandIn camera = Phone.startCamera("nova")) {
            MainActivity home = openHome();

            home.findViewById(R.id.cv_main_device_pic).performClick();

            Intent live = Phone.nextStartedActivity(5000);
            assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
            // The live screen receives the stream link and recording state as extras. The static
            // AppConstants fields show that the connect step stored the platform type and card
            // state.
            assertEquals(NovaCamera.LIVE_LINK, live.getStringExtra("arg_key_file_browse_url"));
            assertEquals("noRecording", live.getStringExtra("arg_key_video_state"));
            assertEquals(2, AppConstants.platformType);
            assertTrue(AppConstants.tfCardInserted);
            // Passing 3.5 s more checks that no failure prompt follows a successful connect.
            Phone.pass(3500);
            assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        }
    }

    @Test
    public void whenMobileDataCarriesTrafficItAsksToChangeTheSettings() throws Exception {
        // true makes mobile data the active network while Wi-Fi stays connected.
        Phone.joinWifi("HomeNet", "192.168.1.100", true);
        MainActivity home = openHome();

        home.findViewById(R.id.cv_wifi_connect).performClick();

        assertEquals(Settings.ACTION_SETTINGS, confirm(R.string.go_setting, 500).getAction());
    }

    @Test
    public void aCameraWifiShowsTheCameraNameAndPicture() throws Exception {
        Phone.joinWifi("AZDOME-M10-8F2A", "192.168.1.100", false);
        MainActivity home = openHome();

        assertEquals("AZDOME-M10", ((TextView) home.findViewById(R.id.tv_main_device)).getText().toString());
        assertEquals("AZDOME-M10", ((TextView) home.findViewById(R.id.tv_wifi)).getText().toString());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_main_device)).getDrawable());
    }

    @Test
    public void updateOpensTheStorePage() throws Exception {
        MainActivity home = openHome();

        home.findViewById(R.id.cv_main_update).performClick();

        // The store page is opened by a view intent whose address carries this app's package name.
        Intent store = confirm(R.string.main_check_update, 500);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cn.com.jalnenor.azdome", store.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOnceShowsTheHint() throws Exception {
        MainActivity home = openHome();

        home.onBackPressed();
        // The pass lets the toast show. Since only 100 ms pass, the second press falls well within
        // two seconds.
        Phone.pass(100);
        assertEquals(Phone.app().getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraWifiNamesAreCutToTheCamerasName() throws Exception {
        // Each pair is a network name and the camera name expected from it. The cut differs by
        // name pattern, and the second name also comes out upper-cased.
        String[][] names = {{"PG17-C-123456-789", "PG17-C"}, {"Vietmap_H9_8F2A", "VIETMAP_H9"}, {"GS63H_1234", "GS63H"}};
        for (String[] name : names) {
            Phone.joinWifi(name[0], "192.168.1.100", false);
            MainActivity home = openHome();
            assertEquals(name[1], ((TextView) home.findViewById(R.id.tv_main_device)).getText().toString());
        }
    }

    @Test
    public void aNovaCardErrorIsToldButTheLiveViewOpensAndAnUnknownCardStateStops() throws Exception {
        try (CameraStandIn camera = Phone.startCamera("nova")) {
            // The card state is set on the camera before connecting. The test expects this code to
            // give the card-full toast while the live view still opens, and code 7 to stop the
            // connect with the no-card toast.
            camera.nova().setCardState(3029);
            MainActivity home = openHome();
            home.findViewById(R.id.cv_main_device_pic).performClick();
            assertEquals(LiveNovaActivity.class.getName(), Phone.nextStartedActivity(5000).getComponent().getClassName());
            assertEquals(Phone.app().getString(R.string.live_tf_full), ShadowToast.getTextOfLatestToast());

            camera.nova().setCardState(7);
            Phone.pass(600);
            home.findViewById(R.id.cv_main_device_pic).performClick();
            // Four seconds with no started activity shows that the connect stopped.
            assertEquals(null, Phone.nextStartedActivity(4000));
            assertEquals(Phone.app().getString(R.string.live_no_tf), ShadowToast.getTextOfLatestToast());
        }
    }
}
