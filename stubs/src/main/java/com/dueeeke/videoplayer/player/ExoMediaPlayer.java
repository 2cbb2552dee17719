/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the ExoPlayer
 * engine a video view may play through. It decodes nothing.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {
    public ExoMediaPlayer(Context context) {
    }
}
