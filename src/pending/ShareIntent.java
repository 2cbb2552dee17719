/*
 * Placeholder so that the video player compiles until issue 15 brings the real ShareIntent (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package external.share.system;

import android.app.Activity;
import android.net.Uri;

public class ShareIntent {
    public void share() {
    }

    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder setContentType(String type) {
            return this;
        }

        public Builder setFileUri(Uri uri) {
            return this;
        }

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setForceChooser(boolean force) {
            return this;
        }

        public ShareIntent build() {
            return new ShareIntent();
        }
    }
}
