/*
 * Cuts the video set on the Builder with an FFmpeg stream copy and reports the outcome through the
 * callback, which must be set before cut runs. The output name is the source's file name without
 * its extension, an underscore, the start time without colons, and the source's extension, or .mp4
 * when it has none.
 */
package shared.common.app.support.util.edit;

import android.content.Context;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

/**
 * Cuts a part of one video into a new file of the given folder, named after the video and the
 * part's start, through FFmpeg; the callback hears the new file's path, an error or the cancel.
 */
public class VideoEditor {
    private final String videoPath;
    private Callback callback;

    public interface Callback {
        void onSuccess(String outputPath);

        void onError(String message);

        void onCancel();
    }

    private VideoEditor(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** start and duration as "HH:mm:ss". */
    public void cut(String outputDir, String start, String duration) {
        String name = videoPath.substring(videoPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // For example, /sd/trip.mov with start 00:01:30 gives outputDir/trip_000130.mov, and a
        // source named trip with no dot gives outputDir/trip_000130.mp4.
        File output = new File(outputDir, name.substring(0, dot < 0 ? name.length() : dot) + "_" + start.replace(":", "")
                + (dot < 0 ? ".mp4" : name.substring(dot)));
        output.getParentFile().mkdirs();
        // -y overwrites an existing output of the same name, so cutting from the same start twice
        // replaces the first file. -c copy copies the streams without re-encoding them.
        RxFFmpegInvoke.getInstance().runCommandRxJava(new String[]{"ffmpeg", "-y", "-ss", start, "-t", duration,
                "-i", videoPath, "-c", "copy", output.getPath()}).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                callback.onSuccess(output.getPath());
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public static class Builder {
        private String videoPath;

        /**
         * The context is not kept.
         */
        public Builder(Context context) {
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public VideoEditor build() {
            return new VideoEditor(videoPath);
        }
    }
}
