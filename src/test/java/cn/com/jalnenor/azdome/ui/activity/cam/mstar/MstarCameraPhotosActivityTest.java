/*
 * Robolectric tests that drive the album screen of an "mstar" camera through its buttons, tabs and
 * list rows. Before each test the camera is started and permissions are granted. openAlbum then
 * connects, stops the recording and opens the album. The list helpers give each tab's RecyclerView
 * a fixed layout, so that rows can be read and tapped. Assertions compare the screen with the
 * camera's file set and content exposed by mstar, and with files written to the download folders.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.tools.StorageUtil;
import app.ui.resolution.SelectableList;
import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import com.flyco.tablayout.CommonTabLayout;
import standin.camera.CameraStandIn;
import standin.camera.MStarCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MstarCameraPhotosActivityTest {
    /**
     * Tab index 0, 1 and 2 map to these fragment classes in this order. list() compares classes
     * exactly, so a subclass of one of them would not be found.
     */
    private static final Class<?>[] TABS = {MstarDashCameraFragment.class, MstarDashVideoFragment.class, MstarDashEmerFragment.class};
    private CameraStandIn camera;
    /**
     * Gives the camera's paths and file bytes, which tests compare with what the app lists,
     * downloads and deletes.
     */
    private MStarCamera mstar;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        // Runs before each test. The matching close() runs under @After even when a test fails, so
        // each test works with the camera it started here.
        camera = Phone.startCamera("mstar");
        mstar = camera.mstar();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    /** From home, as a user: connect, stop the recording the live view starts, open the album. */
    private MstarCameraPhotosActivity openAlbum() throws Exception {
        // Connecting lands on the live view. The record tap stops the recording that the view
        // started, and only then is the gallery opened.
        Activity live = Phone.connect();
        Phone.pass(1500);
        tap(live, R.id.cv_live_record);
        tap(live, R.id.cv_live_galley);
        // The cast throws ClassCastException if the next started screen is not the album.
        MstarCameraPhotosActivity album = (MstarCameraPhotosActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(2000);
        return album;
    }

    private static RecyclerView list(MstarCameraPhotosActivity album, int tab) {
        // Searches every attached fragment for the one whose class is TABS[tab]. An index above 2
        // fails on the array before reaching the AssertionError below.
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[tab]) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_files);
                // Measures and lays out the list at exactly 1080 by 800 pixels on every call. This
                // creates view holders for the rows that fit, which tapRow and the thumbnail check
                // need. Rows outside those 800 pixels get no holder.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 800);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<String> names(MstarCameraPhotosActivity album, int tab) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter's device list, not from views, so rows that were never laid
        // out are still counted. The adapter must be a SelectableList or the cast throws.
        for (HiCameraDevice device : ((SelectableList) list(album, tab).getAdapter()).getDevices()) {
            names.add(device.getStrFileName());
        }
        return names;
    }

    private static void tapRow(MstarCameraPhotosActivity album, int tab, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a row outside the laid-out area, and the
        // click then throws NullPointerException.
        list(album, tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.pass(300);
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(700);
    }

    private static void showTab(MstarCameraPhotosActivity album, int tab) throws Exception {
        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(tab).performClick();
        Phone.pass(300);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
    }

    private static File downloaded(String folder, String name) {
        // Tests use "Photo" for pictures and "Movie" for videos as the folder argument.
        return new File(StorageUtil.downloadDir(folder), name);
    }

    @Test
    public void listsPhotosPageByPageWithTheRearCamerasUntilAShortPage() throws Exception {
        MstarCameraPhotosActivity album = openAlbum();
        assertEquals(3, ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildCount());
        // the first front page (20) and the rear camera's photos, newest first
        List<String> names = names(album, 0);
        // 23 rows is a first front page of 20 plus the 3 rear photos, per the comment above.
        assertEquals(23, names.size());
        assertEquals("IMG_20261216_090200_R.JPG", names.get(0));
        assertEquals("IMG_20261216_080500_F.JPG", names.get(22));
        Phone.pass(1000);
        assertNotNull(((ImageView) list(album, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_file_thumb)).getDrawable());

        // Scrolling far past the end makes the list ask for the next page. 28 is 23 plus a page of
        // 5, fewer than 20, which is what marks it short.
        list(album, 0).scrollBy(0, 100_000);
        Phone.pass(1500);
        names = names(album, 0);
        assertEquals(28, names.size());
        assertEquals("IMG_20261216_080000_F.JPG", names.get(27));
        // that page was short: the list has ended
        list(album, 0).scrollBy(0, 100_000);
        Phone.pass(1500);
        assertEquals(28, names(album, 0).size());
    }

    @Test
    public void opensAPhotoInTheBrowserDownloadsAndDeletesIt() throws Exception {
        MstarCameraPhotosActivity album = openAlbum();
        tapRow(album, 0, 0);
        Intent intent = Phone.nextStartedActivity(500);
        assertEquals(0, intent.getIntExtra("arg_key_file_browse_file_pos", -1));
        MstarCameraImageBrowseActivity browse = (MstarCameraImageBrowseActivity) Phone.open(intent);
        // The hint shows position plus one over the list size: row 0 of 23 reads "1 / 23".
        assertEquals("1 / 23", text(browse, R.id.image_hint));

        tap(browse, R.id.image_down);
        Phone.pass(1000);
        String path = "/SD/Photo/R/IMG_20261216_090200_R.JPG";
        // The downloaded file must match the camera's bytes exactly.
        assertArrayEquals(mstar.content(path), Files.readAllBytes(downloaded("Photo", "IMG_20261216_090200_R.JPG").toPath()));

        tap(browse, R.id.image_del);
        confirm();
        // Confirming the delete must remove the file from the camera itself, not just from the
        // list.
        assertFalse(mstar.files().contains(path));
        assertEquals(-8, shadowOf(browse).getResultCode());
        assertTrue(browse.isFinishing());
    }

    @Test
    public void listsVideosAndEmergencyVideosAndPlaysOne() throws Exception {
        MstarCameraPhotosActivity album = openAlbum();
        // The video tab lists front files first, then the rear file. The emergency tab has one
        // entry.
        assertEquals(Arrays.asList("FILE_20261216_084000_F.MP4", "FILE_20261216_083000_F.MP4", "FILE_20261216_083000_R.MP4"), names(album, 1));
        assertEquals(Arrays.asList("FILE_20261216_085000_F.MP4"), names(album, 2));

        showTab(album, 1);
        // Row 2 is the third video, the rear one. The intent must carry that file's URL on the
        // camera.
        tapRow(album, 1, 2);
        Intent intent = Phone.nextStartedActivity(500);
        assertEquals("http://192.72.1.1/SD/Normal/R/FILE_20261216_083000_R.MP4", intent.getStringExtra("arg_key_file_browse_url"));
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(intent);
        Phone.pass(300);
        assertEquals("FILE_20261216_083000_R.MP4", text(player, R.id.ijk_path_name));
        tap(player, R.id.video_del);
        confirm();
        // Deleting from the player must remove the file from the camera.
        assertFalse(mstar.files().contains("/SD/Normal/R/FILE_20261216_083000_R.MP4"));
    }

    @Test
    public void downloadsAndDeletesTheSelectedPhotosAndVideos() throws Exception {
        // A local file with the same name as the second selected photo is written beforehand.
        // After the download it must still read "kept", so an existing file is left as it is.
        File already = downloaded("Photo", "IMG_20261216_090100_R.JPG");
        already.getParentFile().mkdirs();
        Files.write(already.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        MstarCameraPhotosActivity album = openAlbum();
        tap(album, R.id.re_select);
        tapRow(album, 0, 0);
        tapRow(album, 0, 1);
        // The counter shows how many rows are selected: two taps give "2".
        assertEquals("2", text(album, R.id.text_digital));
        tap(album, R.id.lien_down);
        Phone.pass(2000);
        assertArrayEquals(mstar.content("/SD/Photo/R/IMG_20261216_090200_R.JPG"),
                Files.readAllBytes(downloaded("Photo", "IMG_20261216_090200_R.JPG").toPath()));
        assertEquals("kept", new String(Files.readAllBytes(already.toPath()), StandardCharsets.UTF_8));

        tap(album, R.id.lien_del);
        Phone.pass(2000);
        assertFalse(mstar.files().contains("/SD/Photo/R/IMG_20261216_090200_R.JPG"));
        assertFalse(mstar.files().contains("/SD/Photo/R/IMG_20261216_090100_R.JPG"));
        // selecting ends and the camera is asked again
        assertEquals(Phone.app().getString(R.string.album_select), text(album, R.id.txt_select));
        // The list is fetched again after the delete: 23 minus the 2 deleted rear photos leaves
        // 21.
        assertEquals(21, names(album, 0).size());

        showTab(album, 1);
        tap(album, R.id.re_select);
        tapRow(album, 1, 0);
        tap(album, R.id.lien_down);
        Phone.pass(2000);
        assertArrayEquals(mstar.content("/SD/Normal/F/FILE_20261216_084000_F.MP4"),
                Files.readAllBytes(downloaded("Movie", "FILE_20261216_084000_F.MP4").toPath()));
        // A finished download also ends selecting, and the select label returns.
        assertEquals(Phone.app().getString(R.string.album_select), text(album, R.id.txt_select));

        tap(album, R.id.re_select);
        // Rows 0 and 2 are the first front video and the rear video. Deleting them leaves only the
        // remaining front video, both in the tab and in the camera's Normal folder.
        tapRow(album, 1, 0);
        tapRow(album, 1, 2);
        tap(album, R.id.lien_del);
        Phone.pass(1000);
        assertEquals(Arrays.asList("FILE_20261216_083000_F.MP4"), names(album, 1));
        assertEquals(Arrays.asList("/SD/Normal/F/FILE_20261216_083000_F.MP4"), filesIn("/SD/Normal/"));
    }

    /**
     * Keeps the camera's paths that start with the given prefix, in the order mstar.files()
     * returns them.
     */
    private List<String> filesIn(String folder) {
        List<String> files = new ArrayList<>();
        for (String file : mstar.files()) {
            if (file.startsWith(folder)) {
                files.add(file);
            }
        }
        return files;
    }

    @Test
    public void backLeavesSelectingFirstThenReturnsToTheLiveView() throws Exception {
        MstarCameraPhotosActivity album = openAlbum();
        tap(album, R.id.re_select);
        // The first back tap only leaves selecting: the album stays open and the select label
        // returns.
        tap(album, R.id.img_back);
        assertFalse(album.isFinishing());
        assertEquals(Phone.app().getString(R.string.album_select), text(album, R.id.txt_select));

        // The second back tap starts the live view with its stream URL and finishes the album.
        tap(album, R.id.img_back);
        Intent intent = Phone.nextStartedActivity(500);
        assertEquals(LiveMStarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", intent.getStringExtra("arg_key_file_browse_url"));
        assertTrue(album.isFinishing());
    }
}
