/*
 * Part of the stand-in for the Jieli camera SDK, which no registry serves: the camera's
 * notifications listener, the one notify-listener type.
 */
package sdk.device.core.api.dv.notice.callback;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

/**
 * Receives the Jieli camera's notifications.
 */
public interface NotifyListener {
    void onNotify(NotifyInfo info);
}
