/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves and whose FFmpeg is
 * native code built for Android: it hands each command ("ffmpeg" and its arguments) to the
 * machine's ffmpeg. An input given by an http address is first fetched over the app's own
 * connections (so it goes where the app's sockets go) into a temporary file. exit stops the
 * command that runs, whose subscriber then hears onCancel.
 */
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private Process running;
    private boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs the command on a worker thread; its end comes on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            List<String> args = new ArrayList<>(Arrays.asList(command));
            List<File> fetched = new ArrayList<>();
            try {
                for (int i = 1; i < args.size(); i++) {
                    if ("-i".equals(args.get(i - 1)) && args.get(i).startsWith("http")) {
                        File local = File.createTempFile("rxffmpeg", ".in");
                        fetched.add(local);
                        try (InputStream in = new URL(args.get(i)).openStream()) {
                            Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        args.set(i, local.getPath());
                    }
                }
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                synchronized (this) {
                    running = process;
                    exited = false;
                }
                try (InputStream output = process.getInputStream()) {
                    while (output.read() >= 0) {
                        // ffmpeg's log is not kept
                    }
                }
                int code = process.waitFor();
                synchronized (this) {
                    if (exited && running == process) {
                        throw new CancellationException("stopped");
                    }
                }
                if (code != 0) {
                    throw new IOException("ffmpeg ended with " + code);
                }
                emitter.onNext(new RxFFmpegProgress(100, 0));
                emitter.onComplete();
            } finally {
                for (File file : fetched) {
                    file.delete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the command that runs. */
    public synchronized void exit() {
        if (running != null) {
            exited = true;
            running.destroy();
        }
    }
}
