package shared.common.app.support.util;

/**
 * The name a file is shown under: the last part of its path or address.
 */
public class FileNameUtil {
    public static String getDisplayName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
