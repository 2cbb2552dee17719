package calverel.client.app.core.model.cam.nova.files;

import calverel.client.app.core.mvp.contract.nova.files.RoCalveRelApi;

/**
 * The file commands for the emergency-video tab.
 */
public class RoServiceLocator {
    public static RoCalveRelApi getInstance() {
        return CalveRelServiceLocator.getInstance();
    }
}
