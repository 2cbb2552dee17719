/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: how a video view
 * renders (surface view or texture view) and through which engine.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean usingSurfaceView;
    final IjkPlayer mediaPlayer;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        mediaPlayer = builder.mediaPlayer;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private IjkPlayer mediaPlayer;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder setCustomMediaPlayer(IjkPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
