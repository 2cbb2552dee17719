/*
 * Placeholder so that the video player compiles until issue 15 brings the real UriHelper (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package shared.common.app.support.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UriHelper {
    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
