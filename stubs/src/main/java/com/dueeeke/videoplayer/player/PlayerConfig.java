/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: how a video view
 * renders (surface view or texture view) and through which engine.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean usingSurfaceView;
    final AbstractPlayer mediaPlayer;
    final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        mediaPlayer = builder.mediaPlayer;
        autoRotate = builder.autoRotate;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private AbstractPlayer mediaPlayer;
        private boolean autoRotate;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        /** The picture turns with the phone. */
        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
