/*
 * Runs the nova live view in Robolectric against a camera started with Phone.startCamera("nova").
 * It checks labels, drawable resource ids and dialogs on screen against what the NovaCamera object
 * reports. Setup forces AppConstants.videoMode on, joins the camera and grants permissions, and
 * teardown closes the camera. The test expects opening on an idle camera to start recording, so
 * openLiveStopped taps record once for tests that need it stopped. Every tap waits 600 ms so
 * camera requests and events land before assertions read the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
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
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import standin.camera.CameraStandIn;
import standin.camera.NovaCamera;

@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    private CameraStandIn camera;
    private NovaCamera nova;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        // videoMode is a static field that one test switches and checks, so it is set before every
        // test rather than left as an earlier test had it.
        AppConstants.videoMode = true;
        camera = Phone.startCamera("nova");
        nova = camera.nova();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** From home, as the app gets there: the connect probe opens the live view. */
    private LiveNovaActivity openLive() throws Exception {
        return (LiveNovaActivity) Phone.connect();
    }

    /**
     * Fails at once if the record tap did not stop the camera, so later steps start from an idle
     * camera.
     */
    private LiveNovaActivity openLiveStopped() throws Exception {
        LiveNovaActivity live = openLive();
        tap(live, R.id.cv_live_record);
        assertFalse(nova.isRecording());
        return live;
    }

    private static void tap(LiveNovaActivity live, int id) throws Exception {
        live.findViewById(id).performClick();
        Phone.pass(600);
    }

    private static String text(LiveNovaActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private static int topIcon(LiveNovaActivity live, int id) {
        // getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon above the
        // label. The shadow reports the resource id it was loaded from, which is compared with
        // R.mipmap ids.
        return shadowOf(((TextView) live.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static int icon(LiveNovaActivity live, int id) {
        return shadowOf(((ImageView) live.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String string(int id) {
        return Phone.app().getString(id);
    }

    /** Whether a dialog with this message has been shown. */
    private static boolean shown(int message) {
        // Every dialog shown so far is searched, not only the latest, because another dialog may
        // already be on top. Dialogs without a standard message view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && string(message).equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void pick(int position) throws Exception {
        // The cast throws if the latest dialog is no AlertDialog. The row's position is passed as
        // both position and id.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.getListView().performItemClick(null, position, position);
        Phone.pass(600);
    }

    @Test
    public void opensAndSyncsTheCameraState() throws Exception {
        LiveNovaActivity live = openLive();

        assertEquals("1920x1080 30P", text(live, R.id.tv_live_resolution));
        // tfCardStorage and softVersion are static fields, so they are read from the class after
        // opening, not from the screen.
        assertEquals("20.00 GB", LiveNovaActivity.tfCardStorage);
        assertEquals("NT96670-V1.0.3", AppConstants.CameraInfo.softVersion);
        assertEquals(R.mipmap.domestic_live_mic_on_r, topIcon(live, R.id.tv_live_mic));
        assertEquals(R.mipmap.ic_hifile_f, icon(live, R.id.live_id_f));
        // the camera was idle, so the live view started recording, and its clock runs
        assertTrue(nova.isRecording());
        assertEquals(string(R.string.live_video_stop), text(live, R.id.tv_live_record));
        // After 2000 ms the recording timer must have moved off 00:00.
        Phone.pass(2000);
        assertNotEquals("00:00", text(live, R.id.tv_timer));
    }

    @Test
    public void recordsAndStopsAndTellsWhenTheCardIsFull() throws Exception {
        LiveNovaActivity live = openLiveStopped();
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        assertEquals("00:00", text(live, R.id.tv_timer));

        tap(live, R.id.cv_live_record);
        assertTrue(nova.isRecording());
        assertEquals(R.mipmap.domestic_live_stop_video, topIcon(live, R.id.tv_live_record));

        tap(live, R.id.cv_live_record);
        // Card state 3029 is set only after stopping. The next record tap must then leave the
        // camera idle and show the insufficient-card dialog.
        nova.setCardState(3029);
        tap(live, R.id.cv_live_record);
        assertFalse(nova.isRecording());
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        assertTrue(shown(R.string.nova_sd_insufficient));

        // a request that fails leaves the controls as the camera is
        camera.close();
        tap(live, R.id.cv_live_record);
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        assertEquals(View.GONE, live.findViewById(R.id.gif1).getVisibility());
    }

    @Test
    public void withoutACardRecordingIsRefused() throws Exception {
        // With card state 0 set before opening, the refusal comes as the nova_sd_checked toast,
        // not the dialog that state 3029 gives.
        nova.setCardState(0);
        LiveNovaActivity live = openLive();

        tap(live, R.id.cv_live_record);

        assertFalse(nova.isRecording());
        assertEquals(string(R.string.nova_sd_checked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesToPhotoModeAndTakesAPhoto() throws Exception {
        LiveNovaActivity live = openLiveStopped();

        // The mode control turns the record button into capture, so the record tap takes one photo
        // and shows the live_captured dialog. A second mode tap returns to video and leaves
        // videoMode true.
        tap(live, R.id.cv_live_s_mode);
        assertEquals(string(R.string.live_capture_start), text(live, R.id.tv_live_record));
        tap(live, R.id.cv_live_record);

        assertEquals(1, nova.photos());
        assertTrue(shown(R.string.live_captured));
        tap(live, R.id.cv_live_s_mode);
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        assertTrue(AppConstants.videoMode);
    }

    @Test
    public void changesResolutionMicAndViewButNotTheResolutionWhileRecording() throws Exception {
        LiveNovaActivity live = openLive();
        // The resolution tap during recording only toasts, so record is tapped to stop before the
        // picker is opened.
        tap(live, R.id.cv_live_resolution);
        assertEquals(string(R.string.live_stop_video), ShadowToast.getTextOfLatestToast());
        tap(live, R.id.cv_live_record);

        tap(live, R.id.cv_live_resolution);
        // pick(1) chooses the second row. The camera's setting 2002 takes that position and the
        // label turns to 1280x720 30P.
        pick(1);
        assertEquals(1, nova.setting(2002));
        assertEquals("1280x720 30P", text(live, R.id.tv_live_resolution));

        // The mic starts on, as the first test checks, so one tap sets 2007 to 0 and swaps the top
        // icon to the off one.
        tap(live, R.id.cv_live_mic_v);
        assertEquals(0, nova.setting(2007));
        assertEquals(R.mipmap.domestic_live_mic_off_r, topIcon(live, R.id.tv_live_mic));

        tap(live, R.id.cv_live_s_camera);
        // Row 1 of the camera picker sets 3028 to 1 and switches live_id_f from the front icon to
        // the rear one.
        pick(1);
        assertEquals(1, nova.setting(3028));
        assertEquals(R.mipmap.ic_hifile_r, icon(live, R.id.live_id_f));
    }

    @Test
    public void followsTheCamerasEvents() throws Exception {
        LiveNovaActivity live = openLive();

        // The press comes from the camera side, and the screen must follow it. The first press
        // stops the recording the opening started, and the second starts it again.
        nova.pressRecordButton();
        Phone.pass(600);
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        assertEquals(View.GONE, live.findViewById(R.id.gif1).getVisibility());

        nova.pressRecordButton();
        Phone.pass(600);
        assertEquals(string(R.string.live_video_stop), text(live, R.id.tv_live_record));
        assertTrue(nova.isRecording());

        // An event pushed from the camera brings up a ConfirmDialog with note_rear_camera. Its
        // positive button finishes the live view.
        nova.push(8);
        Phone.pass(600);
        ConfirmDialog rear = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.note_rear_camera), ((TextView) rear.findViewById(android.R.id.message)).getText().toString());
        rear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.pass(100);
        assertTrue(live.isFinishing());
    }

    @Test
    public void turnsToLandscapeHidesControlsAndLeavesStoppingItsServices() throws Exception {
        LiveNovaActivity live = openLiveStopped();

        // In portrait, live_back turns the screen to sensor landscape, shows the horizontal
        // controls and hides the app bar instead of leaving. Leaving is done later through
        // ijk_back.
        tap(live, R.id.live_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_horizontal_screen).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.app_bar).getVisibility());
        tap(live, R.id.live_vertical_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.app_bar).getVisibility());
        // not recording: no recording flash
        assertEquals(View.GONE, live.findViewById(R.id.gif1).getVisibility());
        assertEquals(R.mipmap.domestic_live_start_video, topIcon(live, R.id.tv_live_record));

        // A tap on the video frame hides the control rows, the mic row among them.
        tap(live, R.id.frameLayout);
        assertEquals(View.GONE, live.findViewById(R.id.ll_live_mic).getVisibility());

        tap(live, R.id.ijk_back);
        assertTrue(live.isFinishing());
        // Stopped services come from a queue read until null. The loop drains all of it and needs
        // NovaMessageService among them, whatever else was stopped.
        boolean eventsStopped = false;
        for (Intent stopped = shadowOf(live).getNextStoppedService(); stopped != null; stopped = shadowOf(live).getNextStoppedService()) {
            eventsStopped |= stopped.getComponent().getClassName().equals(NovaMessageService.class.getName());
        }
        assertTrue(eventsStopped);
    }

    @Test
    public void galleryAndSettingsOpenTheirScreensOnceRecordingStops() throws Exception {
        LiveNovaActivity live = openLive();
        // While recording, gallery only toasts; after the stop tap it opens CameraPhotosActivity.
        tap(live, R.id.cv_live_galley);
        assertEquals(string(R.string.live_stop_video), ShadowToast.getTextOfLatestToast());
        tap(live, R.id.cv_live_record);

        tap(live, R.id.cv_live_galley);
        assertEquals(CameraPhotosActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());

        // A new connect makes a fresh live screen, stopped again through openLiveStopped so
        // settings can open.
        LiveNovaActivity again = openLiveStopped();
        tap(again, R.id.ijk_settings);
        assertEquals(CameraSettingsActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
    }
}
