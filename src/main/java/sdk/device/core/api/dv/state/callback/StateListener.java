package sdk.device.core.api.dv.state.callback;

/**
 * Receives the Jieli camera connection's state (see DeviceCodeMapper).
 */
public interface StateListener {
    void onStateChanged(int state);
}
