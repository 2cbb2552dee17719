package shared.common.app.support.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A file of the app's own folders as a content address other apps may read (the app's FileProvider). */
public class UriHelper {
    public static Uri fromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
