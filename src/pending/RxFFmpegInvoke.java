/*
 * Placeholder so that the video player compiles until issue 15 brings the real RxFFmpegInvoke (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void exit() {
    }
}
