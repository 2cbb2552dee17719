/*
 * Robolectric tests of the login screen and of RegisterActivity, each run with a camera started as
 * "none" and closed afterwards. The first test taps the two labels and checks which ViewPager page
 * is shown. The second starts the registration countdown, checks that it ticks and locks its
 * label, then hands the screen an empty phone-model answer through RegisterPhoneConsumer and
 * expects the activity to finish.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.azdome.test.RegisterPhoneConsumer;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class PersonalLogActivityTest {
    private CameraStandIn camera;

    @Before
    public void start() throws Exception {
        camera = Phone.startCamera("none");
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    @Test
    public void theTwoLabelsSwitchBetweenLoginAndRegistration() throws Exception {
        Activity screen = Phone.open(new Intent(Phone.app(), PersonalLogActivity.class));
        ViewPager pages = screen.findViewById(R.id.view_pager);
        // Registration is page 1 and login page 0; checking 1 before 0 shows the login label
        // really moves the pager back rather than leaving it where it started.
        screen.findViewById(R.id.personal_registered).performClick();
        Phone.pass(700);
        assertEquals(1, pages.getCurrentItem());
        screen.findViewById(R.id.personal_login).performClick();
        Phone.pass(700);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void registrationCountsDownAndAnAnswerEndsIt() throws Exception {
        RegisterActivity screen = (RegisterActivity) Phone.open(new Intent(Phone.app(), RegisterActivity.class));
        TextView countdown = screen.findViewById(R.id.cv_register_countdown);
        countdown.performClick();
        Phone.pass(2100);
        // After the click and Phone.pass(2100) the label must read "58 s", with a space before the
        // s, and be disabled while counting.
        assertEquals("58 s", countdown.getText().toString());
        assertFalse(countdown.isEnabled());
        // A default ApiPhoneModel with no fields set is enough to end registration: the screen
        // must be finishing straight after accept, with no further pass.
        new RegisterPhoneConsumer(screen).accept(new ApiPhoneModel());
        assertTrue(screen.isFinishing());
    }
}
