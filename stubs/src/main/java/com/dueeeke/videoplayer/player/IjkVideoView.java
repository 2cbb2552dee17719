/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: a video view (a
 * renderer, not rebuilt). It decodes nothing and shows a dark frame under its controls; start()
 * goes through the states preparing, prepared and playing, and the listeners hear each one on the
 * main thread. Its position is the time it has spent playing.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private PlayerConfig playerConfig;
    private String url;
    private int screenScale;
    private int state = STATE_IDLE;
    private StandardVideoController controller;
    private OnVideoEditListener editListener;
    private long played;
    private long playingSince;

    /** Told the playing time ("mm:ss") when the controller's cut button marks it. */
    public interface OnVideoEditListener {
        void onVideoEdit(String time);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        controller.setVideoView(this);
        addView(controller);
    }

    public void setVideoEdit(OnVideoEditListener listener) {
        editListener = listener;
    }

    /** Tells the edit listener the playing time, as the controller's cut button does. */
    public void markEdit() {
        long position = getCurrentPosition();
        if (editListener != null) {
            editListener.onVideoEdit(String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60));
        }
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return played + (state == STATE_PLAYING ? SystemClock.uptimeMillis() - playingSince : 0);
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void start() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
            return;
        }
        if (state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_PLAYING) {
            return;
        }
        if (url == null) {
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PREPARING);
        setState(STATE_PREPARED);
        setState(STATE_PLAYING);
    }

    public void stopPlayback() {
        setState(STATE_IDLE);
    }

    public void release() {
        setState(STATE_IDLE);
    }

    public void refresh() {
        stopPlayback();
        start();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Width and height of the decoded picture: none is decoded here. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        if (newState == STATE_PLAYING) {
            playingSince = SystemClock.uptimeMillis();
        } else {
            played = newState == STATE_PAUSED ? getCurrentPosition() : 0;
        }
        state = newState;
        main.post(() -> {
            for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPlayStateChanged(newState);
            }
        });
    }
}
