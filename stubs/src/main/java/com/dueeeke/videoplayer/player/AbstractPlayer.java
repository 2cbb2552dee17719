/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the engine a video
 * view plays through. It decodes nothing.
 */
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
