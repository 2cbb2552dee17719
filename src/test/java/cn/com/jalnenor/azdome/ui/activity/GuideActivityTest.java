/*
 * Checks the guide screen: it has three pages, the start button stays hidden until the last page,
 * and the button opens home and closes the guide. The before hook calls Phone.startCamera with
 * family none, which also resets the app folders and the screens and services left by earlier
 * tests.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import standin.camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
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
    public void showsThreePagesAndTheLastPagesStartButtonOpensHome() throws Exception {
        Activity guide = Phone.open(new Intent(Phone.app(), GuideActivity.class));
        ViewPager pages = guide.findViewById(R.id.splase_viewpager);
        View start = guide.findViewById(R.id.splase_start_btn);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // Index 2 is the last of the three pages; the pass lets the main looper run the page
        // change before the visibility check.
        pages.setCurrentItem(2);
        Phone.pass(300);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
