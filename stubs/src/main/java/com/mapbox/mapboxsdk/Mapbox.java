/*
 * Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): the registry serves it, but its map is
 * drawn by native OpenGL code built for Android devices only, so it cannot run here (a renderer,
 * not rebuilt). Keeps the access token it is given.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static Mapbox instance;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(accessToken);
        }
        return instance;
    }
}
