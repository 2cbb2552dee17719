/*
 * Robolectric tests of the About screens, run around a camera started through Phone with "hi"
 * before each test and closed after it. Two tests reach the About screen from MainActivity's about
 * card: they take the next started intent, open it and read the app and camera version labels. The
 * first test also follows the privacy policy link into the document screen. The third test opens
 * HiPersonalAboutActivity directly and reads its model and version. The text helper reads any
 * TextView by id as a String, so a missing id gives null and then a NullPointerException, which
 * fails the test.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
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
public class PersonalAboutActivityTest {
    private CameraStandIn camera;

    /**
     * Every test starts with a "hi" camera and granted permissions; a test that needs another
     * camera must close this one and replace it.
     */
    @Before
    public void joinTheCamerasWifi() throws Exception {
        camera = Phone.startCamera("hi");
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        // Closes whatever camera the field holds last, so a camera that a test swaps in is the one
        // closed here.
        camera.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppAndCameraVersionsAndOpensThePrivacyPolicy() throws Exception {
        Phone.connect();
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        // The about card's click starts the About activity, which is taken as the next started
        // intent and opened.
        home.findViewById(R.id.cv_main_about).performClick();
        Activity about = Phone.open(Phone.nextStartedActivity(1000));
        assertEquals("1.0", text(about, R.id.progress_version));
        assertEquals("V1.2.0", text(about, R.id.progress_cam_version));

        about.findViewById(R.id.about_privacy_policy).performClick();
        Phone.pass(700);
        Intent policy = Phone.nextStartedActivity(500);
        // The policy intent must carry a "click" extra of 3; the default of 0 makes a missing
        // extra fail this check.
        assertEquals(3, policy.getIntExtra("click", 0));
        Activity document = Phone.open(policy);
        assertEquals(Phone.app().getString(R.string.about_privacy_policy_text), text(document, R.id.tv_protocol));
    }

    @Test
    public void showsTheFirmwareVersionThatTheNovaLiveViewRead() throws Exception {
        // The "hi" camera from setup is closed before the field is replaced, because teardown only
        // closes the field's latest value.
        camera.close();
        camera = Phone.startCamera("nova");
        Phone.connect();
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_about).performClick();
        Activity about = Phone.open(Phone.nextStartedActivity(1000));
        assertEquals("NT96670-V1.0.3", text(about, R.id.progress_cam_version));
    }

    @Test
    public void hiAboutShowsTheCamerasModelAndVersion() throws Exception {
        // Opened directly and without Phone.connect(), unlike the other two tests.
        Activity about = Phone.open(new Intent(Phone.app(), HiPersonalAboutActivity.class));
        Phone.pass(1500);
        assertEquals("GS63H", text(about, R.id.hi_about_model));
        assertEquals("V1.2.0", text(about, R.id.hi_about_softversion));
    }
}
