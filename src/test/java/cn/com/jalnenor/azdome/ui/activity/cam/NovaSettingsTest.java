/*
 * Robolectric tests drive the settings list of the app against the camera from
 * Phone.startCamera("nova"), checking what the screen shows and what the camera ends up holding.
 * openSettings reaches CameraSettingsActivity from the live view. row finds a list entry by its
 * label by scrolling through the RecyclerView rv_setting, and footer scrolls to the list's end to
 * reach the buttons placed after the entries. The assertions compare the screen with nova.setting,
 * nova.ssid, nova.password, nova.plate, nova.clock and nova.files. Several tests close the camera
 * partway through to check how the screens handle failed requests.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
        // AppConstants.videoMode is a static field set before the camera starts. The value stays
        // set for whatever runs afterwards in the same process.
        AppConstants.videoMode = true;
        camera = Phone.startCamera("nova");
        nova = camera.nova();
        Phone.grantPermissions();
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

    /** The settings row whose name is this text, scrolled into view. */
    private static View row(Activity settings, String name) throws Exception {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            Phone.pass(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView label = row.findViewById(R.id.tv_item);
                if (label != null && name.equals(label.getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A view of the list's footer, scrolled into view. */
    private static View footer(Activity settings, int id) throws Exception {
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.pass(100);
        return settings.findViewById(id);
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

        // The mic switch must start checked. The loop-recording lookup on the next line only
        // proves that the row exists, since row throws when it does not.
        assertTrue(((SwitchCompat) row(settings, string(R.string.settings_item_mic)).findViewById(R.id.tv_nova_set)).isChecked());
        row(settings, string(R.string.settings_loop_recording));
        assertEquals("04:46:19", text(row(settings, string(R.string.settings_remaining_time_recording)), R.id.tv_item_data));
        assertEquals("NT96670-V1.0.3", ((TextView) footer(settings, R.id.nova_get_about)).getText().toString());

        // A back key sent to the activity must start LiveNovaActivity with the camera's live link
        // as the file-browse extra.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent live = Phone.nextStartedActivity(1000);
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(NovaCamera.LIVE_LINK, live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void aSwitchSetsTheCameraAndAFailedAnswerShowsTheError() throws Exception {
        CameraSettingsActivity settings = openSettings();
        SwitchCompat mic = row(settings, string(R.string.settings_item_mic)).findViewById(R.id.tv_nova_set);

        // The switch starts checked, so this tap turns it off: the camera's 2007 becomes 0 and the
        // success toast shows.
        mic.performClick();
        Phone.pass(600);
        assertEquals(0, nova.setting(2007));
        assertEquals(string(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());

        // scrolling hands the switch's row to another switch, which sends nothing
        mic.performClick();
        Phone.pass(600);
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        int stamp = list.getChildAdapterPosition(row(settings, string(R.string.date_stamp)));
        RecyclerView.ViewHolder micRow = list.getChildViewHolder(row(settings, string(R.string.settings_item_mic)));
        list.getAdapter().bindViewHolder(micRow, stamp);
        Phone.pass(600);
        assertFalse(((SwitchCompat) micRow.itemView.findViewById(R.id.tv_nova_set)).isChecked());
        assertEquals(1, nova.setting(2007));
        assertEquals(0, nova.setting(6788));

        camera.close();
        // With the camera closed, the same switch tap fails and shows the setting-error toast
        // instead of the success one.
        mic.performClick();
        Phone.pass(600);
        assertEquals(string(R.string.dash_setting_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAnOptionMarksTheCurrentOneAndSetsTheChosenOne() throws Exception {
        CameraSettingsActivity settings = openSettings();
        row(settings, string(R.string.settings_loop_recording)).performClick();
        Intent pick = Phone.nextStartedActivity(500);
        assertEquals(NovaSettinglistActivity.class.getName(), pick.getComponent().getClassName());
        Activity options = Phone.open(pick);
        RecyclerView list = options.findViewById(R.id.rv);

        // Child 2 is marked as the current loop option. Tapping child 3 must store 3 under 2003
        // and show the success toast.
        assertTrue(list.getChildAt(2).findViewById(R.id.iv_Select).isSelected());
        assertFalse(list.getChildAt(3).findViewById(R.id.iv_Select).isSelected());
        list.getChildAt(3).performClick();
        Phone.pass(600);

        assertEquals(3, nova.setting(2003));
        assertEquals(string(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncsTheCameraClock() throws Exception {
        CameraSettingsActivity settings = openSettings();

        footer(settings, R.id.nova_setting_time).performClick();
        Phone.pass(600);

        // Only the first ten characters of the camera's clock are compared, that is the yyyy-MM-dd
        // part of the phone's current date.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), nova.clock().substring(0, 10));
        assertEquals(string(R.string.note_settings_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatsTheCardAfterConfirmingAndRefusesWithoutOne() throws Exception {
        CameraSettingsActivity settings = openSettings();

        // Formatting asks first, and nothing is erased until the positive button is pressed.
        // Afterwards the camera holds no files and the footer shows 32.00 GB free.
        footer(settings, R.id.nova_delsd_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.pass(600);

        assertTrue(nova.files().isEmpty());
        assertEquals("32.00 GB", text(settings.getWindow().getDecorView(), R.id.nova_sd_get));

        // a format that fails closes the loading dialog and tells so
        camera.close();
        footer(settings, R.id.nova_delsd_all).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.pass(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.dash_setting_error), ShadowToast.getTextOfLatestToast());

        // The static tfCardInserted flag set to false makes the format button refuse at once with
        // the no-card toast.
        AppConstants.tfCardInserted = false;
        footer(settings, R.id.nova_delsd_all).performClick();
        assertEquals(string(R.string.live_no_tf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsTheCameraAfterConfirmingAndGoesHome() throws Exception {
        CameraSettingsActivity settings = openSettings();
        row(settings, string(R.string.settings_item_mic)).findViewById(R.id.tv_nova_set).performClick();
        Phone.pass(600);
        assertEquals(0, nova.setting(2007));

        // The reset confirmation must carry the reset-device message. Confirming it sends the app
        // to MainActivity within 5000 and returns the mic value 2007 from 0 to 1.
        footer(settings, R.id.tiv_reset_star).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.settings_reset_device_confirm), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent home = Phone.nextStartedActivity(5000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, nova.setting(2007));

        // a reset that fails closes its wait dialog and tells so
        camera.close();
        footer(settings, R.id.tiv_reset_star).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.pass(600);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(string(R.string.dash_setting_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAndChangesTheWifiNameAndPasswordWithTheScreensChecks() throws Exception {
        CameraSettingsActivity settings = openSettings();
        // The Wi-Fi screen first shows the camera's current name and password. Changing either
        // opens a separate editing screen.
        footer(settings, R.id.nova_setting_wifi).performClick();
        Activity wifi = Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(600);
        assertEquals("AZDOME-M10-5A3C", text(wifi.getWindow().getDecorView(), R.id.hi_ssid_get));
        assertEquals("12345678", text(wifi.getWindow().getDecorView(), R.id.hi_ssid_pass_get));

        wifi.findViewById(R.id.hi_ssid_set).performClick();
        Activity name = Phone.open(Phone.nextStartedActivity(500));
        EditText ssid = name.findViewById(R.id.ssid_edit);
        assertEquals("AZDOME-M10-5A3C", ssid.getText().toString());
        // A one-letter name gets the "cannot be empty" error. A valid name is sent to the camera,
        // and the app then goes to MainActivity.
        ssid.setText("M");
        name.findViewById(R.id.ssid_settings).performClick();
        assertEquals(string(R.string.hi_dash_setting_cannot_be_empty), ssid.getError().toString());
        ssid.setText("MyDashCam");
        name.findViewById(R.id.ssid_settings).performClick();
        Intent home = Phone.nextStartedActivity(1000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("MyDashCam", nova.ssid());

        wifi.findViewById(R.id.hi_password_set).performClick();
        Activity password = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("secret-one");
        EditText again = password.findViewById(R.id.ssid_edit_renew);
        // Mismatched repeat and first entries raise the repeat-password error on the repeat field.
        // Matching entries are sent, and the started activity is only waited for, not checked.
        again.setText("secret-two");
        password.findViewById(R.id.ssid_settings).performClick();
        assertEquals(string(R.string.hi_dash_setting_repeat_password), again.getError().toString());
        again.setText("secret-one");
        password.findViewById(R.id.ssid_settings).performClick();
        Phone.nextStartedActivity(1000);
        assertEquals("secret-one", nova.password());
    }

    @Test
    public void setsTheLicencePlateAndOpensTheGpsAndVoiceCommandPages() throws Exception {
        CameraSettingsActivity settings = openSettings();

        row(settings, string(R.string.dash_plate_car)).performClick();
        Activity plate = Phone.open(Phone.nextStartedActivity(500));
        EditText number = plate.findViewById(R.id.input_edit);
        assertEquals("AB1234", number.getText().toString());
        // A thirteen-character plate gets the album_note error and is not sent. The five-character
        // XY987 is accepted and stored.
        number.setText("AB12345678901");
        plate.findViewById(R.id.ijk_settings).performClick();
        assertEquals(string(R.string.album_note), number.getError().toString());
        Phone.pass(100);
        number.setText("XY987");
        plate.findViewById(R.id.ijk_settings).performClick();
        Phone.pass(600);
        assertEquals("XY987", nova.plate());
        assertEquals(string(R.string.dash_setting_toast), ShadowToast.getTextOfLatestToast());

        row(settings, string(R.string.setting_gps_info)).performClick();
        Activity gps = Phone.open(Phone.nextStartedActivity(500));
        assertEquals(string(R.string.settings_gps_info), text(gps.getWindow().getDecorView(), R.id.hi_setting_text));

        row(settings, string(R.string.settings_voice_control_describe)).performClick();
        Activity voice = Phone.open(Phone.nextStartedActivity(500));
        RecyclerView commands = voice.findViewById(R.id.rv);
        // The voice-command page lists four commands, the first labelled Take photo.
        assertEquals(4, commands.getAdapter().getItemCount());
        assertEquals("Take photo", text(commands.getChildAt(0), R.id.tv_vcd));
    }

    @Test
    public void anM300sGetsItsOwnListWithTheTimeZoneInTheFooter() throws Exception {
        // The firmware string is set before openSettings, so the page chooses
        // M300sSettingsFragment, whose footer has the time-zone button. Picking child 3 there
        // stores 3 under 6800.
        nova.setFirmware("M300S_V2.0");
        CameraSettingsActivity settings = openSettings();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.settings_container)
                instanceof cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.M300sSettingsFragment);

        footer(settings, R.id.nova_setting_timezone).performClick();
        Activity zones = Phone.open(Phone.nextStartedActivity(500));
        RecyclerView list = zones.findViewById(R.id.rv);
        list.getChildAt(3).performClick();
        Phone.pass(600);

        assertEquals(3, nova.setting(6800));
    }
}
