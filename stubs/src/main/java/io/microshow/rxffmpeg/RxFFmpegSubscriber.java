/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: what a command's
 * subscriber hears, its progress, its end, its stop by exit, or its failure.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.CancellationException;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        onProgress(progress.progress, progress.progressTime);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof CancellationException) {
            onCancel();
        } else {
            onError(String.valueOf(throwable.getMessage()));
        }
    }
}
