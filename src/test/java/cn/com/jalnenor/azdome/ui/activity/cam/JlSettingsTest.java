/*
 * Drives CameraSettingsActivity for the camera started as "jl". It opens the activity from the
 * live view after stopping recording, then checks that menu rows show the camera's values. It also
 * checks that switches, option pickers, the Wi-Fi screens, format and reset change what
 * jl.setting, jl.ssid and jl.left report. Rows are matched by label strings such as "Video mic"
 * rather than by string resources, and lists are laid out 1080×4000 so every row is a child at
 * once. Each action is followed by Phone.pass so requests to the camera can finish before the
 * camera is read.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import standin.camera.CameraStandIn;
import standin.camera.JlCamera;

@RunWith(RobolectricTestRunner.class)
public class JlSettingsTest {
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

    /** From home, as a user: connect (through CommunicationService), stop recording, open settings. */
    private CameraSettingsActivity openSettings() throws Exception {
        // The live view comes from connectThroughService. Recording is stopped before the settings
        // tap, and the settings activity is awaited for up to 3000 ms.
        Activity live = Phone.connectThroughService();
        tap(live, R.id.cv_live_record);
        tap(live, R.id.ijk_settings);
        CameraSettingsActivity settings = (CameraSettingsActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(800);
        return settings;
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(700);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Returns the same list after measure and layout, so callers can chain it with
        // findViewById.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The settings row named name. */
    private static View row(CameraSettingsActivity settings, String name) {
        // The list is taken from the activity by hid_recycler rather than through a page fragment,
        // as the hi settings test does.
        RecyclerView list = laidOut(settings.findViewById(R.id.hi_recycler));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_item);
            // Compares the label's text with the given English name exactly; rows without a
            // tv_item view are skipped.
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String value(CameraSettingsActivity settings, String name) {
        return ((TextView) row(settings, name).findViewById(R.id.tv_item_title)).getText().toString();
    }

    private static SwitchCompat switchOf(CameraSettingsActivity settings, String name) {
        return row(settings, name).findViewById(R.id.tv_nova_set);
    }

    /** A user's press on a switch. */
    private static void press(SwitchCompat view) throws Exception {
        // Marks the switch pressed before clicking, so a listener that checks isPressed treats the
        // change as coming from the user.
        view.setPressed(true);
        view.performClick();
        Phone.pass(700);
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
    }

    /** Opens a row's option list and picks the option at position. */
    private static void pick(CameraSettingsActivity settings, String name, int position, int marked) throws Exception {
        // Unlike the hi settings test, no result is passed back by hand: the pick alone must reach
        // the camera, and the 1000 ms wait covers that request.
        row(settings, name).performClick();
        Activity picker = Phone.open(Phone.nextStartedActivity(500));
        RecyclerView list = laidOut(picker.findViewById(R.id.rv));
        // The option at marked must already be selected when the picker opens, which checks that
        // it shows the current value.
        assertTrue(list.findViewHolderForAdapterPosition(marked).itemView.findViewById(R.id.iv_Select).isSelected());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_relat).performClick();
        Phone.pass(1000);
    }

    @Test
    public void listsTheCamerasMenuWithValuesAndSwitchesAndBackReturnsToTheLiveView() throws Exception {
        CameraSettingsActivity settings = openSettings();
        assertEquals("1920x1080", value(settings, "Video param"));
        assertEquals("3 min", value(settings, "Video loop"));
        assertEquals("Medium", value(settings, "Gra sen"));
        assertEquals("10.0 GB", value(settings, "Tf cap"));
        assertTrue(switchOf(settings, "Video mic").isChecked());
        // The parking switch starts off while the mic switch starts on.
        assertEquals(false, switchOf(settings, "Video par car").isChecked());

        settings.findViewById(R.id.ijk_back).performClick();
        Phone.pass(500);
        Intent live = Phone.nextStartedActivity(500);
        assertEquals(LiveJlActivity.class.getName(), live.getComponent().getClassName());
        // Back from settings starts LiveJlActivity with the RTSP live address as its browse url.
        assertEquals("rtsp://192.168.1.1:554/264_rt/XXX.sd", live.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void switchesAndOptionsChangeTheCamera() throws Exception {
        CameraSettingsActivity settings = openSettings();
        press(switchOf(settings, "Video mic"));
        // jl.setting takes a section and a key. Each press flips the switch, so mic and key voice
        // become "0" and the parking switch becomes "1".
        assertEquals("0", jl.setting("VIDEO_MIC", "mic"));
        press(switchOf(settings, "Key voice"));
        assertEquals("0", jl.setting("KEY_VOICE", "kvo"));
        press(switchOf(settings, "Video par car"));
        assertEquals("1", jl.setting("VIDEO_PAR_CAR", "par"));

        // Loop opens with position 1 marked, and picking position 2 stores "2". For Video param,
        // position 1 stores the height "720" rather than an index.
        pick(settings, "Video loop", 2, 1);
        assertEquals("2", jl.setting("VIDEO_LOOP", "cyc"));
        pick(settings, "Gra sen", 0, 2);
        assertEquals("0", jl.setting("GRA_SEN", "gra"));
        pick(settings, "Video param", 1, 0);
        assertEquals("720", jl.setting("VIDEO_PARAM", "h"));
    }

    @Test
    public void changesTheWifiNameAndPassword() throws Exception {
        CameraSettingsActivity settings = openSettings();
        row(settings, "Ap ssid info").performClick();
        Activity wifi = Phone.open(Phone.nextStartedActivity(500));
        // The Wi-Fi screen shows the camera's current SSID.
        assertEquals("JL-DVR-4C21", ((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString());

        tap(wifi, R.id.hi_ssid_set);
        Activity name = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("");
        tap(name, R.id.ssid_settings);
        // An empty name is not sent: the SSID stays as it was and the field shows the
        // cannot-be-empty error.
        assertEquals("JL-DVR-4C21", jl.ssid());
        assertEquals(Phone.app().getString(R.string.hi_dash_setting_cannot_be_empty),
                ((EditText) name.findViewById(R.id.ssid_edit)).getError().toString());
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("JL-DVR-CAR1");
        tap(name, R.id.ssid_settings);
        assertEquals("JL-DVR-CAR1", jl.ssid());
        // After a name is accepted, the app starts MainActivity.
        assertEquals(MainActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());

        tap(wifi, R.id.hi_password_set);
        Activity password = Phone.open(Phone.nextStartedActivity(500));
        ((EditText) password.findViewById(R.id.ssid_edit_pass)).setText("abcdefgh");
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("abcdefgX");
        tap(password, R.id.ssid_settings);
        // When the two password fields differ, the camera keeps its old password and the repeat
        // field shows the error. The password is sent only once both fields match.
        assertEquals("12345678", jl.setting("AP_SSID_INFO", "pwd"));
        assertEquals(Phone.app().getString(R.string.hi_dash_setting_repeat_password),
                ((EditText) password.findViewById(R.id.ssid_edit_renew)).getError().toString());
        ((EditText) password.findViewById(R.id.ssid_edit_renew)).setText("abcdefgh");
        tap(password, R.id.ssid_settings);
        assertEquals("abcdefgh", jl.setting("AP_SSID_INFO", "pwd"));
    }

    @Test
    public void formatsTheCardAndResetsTheCamera() throws Exception {
        CameraSettingsActivity settings = openSettings();
        jl.setCard(false);
        // The wait lets the app take in the camera's new card state before Format is tapped.
        Phone.pass(500);
        row(settings, "Format").performClick();
        // With no card, Format shows not_inserted_sd at once and no confirm dialog is opened.
        assertEquals(Phone.app().getString(R.string.not_inserted_sd), ShadowToast.getTextOfLatestToast());
        jl.setCard(true);
        Phone.pass(500);
        row(settings, "Format").performClick();
        Phone.pass(300);
        confirm();
        // After the confirmed format, jl.left() reports 30720.
        assertEquals(30720, jl.left());

        press(switchOf(settings, "Video mic"));
        assertEquals("0", jl.setting("VIDEO_MIC", "mic"));
        // The mic is turned off first so the reset has a change to undo. The confirmed System
        // default brings it back to "1", starts MainActivity and finishes settings.
        row(settings, "System default").performClick();
        Phone.pass(300);
        confirm();
        assertEquals("1", jl.setting("VIDEO_MIC", "mic"));
        assertEquals(MainActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
