package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of one visit to a camera's album (saving its photos to the phone): reset stops
 * what is left of it when the album is left.
 */
public class CameraSessionManager {
    private static final CameraSessionManager INSTANCE = new CameraSessionManager();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CameraSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    public synchronized void reset() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
