/*
 * Stand-in for the local video's GPS track on the map: the map is the Mapbox stand-in (a renderer,
 * not rebuilt) and no file of the project says how a video carries its track, so it draws
 * nothing over the map.
 */
package shared.common.app.support.map;

import android.app.Activity;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

public class MapOverlay {
    public MapOverlay(String videoPath) {
    }

    public void attach(Activity activity, MapView mapView, IjkVideoView videoView) {
    }

    public void resume() {
    }

    public void release() {
    }
}
