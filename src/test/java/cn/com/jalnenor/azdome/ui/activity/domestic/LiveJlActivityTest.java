/*
 * Robolectric tests for the live view of a "jl" camera, reached through
 * Phone.connectThroughService. They tap controls with a 700 ms pass after each tap and read the
 * playing stream URL from the video view. The front or rear state of that stream is compared with
 * FRONT and REAR, with jl's recording, lens and setting values, and with AppConstants. Some tests
 * change the camera's card, rear plug or recording state through jl to check how the screen
 * reacts.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import standin.camera.CameraStandIn;
import standin.camera.JlCamera;

@RunWith(RobolectricTestRunner.class)
public class LiveJlActivityTest {
    /**
     * Expected stream URLs for the front and rear lens. stream() compares against them after each
     * switch.
     */
    private static final String FRONT = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
    private static final String REAR = "rtsp://192.168.1.1:554/264_rt/rear.sd";
    private CameraStandIn camera;
    private JlCamera jl;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        camera = Phone.startCamera("jl");
        jl = camera.jl();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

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

    private static String stream(Activity live) {
        // Returns the URL the video view was last given, which shows which lens is streaming.
        return ((IjkVideoView) live.findViewById(R.id.video_view)).getUrl();
    }

    private static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private LiveJlActivity openLive() throws Exception {
        return (LiveJlActivity) Phone.connectThroughService();
    }

    @Test
    public void connectsAndShowsTheCamerasStateOnTheFrontStream() throws Exception {
        LiveJlActivity live = openLive();
        assertEquals(4, AppConstants.platformType);
        assertEquals(FRONT, stream(live));
        // the camera records, its mic is on, its rear camera is there, it films 1920x1080
        assertEquals(View.VISIBLE, live.findViewById(R.id.gg_video).getVisibility());
        assertTrue(live.findViewById(R.id.cv_live_pic_in_pic).isEnabled());
        assertEquals("1920x1080", text(live, R.id.tvResolution));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_img_sd).getVisibility());
        // The state file path follows the lens shown: front here, rear after a switch.
        assertEquals("mnt/sdcard/DCIM/front.json", AppConstants.CameraState.filePath);
    }

    @Test
    public void recordsTakesPhotosSetsMicLensAndResolution() throws Exception {
        LiveJlActivity live = openLive();
        // While recording, the resolution button shows a stop-video tip. The record tap after it
        // stops recording so the picker can open.
        tap(live, R.id.cv_live_resolution);
        assertEquals(string(R.string.live_stop_video), latestDialogText());

        tap(live, R.id.cv_live_record);
        assertFalse(jl.isRecording());
        assertEquals(string(R.string.live_video_start), text(live, R.id.ijk_record));
        tap(live, R.id.cv_live_resolution);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Phone.pass(1000);
        assertEquals("720", jl.setting("VIDEO_PARAM", "h"));
        assertEquals("1280x720", text(live, R.id.tvResolution));

        tap(live, R.id.tv_live_snap);
        assertEquals(1, jl.photos());
        assertEquals(string(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());
        tap(live, R.id.cv_live_mic_v);
        assertEquals("0", jl.setting("VIDEO_MIC", "mic"));

        // Each switch changes the stream URL, the camera's lens (2 for rear, 1 for front) and the
        // state file path together.
        tap(live, R.id.cv_live_s_camera);
        assertEquals(REAR, stream(live));
        assertEquals(2, jl.lens());
        assertEquals("mnt/sdcard/DCIM/rear.json", AppConstants.CameraState.filePath);
        tap(live, R.id.cv_live_s_camera);
        assertEquals(FRONT, stream(live));
        assertEquals(1, jl.lens());

        // Record taps must only toggle the camera. The null check proves no other live screen is
        // started by the camera's replies.
        tap(live, R.id.cv_live_record);
        assertTrue(jl.isRecording());
        tap(live, R.id.cv_live_record);
        assertFalse(jl.isRecording());
        // the camera's answers to the record taps open no other live view
        assertNull(Phone.nextStartedActivity(500));

        // With the card removed, record and gallery are both refused with the same toast.
        // Resetting the toasts first proves the second toast is a new one.
        jl.setCard(false);
        Phone.pass(500);
        tap(live, R.id.cv_live_record);
        assertFalse(jl.isRecording());
        assertEquals(string(R.string.live_no_tf), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(live, R.id.cv_live_galley);
        assertEquals(string(R.string.live_no_tf), ShadowToast.getTextOfLatestToast());
        assertNull(Phone.nextStartedActivity(500));

        // Once the card is back, recording works again.
        jl.setCard(true);
        Phone.pass(500);
        tap(live, R.id.cv_live_record);
        assertTrue(jl.isRecording());
    }

    @Test
    public void theCamerasNoticesUpdateTheScreen() throws Exception {
        LiveJlActivity live = openLive();
        tap(live, R.id.cv_live_s_camera);
        assertEquals(REAR, stream(live));
        // Unplugging the rear camera while it streams disables picture-in-picture and falls back
        // to the front stream.
        jl.setRearPlugged(false);
        Phone.pass(500);
        assertFalse(live.findViewById(R.id.cv_live_pic_in_pic).isEnabled());
        assertEquals(FRONT, stream(live));

        tap(live, R.id.ijk_settings);
        assertEquals(string(R.string.live_stop_video), latestDialogText());
        // Settings first show the stop-video tip. Once recording stops, settings open and the live
        // view finishes.
        jl.setRecording(false);
        Phone.pass(500);
        tap(live, R.id.ijk_settings);
        assertEquals(CameraSettingsActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
        assertTrue(live.isFinishing());
    }

    @Test
    public void opensTheGalleryWhenIdleAndLeaves() throws Exception {
        // Recording is stopped before connecting, so the gallery opens at once without the
        // stop-video tip.
        jl.setRecording(false);
        LiveJlActivity live = openLive();
        tap(live, R.id.cv_live_galley);
        assertEquals("cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity",
                Phone.nextStartedActivity(500).getComponent().getClassName());
        assertTrue(live.isFinishing());

        // A new live view is opened to check that the back button finishes it.
        live = openLive();
        tap(live, R.id.ijk_back);
        assertTrue(live.isFinishing());
    }
}
