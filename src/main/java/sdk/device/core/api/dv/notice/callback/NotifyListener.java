package sdk.device.core.api.dv.notice.callback;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

/**
 * Receives the Jieli camera's notifications.
 */
public interface NotifyListener {
    void onNotify(NotifyInfo info);
}
