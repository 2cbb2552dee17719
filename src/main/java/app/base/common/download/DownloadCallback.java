package app.base.common.download;

import java.io.File;

/**
 * What a download reports, on the main thread.
 */
public interface DownloadCallback {
    void onProgress(int progress, long downloaded, long total);

    void onComplete(File file);

    void onError(Throwable throwable);
}
