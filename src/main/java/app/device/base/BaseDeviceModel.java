/*
 * Abstract presenter base for a DeviceView, with Object as its second type argument and no
 * members.
 */
package app.device.base;

import app.base.mvp.BasePresenter;

public abstract class BaseDeviceModel extends BasePresenter<DeviceView, Object> {

}
