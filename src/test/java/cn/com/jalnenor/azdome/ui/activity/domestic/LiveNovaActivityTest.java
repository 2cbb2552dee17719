package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    private CameraStandIn camera;

    @Before
    public void connect() throws Exception {
        camera = Phone.startCamera("nova");
        Phone.grantPermissions();
        Phone.joinWifi(camera.wifiName(), camera.phoneAddress(), false);
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** From home, as the app gets there: the connect probe opens the live view. */
    private LiveNovaActivity openLive() throws Exception {
        MainActivity home = (MainActivity) Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_device_pic).performClick();
        LiveNovaActivity live = (LiveNovaActivity) Phone.open(Phone.nextStartedActivity(5000));
        Phone.pass(1500);
        return live;
    }

    private String text(LiveNovaActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAndSyncsTheCameraState() throws Exception {
        LiveNovaActivity live = openLive();

        assertEquals("1920x1080 30P", text(live, R.id.tv_live_resolution));
        assertTrue(camera.nova().isRecording());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_live_record).getVisibility());
        assertEquals(Phone.app().getString(R.string.live_video_stop), text(live, R.id.tv_live_record));
    }
}
