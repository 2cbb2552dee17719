/*
 * Robolectric tests for the second home screen. In each test, tap() starts a camera of the given
 * family and grants permissions. It then opens the screen, clicks one entry and returns the next
 * started intent. The tests check which screen that intent targets and the stream URL it carries.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class DomesticMainActivityTest {
    private CameraStandIn camera;

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** On the camera's Wi-Fi, as a user: opens the second home screen and taps one of its entries. */
    private Intent tap(String family, int entry) throws Exception {
        camera = Phone.startCamera(family);
        Phone.grantPermissions();
        Activity home = Phone.open(new Intent(Phone.app(), DomesticMainActivity.class));
        home.findViewById(entry).performClick();
        Phone.pass(700);
        // The intent returned here is what each test checks.
        return Phone.nextStartedActivity(5000);
    }

    @Test
    public void connectsToAHiCameraAndOpensItsLiveView() throws Exception {
        Intent live = tap("hi", R.id.cv_domestic_device_pic);
        assertEquals(LiveHiActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.168.0.1:554/livestream/1", live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void connectsToANovaCameraAndOpensItsLiveView() throws Exception {
        // The expected URL comes from NovaCamera.LIVE_LINK rather than a literal.
        Intent live = tap("nova", R.id.cv_domestic_device_pic);
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(standin.camera.NovaCamera.LIVE_LINK, live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void connectsToAnMStarCameraAndOpensItsLiveView() throws Exception {
        // An mstar camera is reached through the Wi-Fi entry, while the hi and nova tests use the
        // device picture entry.
        Intent live = tap("mstar", R.id.cv_domestic_wifi);
        assertEquals(LiveMStarActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void opensTheLocalAlbumAndAbout() throws Exception {
        // Runs with the camera family "none". The home screen is then opened again on that same
        // camera to tap the about entry.
        assertEquals(LocalVideoActivity.class.getName(), tap("none", R.id.cv_domestic_local_album).getComponent().getClassName());
        Activity home = Phone.open(new Intent(Phone.app(), DomesticMainActivity.class));
        home.findViewById(R.id.cv_domestic_about).performClick();
        Phone.pass(700);
        assertEquals(PersonalAboutActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
    }
}
