/*
 * Checks the launcher screen through Robolectric. It should show its picture, delete the download
 * folder whose path is stored in preferences, and open the home screen only after its countdown.
 * It should ask for location when that permission is missing, and open nothing when back is
 * pressed first.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    private Activity launch() throws Exception {
        Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        return Phone.open(launch);
    }

    @Test
    public void showsSplashClearsStoredDownloadAndOpensHomeAfterTwoSeconds() throws Exception {
        Phone.grantPermissions();
        File download = new File(Phone.app().getCacheDir(), "half-downloaded");
        // Creating a file inside makes the folder non-empty, so the later exists check proves the
        // whole tree was removed, not just an empty folder.
        assertTrue(new File(download, "part.mp4").getParentFile().mkdirs() && new File(download, "part.mp4").createNewFile());
        Phone.app().getSharedPreferences("zMeRecord", Context.MODE_PRIVATE).edit()
                .putString("arg_key_calverel_setting_video_down", download.getPath()).commit();

        Activity splash = launch();

        assertTrue(splash instanceof FlashActivity);
        assertNotNull(((ImageView) splash.findViewById(R.id.flash_img)).getDrawable());
        assertFalse(download.exists());
        assertNull(ShadowDialog.getLatestDialog());
        // The two waits split the countdown: no activity within the first second, then the home
        // intent within the next three. So home must open between one and four seconds after
        // launch.
        assertNull(Phone.nextStartedActivity(1000));
        Intent home = Phone.nextStartedActivity(3000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void showsLocationDialogWhenLocationIsNotGranted() throws Exception {
        Phone.grantPermissions();
        // Every requested permission is granted except fine location, so the dialog can come only
        // from that one.
        shadowOf(Phone.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        launch();

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Phone.app().getString(R.string.dialog_activity_gps_tips), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backBeforeTheCountdownEndsClosesWithoutOpeningHome() throws Exception {
        Phone.grantPermissions();
        Activity splash = launch();

        // Back comes right after setup, before any of the countdown has passed.
        splash.onBackPressed();

        assertTrue(splash.isFinishing());
        // Three seconds covers the rest of the countdown, so no intent means home was never
        // opened.
        assertNull(Phone.nextStartedActivity(3000));
    }
}
