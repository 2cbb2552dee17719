package app.storage;

import android.os.Environment;

/**
 * ROOT_PATH is the external storage directory path, read once when the interface is initialized.
 */
public interface StoragePaths {
    String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
}
