/*
 * Exercises the local album against files written into the phone's download folders before each
 * test: two photos in Photo, one video each in Movie and Ro. Each file carries a modification time
 * that sets its order. Tests open the album from home like a user and read each tab's rows through
 * the fragment's RecyclerView and its SelectableList adapter. They then follow the intents the
 * album starts to the photo viewer, the player, the share chooser and the trim screen. The trim
 * test needs ffmpeg and ffprobe on the machine: it builds a real 20-second video and measures the
 * part the app writes.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.base.tools.StorageUtil;
import app.ui.resolution.SelectableList;
import cn.com.jalnenor.azdome.Phone;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivity;
import cn.com.jalnenor.azdome.ui.widgets.video.RangeSeekBarView;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.library.rxbus.RxBus;
import com.flyco.tablayout.CommonTabLayout;
import standin.camera.CameraStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    /**
     * Maps a tab index to its fragment class: index 0 lists Photo files, 1 Movie and 2 Ro, as the
     * first test's assertions pin down.
     */
    private static final Class<?>[] TABS = {LocalCameraFragment.class, LocalVideoFragment.class, LocalEmerFragment.class};
    private CameraStandIn camera;

    @Before
    public void downloadedFilesOnThePhone() throws Exception {
        camera = Phone.startCamera("none");
        Phone.grantPermissions();
        put("Photo", "2026_1216_083100.JPG", 1000);
        put("Photo", "2026_1216_083200.JPG", 2000);
        put("Movie", "2026_1216_083000.MP4", 1000);
        put("Ro", "2026_1216_085000.MP4", 1000);
    }

    @After
    public void close() throws Exception {
        camera.close();
    }

    private static File put(String folder, String name, long time) throws Exception {
        // Writes the file name as its content and sets the modification time to a fixed base plus
        // time, so only the offsets decide order. For example, 083200 at +2000 lists before 083100
        // at +1000. Parent folders are created first since writing into a missing folder throws.
        File file = new File(StorageUtil.downloadDir(folder), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(1_800_000_000_000L + time);
        return file;
    }

    /** From home, as a user. */
    private LocalVideoActivity openAlbum() throws Exception {
        Activity home = Phone.open(new Intent(Phone.app(), MainActivity.class));
        home.findViewById(R.id.cv_main_local_album).performClick();
        // The album intent is taken from the started-activity queue and opened for real. The 1000
        // ms pause comes before rows are read.
        LocalVideoActivity album = (LocalVideoActivity) Phone.open(Phone.nextStartedActivity(1000));
        Phone.pass(1000);
        return album;
    }

    private static RecyclerView list(LocalVideoActivity album, int tab) {
        // Finds the tab's fragment and lays its list out at 1080x1920, because a RecyclerView that
        // has had no layout pass has bound no view holders and tapRow would get null. Throws
        // AssertionError when no fragment of that class is held.
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == TABS[tab]) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_files);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<String> names(LocalVideoActivity album, int tab) {
        List<String> names = new ArrayList<>();
        // Reads names from the adapter's device list rather than from bound rows, so rows outside
        // the laid-out area count too.
        for (HiCameraDevice file : ((SelectableList) list(album, tab).getAdapter()).getDevices()) {
            names.add(file.getStrFileName());
        }
        return names;
    }

    private static void tapRow(LocalVideoActivity album, int tab, int position) throws Exception {
        list(album, tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.pass(300);
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Phone.pass(700);
    }

    @Test
    public void listsThePhonesDownloadsNewestFirstByTab() throws Exception {
        LocalVideoActivity album = openAlbum();
        assertEquals(Arrays.asList("2026_1216_083200.JPG", "2026_1216_083100.JPG"), names(album, 0));
        assertEquals(Arrays.asList("2026_1216_083000.MP4"), names(album, 1));
        assertEquals(Arrays.asList("2026_1216_085000.MP4"), names(album, 2));

        // a file written elsewhere reloads the tabs, which list what a load lists
        put("Ro", "trip_2026_1216_086000.MP4", 2000);
        RxBus.getDefault().post(10008, 6);
        Phone.pass(500);
        // The new file's +2000 offset beats the older Ro file's +1000, so it must list first.
        assertEquals(Arrays.asList("trip_2026_1216_086000.MP4", "2026_1216_085000.MP4"), names(album, 2));
    }

    @Test
    public void selectsAndDeletesFilesFromThePhone() throws Exception {
        LocalVideoActivity album = openAlbum();
        // In select mode the action line shows, and row taps add to the selection instead of
        // opening files. The counter then reads 2.
        tap(album, R.id.re_select);
        assertEquals(View.VISIBLE, album.findViewById(R.id.line_display).getVisibility());
        tapRow(album, 0, 0);
        tapRow(album, 0, 1);
        assertEquals("2", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        // Deleting removes both selected photos from disk and from tab 0 and leaves the Movie
        // file. It also ends select mode: the label returns to album_select and the action line
        // hides.
        tap(album, R.id.lien_del);
        Phone.pass(500);
        assertFalse(new File(StorageUtil.downloadDir("Photo"), "2026_1216_083200.JPG").exists());
        assertFalse(new File(StorageUtil.downloadDir("Photo"), "2026_1216_083100.JPG").exists());
        assertTrue(names(album, 0).isEmpty());
        assertTrue(new File(StorageUtil.downloadDir("Movie"), "2026_1216_083000.MP4").exists());
        assertEquals(Phone.app().getString(R.string.album_select), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());
        assertEquals(View.GONE, album.findViewById(R.id.line_display).getVisibility());
    }

    @Test
    public void opensALocalPhotoAndALocalVideoAndSharesIt() throws Exception {
        LocalVideoActivity album = openAlbum();
        tapRow(album, 0, 0);
        // Outside select mode a row tap opens the photo viewer with the file's full path, and row
        // 0 is the newest photo, 083200.
        Intent photo = Phone.nextStartedActivity(500);
        assertEquals(NewCameraImageActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(new File(StorageUtil.downloadDir("Photo"), "2026_1216_083200.JPG").getPath(),
                photo.getStringExtra("arg_key_file_browse_file_url"));

        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        Phone.pass(300);
        // The second tab button selects the Movie tab, whose only row is the one video.
        tapRow(album, 1, 0);
        Intent video = Phone.nextStartedActivity(500);
        assertEquals(NewIjkPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The player is opened from the intent so its widgets can be read. The title shows the
        // file name without its folder.
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(video);
        Phone.pass(300);
        assertEquals("2026_1216_083000.MP4", ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());

        // a short video goes to the system's share sheet as a content address of the app's files
        tap(player, R.id.ijk_share);
        Intent chooser = Phone.nextStartedActivity(500);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        android.net.Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The path's ending ties the shared content address to this file in the Movie download
        // folder.
        assertTrue(shared.getPath().endsWith("/Lingdu/Movie/2026_1216_083000.MP4"));
    }

    /** Runs a tool of the machine and returns what it printed. */
    private static String run(String... command) throws Exception {
        // Output and errors share one temp file. The exit code is put before the text, so on
        // failure one assertion message shows both. Only exit code 0 makes the text start with
        // "0", and that digit is dropped: exit 0 with output "20.000000" returns "20.000000".
        File out = File.createTempFile("run", ".txt");
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
        String text = (process.waitFor() + new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8)).trim();
        assertTrue(text, text.startsWith("0"));
        return text.substring(1);
    }

    @Test
    public void trimsAPartOfALongVideoAndSharesIt() throws Exception {
        File video = new File(StorageUtil.downloadDir("Movie"), "2026_1216_090000.MP4");
        // ffmpeg renders a 20-second 160x90 solid blue clip at 10 frames a second, coded as mpeg4
        // with a group size of 1, so every frame is a key frame.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=blue:s=160x90:d=20:r=10", "-c:v", "mpeg4", "-g", "1", video.getPath());
        // The +5000 offset makes it the newest Movie file, row 0 of tab 1.
        video.setLastModified(1_800_000_000_000L + 5000);
        // Robolectric's retriever reads no real file, so the 20000 ms duration is registered for
        // this path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        LocalVideoActivity album = openAlbum();
        ((CommonTabLayout) album.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        Phone.pass(300);
        tapRow(album, 1, 0);
        NewIjkPlayerActivity player = (NewIjkPlayerActivity) Phone.open(Phone.nextStartedActivity(500));
        Phone.pass(300);
        tap(player, R.id.ijk_share);
        // Sharing this video opens the trim screen, where the short video in the other test went
        // straight to the chooser.
        VideoShareActivity trim = (VideoShareActivity) Phone.open(Phone.nextStartedActivity(500));

        // the player (Robolectric decodes nothing) is prepared with a 20-s video and plays to the part's end
        VideoView view = trim.findViewById(R.id.video_loader);
        Shadows.shadowOf(view).setDuration(20000);
        Shadows.shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
        view.seekTo(10000);
        Phone.pass(3000);
        // Twenty frame thumbnails are expected for the 20-second video after the 3000 ms pause.
        assertEquals(20, ((RecyclerView) trim.findViewById(R.id.video_frames_recyclerView)).getAdapter().getItemCount());

        // the start handle dragged to the middle of the first ten seconds
        RangeSeekBarView range = (RangeSeekBarView) ((ViewGroup) trim.findViewById(R.id.seekBarLayout)).getChildAt(0);
        // The drag runs from the left edge to half the bar's width. With the bar spanning ten
        // seconds that is near 5000 ms, and the check accepts any start above 3000 up to 7000.
        float middle = range.getWidth() / 2f;
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, middle, 10, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, middle, 10, 0));
        view.seekTo(10000);
        long start = range.getSelectedMinValue();
        assertTrue(start > 3000 && start <= 7000);

        tap(trim, R.id.ijk_complete);
        Phone.pass(100);
        // Up to 5000 ms is allowed for the SEND intent that carries the written part.
        Intent send = Phone.nextStartedActivity(5000);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared address's last segment is the new file's name, which is looked up in the
        // Movie download folder.
        String name = shared.getLastPathSegment();
        File part = new File(StorageUtil.downloadDir("Movie"), name);
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", part.getPath()));
        // The part runs from the chosen start to 10000 ms. With start 5000, ffprobe must report
        // 5.0 s within 0.15 s.
        assertEquals((10000 - start) / 1000.0, seconds, 0.15);
        Phone.pass(500);
        // The written part must also appear in the Movie tab's list.
        assertTrue(names(album, 1).contains(name));
    }
}
