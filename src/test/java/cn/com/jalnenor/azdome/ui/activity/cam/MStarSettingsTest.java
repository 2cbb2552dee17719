/*
 * Robolectric tests drive the settings screen of the app against the camera that
 * Phone.startCamera("mstar") brings up, and check the results on both sides. Each test builds the
 * camera in joinTheCamerasWifi and closes it in close. openSettings walks from the live view to
 * CameraSettingsActivity. The helpers then read views from whichever fragment sits in
 * settings_container, and the assertions compare what the screen shows or sends with mstar.menu,
 * mstar.ssid and mstar.password. After a tap, a Phone.pass call lets the main looper run so that
 * the app's request and its answer land before the next check.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.M300MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import standin.camera.CameraStandIn;
import standin.camera.MStarCamera;

import java.util.ArrayList;

/**
 * Robolectric runs every test on the JVM with an emulated Android framework. camera and mstar are
 * reassigned before each test, so no camera carries over from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MStarSettingsTest {
    private CameraStandIn camera;
    private MStarCamera mstar;

    /**
     * The camera is started before permissions are granted and before any test calls
     * Phone.connect, which needs a camera to join.
     */
    @Before
    public void joinTheCamerasWifi() throws Exception {
        camera = Phone.startCamera("mstar");
        mstar = camera.mstar();
        Phone.grantPermissions();
    }

    /**
     * This also runs after tests that already closed the camera partway through to make requests
     * fail.
     */
    @After
    public void close() throws Exception {
        camera.close();
    }

    /** From home, as a user: connect, stop recording, open the live view's settings. */
    private CameraSettingsActivity openSettings() throws Exception {
        // Phone.connect returns the live view. The 1500 pause lets it settle before its buttons
        // are tapped.
        Activity live = Phone.connect();
        Phone.pass(1500);
        // The record button is tapped first, matching the javadoc's "stop recording" step, and
        // only then the settings button.
        tap(live, R.id.cv_live_record);
        tap(live, R.id.ijk_settings);
        // The cast throws ClassCastException if the activity started within 3000 is anything other
        // than CameraSettingsActivity.
        CameraSettingsActivity settings = (CameraSettingsActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(800);
        return settings;
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(700);
    }

    /**
     * The fragment depends on the model: M300MstarSettingsFragment by default, and
     * MStarNewSettingsFragment once setMachineType("PG17-C") runs before openSettings.
     */
    private static Fragment page(CameraSettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * This searches only the fragment's view, so activity-level views such as ijk_back are looked
     * up with settings.findViewById instead.
     */
    private static View view(CameraSettingsActivity settings, int id) {
        return page(settings).getView().findViewById(id);
    }

    /**
     * SwitchCompat extends TextView, so this also reads a switch's label, as the slow-motion check
     * does.
     */
    private static String text(CameraSettingsActivity settings, int id) {
        return ((TextView) view(settings, id)).getText().toString();
    }

    @Test
    public void listsTheSettingsOfTheModelWithTheirValuesAndBackReturnsToTheLiveView() throws Exception {
        CameraSettingsActivity settings = openSettings();
        assertTrue(page(settings) instanceof M300MstarSettingsFragment);
        assertEquals(Phone.app().getString(R.string.settings_minute_3), text(settings, R.id.tiv_loop));
        assertEquals("1080P30", text(settings, R.id.tiv_res));
        assertTrue(((SwitchCompat) view(settings, R.id.sc_mic)).isChecked());
        // Exactly one view may carry the audio label, which guards against the mic row appearing
        // twice.
        ArrayList<View> micRows = new ArrayList<>();
        page(settings).getView().findViewsWithText(micRows, Phone.app().getString(R.string.hi_setting_bean_audio), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, micRows.size());

        settings.findViewById(R.id.ijk_back).performClick();
        Phone.pass(500);
        assertEquals(LiveMStarActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
    }

    @Test
    public void switchesChangeTheCameraAndARefusalPutsTheSwitchBack() throws Exception {
        CameraSettingsActivity settings = openSettings();
        // The mic switch starts checked, so one tap sends OFF.
        view(settings, R.id.sc_mic).performClick();
        Phone.pass(700);
        assertEquals("OFF", mstar.menu("addMIC"));
        view(settings, R.id.sc_time).performClick();
        Phone.pass(700);
        assertEquals("ON", mstar.menu("Slowmotion"));
        assertEquals(Phone.app().getString(R.string.settings_slow_motion), text(settings, R.id.sc_time));

        // The key-tone switch starts on. With the refusal, a tap unchecks it, the camera keeps ON,
        // and the app must set the switch back to checked.
        mstar.refuse("addKeysound");
        view(settings, R.id.sc_key_tone).performClick();
        Phone.pass(700);
        assertEquals("ON", mstar.menu("addKeysound"));
        assertTrue(((SwitchCompat) view(settings, R.id.sc_key_tone)).isChecked());

        // a request that fails puts the switch back too, and tells so
        camera.close();
        // By now the mic is OFF, so this tap tries to turn it on. The closed camera makes the
        // request fail, and the switch has to return to unchecked.
        view(settings, R.id.sc_mic).performClick();
        Phone.pass(700);
        assertFalse(((SwitchCompat) view(settings, R.id.sc_mic)).isChecked());
        assertEquals(Phone.app().getString(R.string.dash_setting_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksAValueWithTheCurrentOneMarked() throws Exception {
        CameraSettingsActivity settings = openSettings();
        view(settings, R.id.cl_loop).performClick();
        Activity picker = Phone.open(Phone.nextStartedActivity(500));
        RecyclerView list = picker.findViewById(R.id.rv);
        // Exact 1080x1920 measure and layout make the RecyclerView create its holders. Without
        // them, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The current loop value is the 3-minute one shown on the settings page, marked at
        // position 1. Choosing position 2 must send 5MIN.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_Select).isSelected());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_relat).performClick();
        Phone.pass(1000);
        assertEquals("5MIN", mstar.menu("LoopingVideo"));
    }

    @Test
    public void changesTheWifiAndShowsTheGpsInformation() throws Exception {
        CameraSettingsActivity settings = openSettings();
        view(settings, R.id.tiv_wifi_star).performClick();
        Activity wifi = Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(600);
        assertEquals("M300-8E21", ((EditText) wifi.findViewById(R.id.ssid_edit)).getText().toString());
        ((EditText) wifi.findViewById(R.id.ssid_edit)).setText("M");
        wifi.findViewById(R.id.ssid_settings).performClick();
        Phone.pass(600);
        assertEquals("M300-8E21", mstar.ssid());
        assertEquals(Phone.app().getString(R.string.hi_dash_setting_cannot_be_empty),
                ((EditText) wifi.findViewById(R.id.ssid_edit)).getError().toString());
        ((EditText) wifi.findViewById(R.id.ssid_edit)).setText("MyCar");
        ((EditText) wifi.findViewById(R.id.ssid_edit_pass)).setText("abcdefgh");
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("abcdefgX");
        wifi.findViewById(R.id.ssid_settings).performClick();
        Phone.pass(600);
        assertEquals("M300-8E21", mstar.ssid());
        assertEquals(Phone.app().getString(R.string.hi_dash_setting_repeat_password),
                ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).getError().toString());
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("abcdefgh");
        wifi.findViewById(R.id.ssid_settings).performClick();
        Phone.pass(1000);
        assertEquals("MyCar", mstar.ssid());
        assertEquals("abcdefgh", mstar.password());

        // Other activities may have been started before the GPS page, so the loop skips them. If
        // it runs out, gps is null and the final assertion throws.
        view(settings, R.id.tiv_gps_info).performClick();
        // ButterKnife takes taps again only once the main looper has run after this one
        Phone.pass(100);
        Intent gps = Phone.nextStartedActivity(500);
        while (gps != null && !NewHiSGActivity.class.getName().equals(gps.getComponent().getClassName())) {
            gps = Phone.nextStartedActivity(100);
        }
        assertEquals(Phone.app().getString(R.string.settings_gps_info), gps.getStringExtra("NEW_HI_SG"));
    }

    @Test
    public void showsTheFirmwareFormatsTheCardAndResets() throws Exception {
        // The machine type has to be set before openSettings, because the settings page picks its
        // fragment when it opens.
        mstar.setMachineType("PG17-C");
        CameraSettingsActivity settings = openSettings();
        assertTrue(page(settings) instanceof MStarNewSettingsFragment);
        assertEquals("M300-V1.0.4", text(settings, R.id.tv_version_star));

        view(settings, R.id.tiv_format_star).performClick();
        confirm();
        assertEquals(Phone.app().getString(R.string.note_settings_done), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Turning key tone OFF first gives the reset something to undo. After the reset, the
        // camera's value must be back to ON.
        view(settings, R.id.sc_key_tone).performClick();
        Phone.pass(700);
        assertEquals("OFF", mstar.menu("addKeysound"));
        view(settings, R.id.tiv_reset_star).performClick();
        confirm();
        assertEquals("ON", mstar.menu("addKeysound"));
    }

    /**
     * Presses the positive button of the newest dialog, which must be an AppCompat AlertDialog or
     * the cast fails. The 1000 pause lets the confirmed request finish.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
    }
}
