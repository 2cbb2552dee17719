/*
 * Robolectric tests drive the album opened from the live view of the camera that
 * Phone.startCamera("hi") brings up, over a photo tab, a video tab and an emergency-video tab.
 * openAlbum taps the gallery button. list finds a tab's fragment by its "tab" argument and lays
 * out its RecyclerView so rows exist, and names reads the file names from that list's adapter. The
 * tests open, download, select and delete files, then compare the phone's download folders and
 * hi.files with what should remain.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import com.flyco.tablayout.CommonTabLayout;
import standin.camera.CameraStandIn;
import standin.camera.HiCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HiCameraPhotosActivityTest {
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

    /** From home, as a user: connect, open the album from the live view. */
    private HiCameraPhotosActivity openAlbum() throws Exception {
        Activity live = Phone.connect();
        Phone.pass(1500);
        live.findViewById(R.id.cv_live_galley).performClick();
        HiCameraPhotosActivity album = (HiCameraPhotosActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(1500);
        return album;
    }

    /**
     * Every fragment must carry arguments, or getArguments() returns null and the loop throws.
     * Measuring and laying out at 1080x1920 makes the rows exist for
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView list(HiCameraPhotosActivity album, int tab) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("tab") == tab) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_files);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Names come back in the adapter's order, not sorted. The paths deleted later show that the
     * video tab lists the front_norm files before the back_norm one.
     */
    private static List<String> names(HiCameraPhotosActivity album, int tab) {
        List<String> names = new ArrayList<>();
        for (HiCameraDevice device : ((SelectableList) list(album, tab).getAdapter()).getDevices()) {
            names.add(device.getStrFileName());
        }
        return names;
    }

    /**
     * Holder lookups need the layout that list performs on every call, so each tap sees the
     * current rows.
     */
    private static void tapRow(HiCameraPhotosActivity album, int tab, int position) throws Exception {
        list(album, tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.pass(300);
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(600);
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
    }

    @Test
    public void listsPhotosVideosFrontAndRearAndEmergencyVideosWithTheirTimesAndThumbnails() throws Exception {
        HiCameraPhotosActivity album = openAlbum();
        // Opening the album switches the camera to PLAYBACK. The back test expects NORM_REC once
        // the album is left.
        assertEquals("PLAYBACK", hi.workMode());

        assertEquals(Arrays.asList("2026_12_16_083100.JPG", "2026_12_16_083200.JPG", "2026_12_16_083101.JPG"), names(album, 0));
        assertEquals(Arrays.asList("2026_12_16_083000.MP4", "2026_12_16_084000.MP4", "2026_12_16_083001.MP4"), names(album, 1));
        assertEquals(Arrays.asList("2026_12_16_085000.MP4"), names(album, 2));
        View row = list(album, 1).findViewHolderForAdapterPosition(1).itemView;
        // The row shows the file's time from its name, with the date kept in underscores, then a
        // space, then the time with colons.
        assertEquals("2026_12_16 08:40:00", ((TextView) row.findViewById(R.id.tv_file_time)).getText().toString());
        // The thumbnail loads later than the row, so the extra pause comes before its drawable is
        // checked.
        Phone.pass(1000);
        assertNotNull(((ImageView) row.findViewById(R.id.iv_file_thumb)).getDrawable());
    }

    @Test
    public void opensAPhotoAndAVideoDownloadsAndDeletesThem() throws Exception {
        HiCameraPhotosActivity album = openAlbum();
        tapRow(album, 0, 0);
        NewCameraImageActivity photo = (NewCameraImageActivity) Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(1500);
        // The downloaded file must match the camera's bytes exactly. Photos go to the Photo folder
        // and videos to the Movie folder.
        tap(photo, R.id.image_down);
        Phone.pass(1000);
        assertArrayEquals(hi.content("front_photo/2026_12_16_083100.JPG"),
                Files.readAllBytes(new File(StorageUtil.downloadDir("Photo"), "2026_12_16_083100.JPG").toPath()));
        Phone.pass(2000);
        tap(photo, R.id.image_del);
        confirm();
        assertFalse(hi.files().contains("front_photo/2026_12_16_083100.JPG"));
        // After the photo is deleted, the viewer must have set result code -8.
        assertEquals(-8, shadowOf(photo).getResultCode());

        tapRow(album, 1, 2);
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(300);
        assertEquals("2026_12_16_083001.MP4", ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        tap(player, R.id.video_down);
        Phone.pass(1000);
        assertArrayEquals(hi.content("back_norm/2026_12_16_083001.MP4"),
                Files.readAllBytes(new File(StorageUtil.downloadDir("Movie"), "2026_12_16_083001.MP4").toPath()));
        Phone.pass(2000);
        tap(player, R.id.video_del);
        confirm();
        assertFalse(hi.files().contains("back_norm/2026_12_16_083001.MP4"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadsTheSelectedSkippingThoseOnThePhoneThenDeletesTheSelected() throws Exception {
        // An emergency file already in the Ro folder with the text "kept" must survive the
        // download, because files already on the phone are skipped rather than overwritten.
        File already = new File(StorageUtil.downloadDir("Ro"), "2026_12_16_085000.MP4");
        already.getParentFile().mkdirs();
        Files.write(already.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        HiCameraPhotosActivity album = openAlbum();
        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        Phone.pass(300);
        // re_select starts selecting, so the following row taps toggle selection rather than
        // opening files.
        tap(album, R.id.re_select);
        tapRow(album, 1, 0);
        tapRow(album, 1, 1);
        tap(album, R.id.lien_down);
        Phone.pass(3000);
        assertArrayEquals(hi.content("front_norm/2026_12_16_084000.MP4"),
                Files.readAllBytes(new File(StorageUtil.downloadDir("Movie"), "2026_12_16_084000.MP4").toPath()));
        // the video tab's download ends the selecting
        assertEquals(Phone.app().getString(R.string.album_select), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());

        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(2).performClick();
        Phone.pass(300);
        tap(album, R.id.re_select);
        tapRow(album, 2, 0);
        tap(album, R.id.lien_down);
        Phone.pass(1000);
        assertEquals("kept", new String(Files.readAllBytes(already.toPath()), StandardCharsets.UTF_8));

        // This tap is made before leaving the emergency tab. The video tab then gets its own fresh
        // selection.
        tap(album, R.id.re_select);
        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        Phone.pass(300);
        tap(album, R.id.re_select);
        tapRow(album, 1, 0);
        tapRow(album, 1, 2);
        // Deleting rows 0 and 2 of the video tab removes the front 083000 and rear 083001 files,
        // leaving only 084000 in the list.
        tap(album, R.id.lien_del);
        Phone.pass(1000);
        assertFalse(hi.files().contains("front_norm/2026_12_16_083000.MP4"));
        assertFalse(hi.files().contains("back_norm/2026_12_16_083001.MP4"));
        assertEquals(Arrays.asList("2026_12_16_084000.MP4"), names(album, 1));
    }

    @Test
    public void backPutsTheCameraBackToRecordingAndOpensTheLiveView() throws Exception {
        HiCameraPhotosActivity album = openAlbum();
        // Back must return the camera to NORM_REC and set APP_SET_PAGE to 0. It then opens
        // LiveHiActivity and finishes the album.
        album.onBackPressed();
        Phone.pass(1000);
        assertEquals("NORM_REC", hi.workMode());
        assertEquals("0", hi.common("APP_SET_PAGE"));
        assertEquals(LiveHiActivity.class.getName(), Phone.nextStartedActivity(500).getComponent().getClassName());
        assertTrue(album.isFinishing());
    }
}
