/*
 * Stand-in for a share library (external.share.system), which no registry serves: it hands a file
 * to the apps that take its content type, through the system's share sheet.
 */
package external.share.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareIntent {
    private final Activity activity;
    private final Intent intent;
    private final String title;
    private final boolean forceChooser;

    private ShareIntent(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        forceChooser = builder.forceChooser;
        intent = new Intent(Intent.ACTION_SEND).setType(builder.type).putExtra(Intent.EXTRA_STREAM, builder.uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void share() {
        activity.startActivity(forceChooser ? Intent.createChooser(intent, title) : intent);
    }

    public static class Builder {
        private final Activity activity;
        private String type;
        private Uri uri;
        private String title;
        private boolean forceChooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String type) {
            this.type = type;
            return this;
        }

        public Builder setFileUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setForceChooser(boolean force) {
            this.forceChooser = force;
            return this;
        }

        public ShareIntent build() {
            return new ShareIntent(this);
        }
    }
}
