/*
 * Drives the MStar live view in Robolectric against a camera started by
 * Phone.startCamera("mstar"). Each test checks the screen's widgets and toasts and what the
 * MStarCamera object reports. Each test joins the camera and grants permissions first, and closes
 * the camera after. Most tests reach the screen through openLive, which casts whatever
 * Phone.connect opens and waits for the opening sync. The test expects opening on an idle camera
 * to start recording, so tests that need it idle tap record first.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import standin.camera.CameraStandIn;
import standin.camera.MStarCamera;

@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {
    private CameraStandIn camera;
    private MStarCamera mstar;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        camera = Phone.startCamera("mstar");
        mstar = camera.mstar();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /**
     * Clicks the view, then lets 700 ms pass through Phone.pass so the work the click sets off has
     * run before the caller asserts. An id missing from the layout makes findViewById return null,
     * and the click then throws.
     */
    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(700);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return Phone.app().getString(id);
    }

    /**
     * The cast throws ClassCastException if connecting opens any other screen. The 1500 ms pause
     * comes before tests read the resolution label or the recording state.
     */
    private LiveMStarActivity openLive() throws Exception {
        LiveMStarActivity live = (LiveMStarActivity) Phone.connect();
        Phone.pass(1500);
        return live;
    }

    @Test
    public void connectFindsTheCameraAndOpensItsLiveView() throws Exception {
        // Goes the user's way, from home through the device picture. Only the started intent is
        // checked, waiting up to 5000 ms for it.
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Intent live = Phone.nextStartedActivity(5000);

        assertEquals(LiveMStarActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getStringExtra("arg_key_file_browse_url"));
        assertEquals("front", mstar.camid());
    }

    @Test
    public void opensSyncsAndStartsRecordingWhenIdle() throws Exception {
        LiveMStarActivity live = openLive();
        assertTrue(mstar.isRecording());
        assertEquals("1080P30", text(live, R.id.tv_live_resolution));
        assertEquals(string(R.string.live_video_stop), text(live, R.id.tv_live_record));
    }

    @Test
    public void recordsTakesPhotosSetsMicLensAndResolution() throws Exception {
        LiveMStarActivity live = openLive();

        // While recording, the resolution control only shows the stop-video toast and opens no
        // picker. Recording is stopped next so the picker can open.
        tap(live, R.id.cv_live_resolution);
        assertEquals(string(R.string.live_stop_video), ShadowToast.getTextOfLatestToast());
        Phone.pass(1500);
        tap(live, R.id.cv_live_record);
        assertFalse(mstar.isRecording());
        assertEquals(string(R.string.live_stopped_video), ShadowToast.getTextOfLatestToast());

        tap(live, R.id.cv_live_resolution);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Phone.pass(1500);
        assertEquals("1296P30", mstar.menu("VideoRes"));
        assertEquals("1296P30", text(live, R.id.tv_live_resolution));

        tap(live, R.id.tv_live_snap);
        assertEquals(1, mstar.photos());
        tap(live, R.id.cv_live_mic_v);
        assertEquals("OFF", mstar.menu("addMIC"));
        tap(live, R.id.cv_live_s_camera);
        assertEquals("rear", mstar.camid());

        // The view is on the rear camera at this point, so two taps are made with the rear
        // unplugged. The latest toast after them must be the no-rear message.
        mstar.setRearPlugged(false);
        tap(live, R.id.cv_live_s_camera);
        tap(live, R.id.cv_live_s_camera);
        assertEquals(string(R.string.live_no_rear), ShadowToast.getTextOfLatestToast());

        tap(live, R.id.cv_live_record);
        assertTrue(mstar.isRecording());
    }

    @Test
    public void withoutACardTheCardControlsAreOff() throws Exception {
        // The card is removed before opening, so the opening sync finds none. Recording does not
        // start and the shot control is left unclickable.
        mstar.setCard(false);
        LiveMStarActivity live = openLive();
        assertFalse(mstar.isRecording());
        assertEquals(string(R.string.live_no_tf), ShadowToast.getTextOfLatestToast());
        assertFalse(live.findViewById(R.id.ll_live_shot_v).isClickable());
    }

    @Test
    public void turnsShowsAndHidesControlsAndLeaves() throws Exception {
        LiveMStarActivity live = openLive();
        tap(live, R.id.live_horizontal_screen);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_horizontal_screen).getVisibility());
        // Only non-portrait is checked, so any landscape orientation the screen requests passes.
        assertFalse(live.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tap(live, R.id.live_vertical_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        tap(live, R.id.live_horizontal_screen);
        tap(live, R.id.frameLayout);
        assertEquals(View.GONE, live.findViewById(R.id.live_horizontal_screen).getVisibility());
        tap(live, R.id.live_vertical_screen);
        tap(live, R.id.live_back);
        assertTrue(live.isFinishing());
    }

    @Test
    public void galleryAndSettingsOpenOnlyWhenNotRecording() throws Exception {
        LiveMStarActivity live = openLive();
        // While recording, settings only toasts. A 100 ms wait that returns no started activity
        // shows nothing was launched.
        tap(live, R.id.ijk_settings);
        assertEquals(string(R.string.live_stop_video), ShadowToast.getTextOfLatestToast());
        assertNull(Phone.nextStartedActivity(100));

        tap(live, R.id.cv_live_record);
        tap(live, R.id.ijk_settings);
        assertEquals(CameraSettingsActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
        // A second connect makes a new live screen that records again, so record is tapped to stop
        // it before the gallery opens. The gallery class is named by string.
        LiveMStarActivity again = openLive();
        tap(again, R.id.cv_live_record);
        tap(again, R.id.cv_live_galley);
        assertEquals("cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity",
                Phone.nextStartedActivity(500).getComponent().getClassName());
        assertEquals(View.VISIBLE, again.findViewById(R.id.frameLayout).getVisibility());
    }
}
