package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import standin.camera.CameraStandIn;
import standin.camera.NovaCamera;

@RunWith(RobolectricTestRunner.class)
public class NovaSettingsTest {
    private CameraStandIn camera;
    private NovaCamera nova;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        AppConstants.videoMode = true;
        camera = Phone.startCamera("nova");
        nova = camera.nova();
        Phone.grantPermissions();
        Phone.joinWifi(camera.wifiName(), camera.phoneAddress(), false);
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** Live view, recording stopped, then its settings button. */
    private CameraSettingsActivity openSettings() throws Exception {
        Activity live = Phone.connect();
        live.findViewById(R.id.cv_live_record).performClick();
        Phone.pass(600);
        live.findViewById(R.id.ijk_settings).performClick();
        CameraSettingsActivity settings = (CameraSettingsActivity) Phone.open(Phone.nextStartedActivity(2000));
        Phone.pass(600);
        return settings;
    }

    /** The settings row whose name is this text. */
    private static View row(Activity settings, String name) {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tv_item);
            if (label != null && name.equals(label.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return Phone.app().getString(id);
    }

    @Test
    public void listsTheCamerasSettingsWithRemainingTimeAndFirmwareAndBackReturnsToLive() throws Exception {
        CameraSettingsActivity settings = openSettings();

        assertTrue(((SwitchCompat) row(settings, string(R.string.settings_item_mic)).findViewById(R.id.tv_nova_set)).isChecked());
        row(settings, string(R.string.settings_loop_recording));
        assertEquals("04:46:19", text(row(settings, string(R.string.settings_remaining_time_recording)), R.id.tv_item_data));
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.pass(100);
        assertEquals("NT96670-V1.0.3", text(settings.getWindow().getDecorView(), R.id.nova_get_about));

        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent live = Phone.nextStartedActivity(1000);
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(NovaCamera.LIVE_LINK, live.getStringExtra("arg_key_file_browse_url"));
    }
}
