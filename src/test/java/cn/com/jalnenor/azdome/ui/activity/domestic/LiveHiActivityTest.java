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
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private LiveHiActivity openLive() throws Exception {
        LiveHiActivity live = (LiveHiActivity) Phone.connect();
        Phone.pass(1500);
        return live;
    }

    @Test
    public void connectRegistersThePhoneAndOpensTheLiveView() throws Exception {
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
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
        assertEquals("180", new app.base.tools.PrefsStore(Phone.app(), true).getString("REC_SPLIT_TIME", null));
        assertTrue(AppConstants.CameraInfo.audioEnabled);
        // the live view starts the recording, and its clock runs
        assertTrue(hi.isRecording());
        Phone.pass(2000);
        assertNotEquals("00:00", text(live, R.id.tv_timer));
    }
}
