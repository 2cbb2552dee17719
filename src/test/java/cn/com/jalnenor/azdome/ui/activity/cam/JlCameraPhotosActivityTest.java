/*
 * Drives JlCameraPhotosActivity for the camera started as "jl", connected through
 * Phone.connectThroughService. The album's CameraAdapter mixes date headings with file rows, so
 * positions in the tests count headings too: in the photo tab, position 0 is a heading and
 * positions 1 and 2 are photos. list() lays out every list it returns, so row() and tapRow() can
 * reach holders by adapter position even after the data changes. The tests cover listing with
 * thumbnails and downloaded marks, opening files in the viewer and player, batch download and
 * delete, back navigation, and saving a marked part of a video.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import app.ui.adapter.CameraAdapter;
import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import com.flyco.tablayout.CommonTabLayout;
import standin.camera.CameraStandIn;
import standin.camera.JlCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JlCameraPhotosActivityTest {
    /**
     * The camera-side folder prefix. It is used both after the host in HTTP URLs and in the
     * camera's file list, so one constant keeps the two in step.
     */
    private static final String DCIM = "mnt/sdcard/DCIM/F/";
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

    /** From home, as a user: connect, stop the recording, open the album from the live view. */
    private JlCameraPhotosActivity openAlbum() throws Exception {
        Activity live = Phone.connectThroughService();
        tap(live, R.id.cv_live_record);
        tap(live, R.id.cv_live_galley);
        // Waits up to 3000 ms for the album to start after the gallery tap.
        JlCameraPhotosActivity album = (JlCameraPhotosActivity) Phone.open(Phone.nextStartedActivity(3000));
        Phone.pass(1500);
        return album;
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Waits 700 ms after each tap, 100 ms more than the nova album test.
        Phone.pass(700);
    }

    private static RecyclerView list(JlCameraPhotosActivity album, int tab) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("tab") == tab) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_files);
                // Measured and laid out on every call, so holders match the adapter's current data
                // after downloads or deletes.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The rows: a date heading as the date, a file as its name. */
    private static List<String> rows(JlCameraPhotosActivity album, int tab) {
        List<String> rows = new ArrayList<>();
        for (JlCameraDevice device : ((CameraAdapter) list(album, tab).getAdapter()).getDevices()) {
            // isTime marks a heading entry, which is reported by its date text; every other entry
            // is reported by its file name.
            rows.add(device.isTime() ? device.getStrNameTime() : device.getStrFileName());
        }
        return rows;
    }

    private static View row(JlCameraPhotosActivity album, int tab, int position) {
        return list(album, tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(JlCameraPhotosActivity album, int tab, int position) throws Exception {
        row(album, tab, position).performClick();
        Phone.pass(300);
    }

    private static void showTab(JlCameraPhotosActivity album, int tab) throws Exception {
        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(tab).performClick();
        Phone.pass(300);
    }

    @Test
    public void listsFilesByTypeUnderTheirDatesWithThumbnailsAndMarksDownloadedOnes() throws Exception {
        // The newer video is saved on the phone first, so the album can mark it as already
        // downloaded.
        File already = new File(StorageUtil.downloadDir("Movie"), "VID_20261216_083000.MOV");
        already.getParentFile().mkdirs();
        Files.write(already.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        JlCameraPhotosActivity album = openAlbum();
        assertEquals(Arrays.asList("2026-12-16", "IMG_20261216_083200.JPG", "IMG_20261216_083100.JPG"), rows(album, 0));
        // Each date heading is followed by that date's files, and the newer date comes first.
        assertEquals(Arrays.asList("2026-12-16", "VID_20261216_083000.MOV", "2026-12-15", "VID_20261215_180000.MOV"), rows(album, 1));
        assertEquals(Arrays.asList("2026-12-16", "SOS_20261216_085000.MOV"), rows(album, 2));
        assertEquals("2026-12-16", ((TextView) row(album, 1, 0).findViewById(R.id.item_title_time)).getText().toString());

        // the video's first frame, taken by ffmpeg, is its thumbnail
        row(album, 1, 1);
        Phone.pass(3000);
        assertTrue(new File(StorageUtil.cacheDir, "VID_20261216_083000.jpg").length() > 0);
        assertNotNull(((ImageView) row(album, 1, 1).findViewById(R.id.iv_item_image)).getDrawable());

        // Tab 1 is shown before selecting starts, so the selection marks appear on the video rows.
        showTab(album, 1);
        tap(album, R.id.re_select);
        // While selecting, gallery_rep is visible on the video already on the phone (row 1) and
        // hidden on the one that is not (row 3).
        assertEquals(View.VISIBLE, row(album, 1, 1).findViewById(R.id.gallery_rep).getVisibility());
        assertEquals(View.GONE, row(album, 1, 3).findViewById(R.id.gallery_rep).getVisibility());
    }

    @Test
    public void opensAPhotoInTheViewerAndAVideoInThePlayer() throws Exception {
        JlCameraPhotosActivity album = openAlbum();
        tapRow(album, 0, 1);
        Intent photo = Phone.nextStartedActivity(500);
        assertEquals(NewCameraImageActivity.class.getName(), photo.getComponent().getClassName());
        // The viewer gets the file's address on the camera's HTTP server: the host, DCIM, the
        // PHOTO folder, then the name, under the arg_key_file_browse_file_url extra.
        assertEquals("http://192.168.1.1:8080/" + DCIM + "PHOTO/IMG_20261216_083200.JPG", photo.getStringExtra("arg_key_file_browse_file_url"));
        NewCameraImageActivity viewer = (NewCameraImageActivity) Phone.open(photo);
        Phone.pass(500);
        tap(viewer, R.id.image_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(1000);
        // Deleting from the viewer removes the file from the camera, using the same path as the
        // URL minus the host.
        assertFalse(jl.files().contains(DCIM + "PHOTO/IMG_20261216_083200.JPG"));

        showTab(album, 1);
        tapRow(album, 1, 3);
        Intent video = Phone.nextStartedActivity(500);
        assertEquals(NewIjkPlayerActivity.class.getName(), video.getComponent().getClassName());
        // A video goes to the player under arg_key_file_browse_url, with a path in the VIDEO
        // folder. Row 3 is the video under the older date heading.
        assertEquals("http://192.168.1.1:8080/" + DCIM + "VIDEO/VID_20261215_180000.MOV", video.getStringExtra("arg_key_file_browse_url"));
    }

    @Test
    public void downloadsAndDeletesTheSelectedFiles() throws Exception {
        JlCameraPhotosActivity album = openAlbum();
        showTab(album, 1);
        tap(album, R.id.re_select);
        // Rows 1 and 3 are the two videos; rows 0 and 2 are headings and are not picked.
        tapRow(album, 1, 1);
        tapRow(album, 1, 3);
        tap(album, R.id.lien_down);
        Phone.pass(3000);
        assertArrayEquals(jl.content(DCIM + "VIDEO/VID_20261215_180000.MOV"),
                Files.readAllBytes(new File(StorageUtil.downloadDir("Movie"), "VID_20261215_180000.MOV").toPath()));
        // Only the older video's bytes are compared. After the download, the album leaves
        // selecting and the button shows album_select again.
        assertEquals(Phone.app().getString(R.string.album_select), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());

        showTab(album, 0);
        tap(album, R.id.re_select);
        tapRow(album, 0, 1);
        tapRow(album, 0, 2);
        tap(album, R.id.lien_del);
        Phone.pass(1000);
        assertFalse(jl.files().contains(DCIM + "PHOTO/IMG_20261216_083200.JPG"));
        assertFalse(jl.files().contains(DCIM + "PHOTO/IMG_20261216_083100.JPG"));
        // Once both photos are deleted, the date heading is still listed on its own.
        assertEquals(Arrays.asList("2026-12-16"), rows(album, 0));
    }

    @Test
    public void backReturnsToTheLiveView() throws Exception {
        JlCameraPhotosActivity album = openAlbum();
        album.onBackPressed();
        Phone.pass(500);
        Intent live = Phone.nextStartedActivity(500);
        assertEquals(LiveJlActivity.class.getName(), live.getComponent().getClassName());
        // Back starts LiveJlActivity with the camera's RTSP live address as its browse url and
        // finishes the album.
        assertEquals("rtsp://192.168.1.1:554/264_rt/XXX.sd", live.getStringExtra("arg_key_file_browse_url"));
        assertTrue(album.isFinishing());
    }

    @Test
    public void cutsTheMarkedPartOfACameraVideoInThePlayer() throws Exception {
        JlCameraPhotosActivity album = openAlbum();
        showTab(album, 1);
        tapRow(album, 1, 3);
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(300);
        // The control is reached by position in the player's view tree, the first child of
        // video_view's first child. It is clicked twice 1000 ms apart, and the second click shows
        // a confirm dialog.
        View cut = ((ViewGroup) ((ViewGroup) player.findViewById(R.id.video_view)).getChildAt(0)).getChildAt(0);
        cut.performClick();
        Phone.pass(1000);
        cut.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved part goes into the Movie download folder, named after the video with a _000000
        // suffix before the extension.
        File part = new File(StorageUtil.downloadDir("Movie"), "VID_20261215_180000_000000.MOV");
        // Polls in 100 ms steps, up to 10000 ms, until the latest toast equals the saved part's
        // path. The assertion after the loop fails if that toast never came.
        for (int t = 0; t < 10000 && !part.getPath().equals(ShadowToast.getTextOfLatestToast()); t += 100) {
            Phone.pass(100);
        }
        assertEquals(part.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(part.length() > 0);
    }
}
