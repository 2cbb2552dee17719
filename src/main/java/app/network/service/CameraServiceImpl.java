/*
 * Adds nothing to BaseModel except the ApiProvider type. create() returns a new instance.
 */
package app.network.service;

import app.device.base.ApiProvider;
import base.model.BaseModel;

public class CameraServiceImpl extends BaseModel implements ApiProvider {
    public static CameraServiceImpl create() {
        return new CameraServiceImpl();
    }
}
