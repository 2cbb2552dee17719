/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: how far a command has
 * come, in percent and in milliseconds of the output.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
