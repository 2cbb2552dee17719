/*
 * Placeholder so that the video player compiles until issue 15 brings the real VideoEditor (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package shared.common.app.support.util.edit;

import android.content.Context;

public class VideoEditor {
    public interface Callback {
        void onSuccess(String outputPath);

        void onError(String message);

        void onCancel();
    }

    public void setCallback(Callback callback) {
    }

    public void cut(String outputDir, String start, String duration) {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setVideoPath(String videoPath) {
            return this;
        }

        public VideoEditor build() {
            return new VideoEditor();
        }
    }
}
