/*
 * Drives the album screen end to end under Robolectric against the camera started by
 * Phone.startCamera("nova"). Each test connects, goes through the live view into
 * CameraPhotosActivity, then taps rows, buttons and dialogs. It checks the camera's file list, the
 * copies saved on the phone, and which activity starts next. Setup starts a camera and grants
 * permissions for every test, and the @After method closes it, so no test works on another's
 * camera. Helpers find a tab's list by its fragment's "tab" argument, lay the list out so rows
 * exist, and call Phone.pass after each action so queued work and camera requests can finish
 * before anything is checked.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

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
import org.robolectric.shadows.ShadowToast;

import app.base.tools.StorageUtil;
import app.nova.settings.PhotoFileAdapter;
import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs.NovaFilesFragment;
import com.dueeeke.videoplayer.player.IjkVideoView;
import standin.camera.CameraStandIn;
import standin.camera.NovaCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotosActivityTest {
    private CameraStandIn camera;
    private NovaCamera nova;

    @Before
    public void joinTheCamerasWifi() throws Exception {
        // AppConstants.videoMode is a static field, so the value carries over to later tests in
        // the same process; it is set before the camera starts and before any connection is made.
        AppConstants.videoMode = true;
        camera = Phone.startCamera("nova");
        nova = camera.nova();
        Phone.grantPermissions();
    }

    @After
    public void close() throws Exception {
        // @After runs even when a test fails, so the camera is closed after every test.
        camera.close();
    }

    /** From home, as a user: connect, stop the recording, open the album from the live view. */
    private CameraPhotosActivity openAlbum() throws Exception {
        Activity live = Phone.connect();
        tap(live, R.id.cv_live_record);
        tap(live, R.id.cv_live_galley);
        // Waits up to 2000 ms for the activity the gallery tap starts. The cast fails with
        // ClassCastException if the live view started anything other than the album.
        CameraPhotosActivity album = (CameraPhotosActivity) Phone.open(Phone.nextStartedActivity(2000));
        // The 1500 ms gives the album time to fetch the listing and fill all tabs before any tab
        // is read.
        Phone.pass(1500);
        return album;
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The 600 ms after every click lets the click's handler and any request it sends finish
        // before the next step looks at the screen.
        Phone.pass(600);
    }

    private static RecyclerView list(CameraPhotosActivity album, int tab) {
        // The tab is matched by the int stored under "tab" in each fragment's arguments, so every
        // fragment held by the manager needs arguments. If no fragment matches, the AssertionError
        // names the tab.
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("tab") == tab) {
                return fragment.getView().findViewById(R.id.rv_files);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<String> names(CameraPhotosActivity album, int tab) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter's list rather than from laid-out rows, so off-screen
        // entries are included, in the adapter's order.
        for (CalveRelFile file : ((PhotoFileAdapter) list(album, tab).getAdapter()).getFiles()) {
            names.add(file.getName());
        }
        return names;
    }

    /** Taps a row of a tab: opens the file, or picks it while selecting. */
    private static void tapRow(CameraPhotosActivity album, int tab, int position) throws Exception {
        RecyclerView list = list(album, tab);
        // A RecyclerView creates view holders only after it is measured and laid out. The exact
        // 1080×1920 size makes the early rows exist. For a position that is not laid out,
        // findViewHolderForAdapterPosition returns null and the click below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.pass(300);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static File downloaded(String folder, String name) {
        return new File(StorageUtil.downloadDir(folder), name);
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
    }

    @Test
    public void listsTheCamerasFilesByTypeWithNameTimeAndSize() throws Exception {
        // a front camera's video is an ordinary one, though its name holds "RO"
        nova.write("Movie/2026_1216_083500_FRONT.MP4", "video".getBytes(StandardCharsets.UTF_8));
        // The extra video is written before the album opens, so it is in the listing the album
        // fetches.
        CameraPhotosActivity album = openAlbum();

        // Each tab lists newest first by the time in the file name. The written video sorts first
        // in tab 1 because its time is the latest.
        assertEquals(Arrays.asList("2026_1216_083400_005.JPG", "2026_1216_083100_004.JPG"), names(album, 0));
        assertEquals(Arrays.asList("2026_1216_083500_FRONT.MP4", "2026_1216_083300_002.MP4", "2026_1216_083000_001.MP4"), names(album, 1));
        assertEquals(Arrays.asList("2026_1216_083200_003.MP4"), names(album, 2));

        // tapRow is used here to lay tab 1's list out so the holder at position 2 exists. What the
        // tap opens is not checked.
        tapRow(album, 1, 2);
        View row = list(album, 1).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2026_1216_083000_001.MP4", text(row, R.id.tv_file_name));
        // The time shown is built from the digits in the file name and formatted as year/month/day
        // hour:minute:second.
        assertEquals("2026/12/16 08:30:00", text(row, R.id.tv_file_time));
        assertFalse(text(row, R.id.tv_file_size).isEmpty());
    }

    @Test
    public void opensAPhotoDownloadsItAndDeletesIt() throws Exception {
        CameraPhotosActivity album = openAlbum();
        // The album is not selecting, so tapping row 1 of the photo tab (the older photo) opens it
        // in the viewer instead of picking it.
        tapRow(album, 0, 1);
        Intent intent = Phone.nextStartedActivity(500);
        assertEquals(NewCameraImageActivity.class.getName(), intent.getComponent().getClassName());
        NewCameraImageActivity photo = (NewCameraImageActivity) Phone.open(intent);
        Phone.pass(1500);
        assertEquals("2026_1216_083100_004.JPG", text(photo, R.id.ijk_path_name));
        assertNotNull(((ImageView) photo.findViewById(R.id.img_camera)).getDrawable());
        // The progress bar being GONE shows that the image finished loading.
        assertEquals(View.GONE, photo.findViewById(R.id.pb_pic_browse).getVisibility());

        tap(photo, R.id.image_down);
        Phone.pass(1000);
        // The download copies the camera's bytes unchanged into the phone's Photo download folder.
        assertArrayEquals(nova.content("2026_1216_083100_004.JPG"),
                Files.readAllBytes(downloaded("Photo", "2026_1216_083100_004.JPG").toPath()));
        // After 2000 ms, a second tap on download shows the file-exists toast instead of saving
        // the file again.
        Phone.pass(2000);
        tap(photo, R.id.image_down);
        assertEquals(Phone.app().getString(R.string.album_file_exist), ShadowToast.getTextOfLatestToast());

        tap(photo, R.id.image_del);
        confirm();
        assertFalse(nova.files().contains("2026_1216_083100_004.JPG"));
        // After the delete is confirmed, the viewer finishes with result code -8 and an "index"
        // extra equal to the row's position (1), which is returned to the album.
        assertEquals(-8, shadowOf(photo).getResultCode());
        assertEquals(1, shadowOf(photo).getResultIntent().getIntExtra("index", -1));
        assertTrue(photo.isFinishing());
    }

    @Test
    public void playsAVideoDownloadsItAndDeletesItOnTheCamera() throws Exception {
        CameraPhotosActivity album = openAlbum();
        // Position 0 of the video tab is the newest video. The player gets that file's path on the
        // camera's HTTP server and starts playing at once.
        tapRow(album, 1, 0);
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(300);
        IjkVideoView video = player.findViewById(R.id.video_view);
        assertEquals("2026_1216_083300_002.MP4", text(player, R.id.ijk_path_name));
        assertEquals("http://192.168.1.254/Novatek/Movie/2026_1216_083300_002.MP4", video.getUrl());
        assertTrue(video.isPlaying());

        tap(player, R.id.video_down);
        Phone.pass(1000);
        assertArrayEquals(nova.content("2026_1216_083300_002.MP4"),
                Files.readAllBytes(downloaded("Movie", "2026_1216_083300_002.MP4").toPath()));

        Phone.pass(2000);
        tap(player, R.id.video_del);
        confirm();
        assertFalse(nova.files().contains("2026_1216_083300_002.MP4"));
        // Deleting a video finishes the player with the same -8 result code as the photo viewer;
        // no index extra is checked here.
        assertEquals(-8, shadowOf(player).getResultCode());
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadsTheSelectedFilesSkippingThoseAlreadyOnThePhone() throws Exception {
        // A file with the same name as the older video is saved first with different bytes, so the
        // test can show that the batch download leaves it untouched.
        File already = downloaded("Movie", "2026_1216_083000_001.MP4");
        already.getParentFile().mkdirs();
        Files.write(already.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        CameraPhotosActivity album = openAlbum();
        ((com.flyco.tablayout.CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        Phone.pass(300);

        tap(album, R.id.re_select);
        tapRow(album, 1, 0);
        tapRow(album, 1, 1);
        // Picking rows 0 and 1 while selecting sets the counter to the number of picked files,
        // here 2.
        assertEquals("2", text(album, R.id.text_digital));
        tap(album, R.id.lien_down);
        Phone.pass(1500);

        assertArrayEquals(nova.content("2026_1216_083300_002.MP4"),
                Files.readAllBytes(downloaded("Movie", "2026_1216_083300_002.MP4").toPath()));
        // The file already on the phone still holds "kept", so it was skipped rather than
        // overwritten, and the success toast still appears for the batch.
        assertEquals("kept", new String(Files.readAllBytes(already.toPath()), StandardCharsets.UTF_8));
        assertEquals(Phone.app().getString(R.string.success_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesTheSelectedFilesAndBackLeavesSelectingThenTheAlbum() throws Exception {
        CameraPhotosActivity album = openAlbum();
        tap(album, R.id.re_select);
        tapRow(album, 0, 0);
        tapRow(album, 0, 1);
        tap(album, R.id.lien_del);
        // A batch delete runs without a confirm dialog, unlike the viewer's single delete, so the
        // test only waits.
        Phone.pass(1000);

        assertFalse(nova.files().contains("2026_1216_083400_005.JPG"));
        assertFalse(nova.files().contains("2026_1216_083100_004.JPG"));
        assertTrue(names(album, 0).isEmpty());
        // After the delete, the album leaves selecting and the button text goes back to
        // album_select.
        assertEquals(Phone.app().getString(R.string.album_select), text(album, R.id.txt_select));

        tap(album, R.id.re_select);
        // With selecting on, the first back only turns it off and the album stays open.
        album.onBackPressed();
        assertEquals(Phone.app().getString(R.string.album_select), text(album, R.id.txt_select));
        assertFalse(album.isFinishing());
        // The second back starts LiveNovaActivity with NovaCamera.LIVE_LINK as its browse url and
        // finishes the album.
        album.onBackPressed();
        Intent live = Phone.nextStartedActivity(500);
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(NovaCamera.LIVE_LINK, live.getStringExtra("arg_key_file_browse_url"));
        assertTrue(album.isFinishing());
    }
}
