/*
 * Copies one HTTP response into dir/name on a new thread and reports through the callback on the
 * main looper, via the shared handler. cancel sets a static flag that the copy loop checks after
 * each read; download clears that flag, so the one flag covers whichever downloads are running.
 */
package app.base.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file over HTTP into a folder, off the main thread. A download that fails or is
 * cancelled leaves no file behind.
 */
public class FileDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean cancelled;

    public static void download(String url, String dir, String name, DownloadCallback callback) {
        cancelled = false;
        new Thread(() -> {
            File file = new File(dir, name);
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 is treated as a failure and handled below like other
                // IO errors.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                // Is -1 when the server sends no length, and progress then stays 0.
                long total = connection.getContentLengthLong();
                long done = 0;
                int reported = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        if (cancelled) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 4096 of 8192 bytes gives 50. Only a changed percentage is
                        // posted, which limits traffic to the main thread.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != reported) {
                            reported = progress;
                            // Copied because the lambda needs an effectively final value.
                            long soFar = done;
                            MAIN.post(() -> callback.onProgress(progress, soFar, total));
                        }
                    }
                }
                MAIN.post(() -> callback.onComplete(file));
            } catch (IOException e) {
                // Removes the partial file, after a failure or a cancel, before reporting the
                // error.
                file.delete();
                MAIN.post(() -> callback.onError(e));
            }
        }).start();
    }

    /** Stops the download that is running. */
    public static void cancel() {
        cancelled = true;
    }
}
