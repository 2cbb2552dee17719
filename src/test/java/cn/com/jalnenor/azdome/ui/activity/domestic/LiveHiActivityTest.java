/*
 * Robolectric tests for the live view of a "hi" camera. Before each test the camera is started and
 * permissions are granted. Tests connect through Phone.connect or the main screen, and tap
 * controls with a 600 ms pass after each tap. They push camera events through hi and check the
 * camera's state, the AppConstants flags, toasts and the latest dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import standin.camera.CameraStandIn;
import standin.camera.HiCamera;

@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {
    private CameraStandIn camera;
    /**
     * Reads the camera's registered client, work mode and settings, and lets tests change its
     * state and push events to the app.
     */
    private HiCamera hi;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        camera = Phone.startCamera("hi");
        hi = camera.hi();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(600);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return Phone.app().getString(id);
    }

    private static String tip() {
        // Assumes the latest dialog has a standard message view. A dialog without one makes
        // getText throw NullPointerException.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Whether this view, or one inside it, shows the text. */
    private static boolean shows(View view, String text) {
        // Searches depth-first and needs an exact, full-text match. A view that is not a ViewGroup
        // fails the loop condition at once, so leaves are checked only by the first test.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private LiveHiActivity openLive() throws Exception {
        LiveHiActivity live = (LiveHiActivity) Phone.connect();
        Phone.pass(1500);
        return live;
    }

    @Test
    public void connectRegistersThePhoneAndOpensTheLiveView() throws Exception {
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        // Connecting from the main screen must register this phone as the camera's client and put
        // the camera in normal recording mode. It must also fill the model and version fields of
        // AppConstants from the camera's answers.
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Intent live = Phone.nextStartedActivity(5000);

        assertEquals(LiveHiActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.168.0.1:554/livestream/1", live.getStringExtra("arg_key_file_browse_url"));
        assertEquals("192.168.0.100", hi.client());
        assertEquals("NORM_REC", hi.workMode());
        assertEquals("GS63H", AppConstants.deviceModel);
        assertEquals("V1.2.0", AppConstants.CameraInfo.softVersion);
    }

    @Test
    public void registrationRefusedInUsbModeOrWhileAnotherPhoneHoldsTheCamera() throws Exception {
        // In USB mode registration is refused with a toast. When another client already holds the
        // camera, the toast differs and that client stays registered.
        hi.setUsbMode(true);
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Phone.pass(3000);
        assertEquals(string(R.string.main_usb_mode_now), ShadowToast.getTextOfLatestToast());

        hi.setUsbMode(false);
        hi.setClient("192.168.0.101");
        home.findViewById(R.id.cv_main_device_pic).performClick();
        Phone.pass(3000);
        assertEquals(string(R.string.main_occupied), ShadowToast.getTextOfLatestToast());
        assertEquals("192.168.0.101", hi.client());
    }

    @Test
    public void opensAndSyncsTheCameraState() throws Exception {
        LiveHiActivity live = openLive();

        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_img_sd).getVisibility());
        assertEquals("1440P30", text(live, R.id.tv_live_resolution));
        // The split time the camera reports is stored in preferences under REC_SPLIT_TIME.
        assertEquals("180", new app.base.tools.PrefsStore(Phone.app(), true).getString("REC_SPLIT_TIME", null));
        assertTrue(AppConstants.CameraInfo.audioEnabled);
        // the live view starts the recording, and its clock runs
        assertTrue(hi.isRecording());
        // After 2 seconds the recording timer must have moved off "00:00".
        Phone.pass(2000);
        assertNotEquals("00:00", text(live, R.id.tv_timer));
    }

    @Test
    public void recordsTakesPhotosSwitchesCamerasAndSetsResolutionAndMic() throws Exception {
        LiveHiActivity live = openLive();
        assertTrue(hi.isRecording());

        // While recording, the resolution button shows a stop-video tip instead of a picker.
        tap(live, R.id.cv_live_resolution);
        assertEquals(string(R.string.live_stop_video), tip());
        tap(live, R.id.cv_live_record);
        assertFalse(hi.isRecording());
        assertEquals(string(R.string.live_video_start), text(live, R.id.tv_live_record));
        Phone.pass(100);
        tap(live, R.id.cv_live_record);
        assertTrue(hi.isRecording());
        Phone.pass(100);
        // The third record tap stops recording again, so the next resolution tap opens the picker
        // instead of the tip.
        tap(live, R.id.cv_live_record);

        tap(live, R.id.cv_live_resolution);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the third picker entry. The camera and the label then both show the value
        // asserted below.
        picker.getListView().performItemClick(null, 2, 2);
        Phone.pass(600);
        assertEquals("1080P30", hi.record("MEDIAMODE"));
        assertEquals("1080P30", text(live, R.id.tv_live_resolution));

        // A snapshot adds exactly one photo on the camera and shows the captured tip.
        tap(live, R.id.tv_live_snap);
        assertEquals(1, hi.photos());
        assertEquals(string(R.string.live_captured), tip());

        // The mic button toggles the camera's AUDIO setting, "0" then back to "1", and clears the
        // audio flag in AppConstants.
        tap(live, R.id.cv_live_mic_v);
        assertEquals("0", hi.common("AUDIO"));
        assertFalse(AppConstants.CameraInfo.audioEnabled);
        tap(live, R.id.cv_live_mic_v);
        assertEquals("1", hi.common("AUDIO"));

        // Switching selects camera 1, sets the rear-preview flag and keeps the resolution picked
        // earlier.
        tap(live, R.id.cv_live_s_camera);
        assertEquals(1, hi.camera());
        assertTrue(AppConstants.rearCameraPreview);
        assertEquals("1080P30", text(live, R.id.tv_live_resolution));
    }

    @Test
    public void cameraEventsUpdateTheScreen() throws Exception {
        LiveHiActivity live = openLive();

        hi.push("MD_MOTIONSTATE_CHANGE", "1");
        Phone.pass(500);
        assertEquals(View.VISIBLE, live.findViewById(R.id.gif1).getVisibility());

        // A full-card event sets sdStatus and shows the full-card tip.
        hi.push("FILEMNG_SPACE_FULL", "SD_SPACE_TOTALFULL");
        Phone.pass(500);
        assertEquals("5", AppConstants.sdStatus);
        assertEquals(string(R.string.note_tf_card_full), tip());

        hi.push("STATEMNG_EMR_BEGIN", "");
        Phone.pass(500);
        // The emergency dialog's text is not in the standard message view, so shows() searches its
        // whole view tree.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.live_urgent_now)));

        // The camera's rear state is changed before the plug event is pushed, so the event and the
        // camera agree. The switch button must then be disabled.
        hi.setRearPlugged(false);
        hi.push("AHDMNG_PLUG_CHANGE", "0");
        Phone.pass(800);
        assertEquals(string(R.string.note_rear_camera), ShadowToast.getTextOfLatestToast());
        assertFalse(live.findViewById(R.id.cv_live_s_camera).isEnabled());

        // An unplug event shows the no-card icon and clears tfCardInserted.
        hi.push("STORAGEMNG_DEV_UNPLUGED", "");
        Phone.pass(500);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_img_sd_no).getVisibility());
        assertFalse(AppConstants.tfCardInserted);
    }

    @Test
    public void turnsShowsAndHidesControlsAndLeaving() throws Exception {
        LiveHiActivity live = openLive();

        // In portrait, live_back turns the screen to landscape instead of leaving, and shows the
        // landscape controls.
        tap(live, R.id.live_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_horizontal_screen).getVisibility());
        // A tap on the video area hides those controls after a short delay.
        tap(live, R.id.frameLayout);
        Phone.pass(400);
        assertEquals(View.GONE, live.findViewById(R.id.live_horizontal_screen).getVisibility());
        tap(live, R.id.live_vertical_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());

        // Leaving releases the camera, whose client becomes null, and finishes the screen.
        tap(live, R.id.ijk_back);
        assertNull(hi.client());
        assertTrue(live.isFinishing());
    }

    @Test
    public void galleryAndSettingsPutTheCameraInTheirModeAndOpenTheirScreens() throws Exception {
        LiveHiActivity live = openLive();
        // Opening the gallery stops recording, switches the camera to PLAYBACK and sets
        // APP_SET_PAGE. The screen is named by a string.
        tap(live, R.id.cv_live_galley);
        assertFalse(hi.isRecording());
        assertEquals("PLAYBACK", hi.workMode());
        assertEquals("1", hi.common("APP_SET_PAGE"));
        assertEquals("cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity",
                Phone.nextStartedActivity(500).getComponent().getClassName());

        // A second live view is opened to test the settings button, which also stops recording.
        LiveHiActivity again = openLive();
        tap(again, R.id.ijk_settings);
        assertFalse(hi.isRecording());
        assertEquals(CameraSettingsActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
    }

    @Test
    public void eventPortTakenByAnotherAppShowsTheNoticeWhoseOkLeaves() throws Exception {
        // Binding the app's event port first keeps the app from opening it. Try-with-resources
        // releases the port even if an assertion fails.
        try (java.net.ServerSocket other = new java.net.ServerSocket(cn.com.jalnenor.azdome.service.MessageService.PORT)) {
            LiveHiActivity live = openLive();
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.settings_socket_port), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
            // Pressing OK on the notice releases the camera and finishes the live view.
            notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            Phone.pass(600);
            assertNull(hi.client());
            assertTrue(live.isFinishing());
        }
    }
}
