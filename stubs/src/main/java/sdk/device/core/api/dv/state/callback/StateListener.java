/*
 * Part of the stand-in for the Jieli camera SDK, which no registry serves: the connection's state
 * listener.
 */
package sdk.device.core.api.dv.state.callback;

/**
 * Receives the Jieli camera connection's state (see DeviceCodeMapper).
 */
public interface StateListener {
    void onStateChanged(int state);
}
