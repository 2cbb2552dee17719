package app.common.main.module.util.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.base.tools.StorageUtil;
import app.lib.main.module.utils.screen.ScreenMetrics;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import shared.common.app.support.util.edit.VideoEditor;

import java.io.File;
import java.util.Locale;

/**
 * One video's frames for the trimming strip (a tenth of the screen wide each, ten across it) and
 * its trimmed parts, both through FFmpeg.
 */
public class ThumbnailFetcher {
    /** Width of ten thumbnails, the strip the selection spans. */
    public static int FRAMES_WIDTH = ScreenMetrics.screenWidth / 10 * 10;
    /** Space before the first thumbnail and after the last. */
    public static int THUMB_MARGIN = 0;

    private final VideoEditor editor;
    private final String videoPath;

    /** What becomes of a trim: the new file's path, the stop, or the failure. */
    public interface OnTrimListener extends VideoEditor.Callback {
    }

    private ThumbnailFetcher(Activity activity, Uri videoUri) {
        videoPath = videoUri.getPath();
        editor = new VideoEditor.Builder(activity).setVideoPath(videoPath).build();
    }

    public void setOnTrimListener(OnTrimListener listener) {
        editor.setCallback(listener);
    }

    /** Writes startMs to endMs into outDir; exact cuts to the millisecond, else to the second. */
    public void trimVideo(boolean exact, String outDir, long startMs, long endMs) {
        editor.cut(outDir, time(exact, startMs), time(exact, endMs - startMs));
    }

    private static String time(boolean exact, long ms) {
        return exact ? String.format(Locale.US, "%.3f", ms / 1000f)
                : String.format(Locale.US, "%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60);
    }

    /** count frames spread evenly over startMs to endMs, each handed on with its index in order. */
    public Disposable fetchThumbnails(int count, long startMs, long endMs, BiConsumer<Bitmap, Integer> onThumb) {
        File dir = new File(StorageUtil.cacheDir, "thumbs");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        String frames = "fps=" + count * 1000L + "/" + (endMs - startMs) + ",scale=" + ScreenMetrics.screenWidth / 10 + ":-2";
        return RxFFmpegInvoke.getInstance().runCommandRxJava(new String[]{"ffmpeg", "-y", "-ss", time(true, startMs),
                "-t", time(true, endMs - startMs), "-i", videoPath, "-vf", frames, "-frames:v", String.valueOf(count),
                new File(dir, "%03d.jpg").getPath()}).subscribe(progress -> {
        }, error -> {
        }, () -> {
            for (int i = 0; i < count; i++) {
                File frame = new File(dir, String.format(Locale.US, "%03d.jpg", i + 1));
                if (frame.exists()) {
                    onThumb.accept(BitmapFactory.decodeFile(frame.getPath()), i);
                }
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private Uri videoUri;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setVideoUri(Uri videoUri) {
            this.videoUri = videoUri;
            return this;
        }

        public ThumbnailFetcher build() {
            return new ThumbnailFetcher(activity, videoUri);
        }
    }
}
