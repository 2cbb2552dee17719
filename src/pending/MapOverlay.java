/*
 * Placeholder so that the video player compiles until issue 15 brings the real MapOverlay (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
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
