/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the ijkplayer
 * engine a video view plays through. It decodes nothing; it keeps the options it is given.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {
    private Object videoConfiguration;

    public IjkPlayer(Context context) {
    }

    public void setVideoConfiguration(Object videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }
}
