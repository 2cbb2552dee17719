/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: told of the
 * player's states (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 5 completed).
 */
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
