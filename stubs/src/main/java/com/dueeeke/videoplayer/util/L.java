/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the player's log.
 */
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void d(String message) {
        Log.d("DKPlayer", message);
    }
}
