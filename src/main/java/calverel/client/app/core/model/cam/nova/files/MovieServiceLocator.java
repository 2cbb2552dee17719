package calverel.client.app.core.model.cam.nova.files;

import calverel.client.app.core.mvp.contract.nova.files.MovieCalveRelApi;

/**
 * The file commands for the video tab.
 */
public class MovieServiceLocator {
    public static MovieCalveRelApi getInstance() {
        return CalveRelServiceLocator.getInstance();
    }
}
