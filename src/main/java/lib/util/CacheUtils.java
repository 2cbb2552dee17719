/*
 * Measures and empties the app's internal and external cache folders by walking each folder tree
 * recursively. A missing external folder (null) counts as zero bytes and is skipped when clearing.
 */
package lib.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** The app's cache folders, internal and external: their size as text, and their clearing. */
public class CacheUtils {
    public static String getSize(Context context) {
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clear(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles gives null for a plain file or an unreadable folder, so in that case the
        // node's own length is counted.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /** Deletes what the folder holds; the folder stays. */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                // The children are emptied first because a folder is deleted only when it is
                // empty.
                child.delete();
            }
        }
    }
}
