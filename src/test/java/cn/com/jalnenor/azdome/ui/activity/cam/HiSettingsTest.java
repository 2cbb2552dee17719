/*
 * Drives CameraSettingsActivity for the camera started as "hi". Each test connects, opens settings
 * from the live view, and checks that the rows show the camera's values and that pickers,
 * switches, text screens and confirm dialogs change what the camera records. The page fragment
 * depends on the model the camera reports: by default it is GS63TSettingsFragment, and after
 * setModel, called before connecting, it is NewHiSettingsFragment. row() lays the list out and
 * finds a row by its title. pick() runs the option picker and hands its result back to the
 * settings activity with receiveResult, because Robolectric does not pass results from one started
 * activity to another by itself.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import standin.camera.CameraStandIn;
import standin.camera.HiCamera;

@RunWith(RobolectricTestRunner.class)
public class HiSettingsTest {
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

    /** From home, as a user: connect, open the live view's settings. */
    private CameraSettingsActivity openSettings() throws Exception {
        Activity live = Phone.connect();
        // Waits 1000 ms after connecting before tapping settings, then up to 3000 ms for the
        // settings activity to start.
        Phone.pass(1000);
        live.findViewById(R.id.ijk_settings).performClick();
        CameraSettingsActivity settings = (CameraSettingsActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(600);
        return settings;
    }

    private static Fragment page(CameraSettingsActivity settings) {
        // The page is whichever fragment sits in settings_container, so tests can check which
        // settings variant was chosen.
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** The row of the settings list that shows this name. */
    private static View row(CameraSettingsActivity settings, int name) {
        RecyclerView list = page(settings).getView().findViewById(R.id.rv_hi_settings);
        // A 4000 px tall exact layout lets every row of the list exist as a child at once, so the
        // loop below checks laid-out children rather than adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item);
            // Compares the resource string with the row's title using contentEquals, so a title
            // stored as a non-String CharSequence still matches. Rows without a tv_item view are
            // skipped.
            if (title != null && Phone.app().getString(name).contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + Phone.app().getString(name));
    }

    private static String value(CameraSettingsActivity settings, int name) {
        // The row's current value is read from tv_item_title; its name is in tv_item.
        return ((TextView) row(settings, name).findViewById(R.id.tv_item_title)).getText().toString();
    }

    /** Taps a row: the picker it opens picks the value at position and goes back. */
    private static void pick(CameraSettingsActivity settings, int name, int position) throws Exception {
        row(settings, name).performClick();
        // The started intent is kept because receiveResult needs it to match the picker to the
        // request that started it.
        Intent intent = Phone.nextStartedActivity(500);
        Activity picker = Phone.open(intent);
        RecyclerView list = picker.findViewById(R.id.rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_relat).performClick();
        Phone.pass(600);
        // The result code and intent are read only after back is clicked, so they hold whatever
        // the picker set when it closed. For example, picking position 2 of resolution returns
        // 1080P30.
        picker.findViewById(R.id.ijk_back).performClick();
        shadowOf(settings).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Phone.pass(100);
    }

    @Test
    public void olderModelListsItsSettingsWithValuesAndPicksOneAndBackReturnsToTheLiveView() throws Exception {
        CameraSettingsActivity settings = openSettings();
        // With no model set, the older page is shown, with the camera's starting resolution and a
        // 3 minute loop.
        assertTrue(page(settings) instanceof GS63TSettingsFragment);
        assertEquals("1440P30", value(settings, R.string.hi_setting_bean_resolution));
        assertEquals(Phone.app().getString(R.string.settings_minute_3), value(settings, R.string.hi_setting_bean_loop_record));

        pick(settings, R.string.hi_setting_bean_resolution, 2);
        // The picked option reaches the camera, and the row updates to the same value once the
        // result comes back.
        assertEquals("1080P30", hi.record("MEDIAMODE"));
        assertEquals("1080P30", value(settings, R.string.hi_setting_bean_resolution));

        hi.setRecording(true);
        // While the camera is recording, a change is refused: the error toast appears and
        // MEDIAMODE keeps its value.
        pick(settings, R.string.hi_setting_bean_resolution, 0);
        assertEquals(Phone.app().getString(R.string.dash_setting_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1080P30", hi.record("MEDIAMODE"));

        settings.findViewById(R.id.ijk_back).performClick();
        Phone.pass(1000);
        // Back from the settings page starts LiveHiActivity.
        assertEquals(LiveHiActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
    }

    @Test
    public void newerModelListsTheCamerasMenuPicksValuesAndSwitches() throws Exception {
        // The model is set before openSettings, so the connection sees the newer model and the
        // newer fragment is built.
        hi.setModel("Z320-Y100", "Z320-Y100");
        CameraSettingsActivity settings = openSettings();
        assertTrue(page(settings) instanceof NewHiSettingsFragment);

        pick(settings, R.string.hi_setting_bean_loop_record, 2);
        // Position 2 of loop record sends 5MIN to the camera, and the row's label changes to
        // settings_minute_5.
        assertEquals("5MIN", hi.common("REC_SPLIT_TIME"));
        assertEquals(Phone.app().getString(R.string.settings_minute_5), value(settings, R.string.hi_setting_bean_loop_record));

        ((SwitchCompat) row(settings, R.string.hi_setting_bean_audio).findViewById(R.id.tv_nova_set)).performClick();
        Phone.pass(600);
        // Each switch click turns that setting off on the camera; audio is stored as "0" and
        // distortion correction as "OFF".
        assertEquals("0", hi.common("AUDIO"));
        ((SwitchCompat) row(settings, R.string.hi_setting_bean_distortion_correction).findViewById(R.id.tv_nova_set)).performClick();
        Phone.pass(600);
        assertEquals("OFF", hi.record("LDC"));
        // the plate overlay's switch sends that setting alone
        ((SwitchCompat) row(settings, R.string.hi_setting_bean_car_osd).findViewById(R.id.tv_nova_set)).performClick();
        Phone.pass(600);
        assertEquals("0", hi.common("CARNUMOSD"));
        assertEquals("24H", hi.common("PARKING_TIME"));
    }

    @Test
    public void changesTheWifiNameAndPassword() throws Exception {
        CameraSettingsActivity settings = openSettings();
        page(settings).getView().findViewById(R.id.tv_hi_wifi_password_set).performClick();
        Activity wifi = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) wifi.findViewById(R.id.ssid_edit_pass)).setText("abc&d+fgh");
        ((EditText) wifi.findViewById(R.id.ssid_edit_renew)).setText("abc&d+fgh");
        wifi.findViewById(R.id.ssid_settings).performClick();
        Phone.pass(1000);
        assertEquals("abc&d+fgh", hi.password());
        // Changing the password leaves the SSID as it was.
        assertEquals("GS63H-7D21", hi.ssid());

        page(settings).getView().findViewById(R.id.tv_hi_wifi_name_set).performClick();
        wifi = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) wifi.findViewById(R.id.ssid_edit)).setText("Car&Co");
        wifi.findViewById(R.id.ssid_settings).performClick();
        Phone.pass(1000);
        // The typed name is joined to the part of the current SSID before its dash with an
        // underscore, so "Car&Co" becomes GS63H_Car&Co.
        assertEquals("GS63H_Car&Co", hi.ssid());
    }

    @Test
    public void setsTheLicencePlateUnlessTheCameraTakesNone() throws Exception {
        CameraSettingsActivity settings = openSettings();
        page(settings).getView().findViewById(R.id.tv_hi_plate_set).performClick();
        Activity plate = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) plate.findViewById(R.id.input_edit)).setText("AB123");
        // On the plate screen, the ijk_settings view works as the save button.
        plate.findViewById(R.id.ijk_settings).performClick();
        Phone.pass(600);
        assertEquals("AB123", hi.common("CAR_NUM"));

        // Once the camera takes no plates, saving shows note_not_support and CAR_NUM keeps the
        // value saved before.
        hi.setPlates(false);
        page(settings).getView().findViewById(R.id.tv_hi_plate_set).performClick();
        plate = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) plate.findViewById(R.id.input_edit)).setText("CD456");
        plate.findViewById(R.id.ijk_settings).performClick();
        Phone.pass(600);
        assertEquals(Phone.app().getString(R.string.note_not_support), ShadowToast.getTextOfLatestToast());
        assertEquals("AB123", hi.common("CAR_NUM"));
    }

    @Test
    public void formatsResetsAndShowsTheFirmwareVersion() throws Exception {
        CameraSettingsActivity settings = openSettings();
        View page = page(settings).getView();
        assertEquals("V1.2.0", ((TextView) page.findViewById(R.id.tv_hi_version)).getText().toString());

        // The SD status is set before formatting, so the test can see the format change it.
        hi.setSdStatus("5");
        page.findViewById(R.id.tv_hi_format_set).performClick();
        confirm();
        // The confirmed format shows the done toast and the camera's SD status is then reported as
        // "1".
        assertEquals(Phone.app().getString(R.string.note_settings_done), ShadowToast.getTextOfLatestToast());
        assertEquals("1", hi.sdStatus());

        ((SwitchCompat) row(settings, R.string.hi_setting_bean_audio).findViewById(R.id.tv_nova_set)).performClick();
        Phone.pass(600);
        assertEquals("0", hi.common("AUDIO"));
        // Audio is first turned off so the reset has something to undo. After the confirmed reset,
        // audio is back to "1".
        page.findViewById(R.id.tv_hi_reset_set).performClick();
        confirm();
        assertEquals("1", hi.common("AUDIO"));
    }

    private static void confirm() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses 800 ms here, shorter than the other test classes' confirm helpers.
        Phone.pass(800);
    }
}
