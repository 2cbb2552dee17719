/*
 * Part of the stand-in for the Jieli camera SDK, which no registry serves: the connection's states
 * and their names.
 */
package sdk.device.core.api.dv.util;

/**
 * Names of the Jieli camera connection's states.
 */
public class DeviceCodeMapper {
    public static final int STATE_UNREADY = -1;
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_TIMEOUT = 3;
    public static final int STATE_EXCEPTION = 4;

    public static String getStateName(int state) {
        switch (state) {
            case STATE_UNREADY:
                return "unready";
            case STATE_CONNECTED:
                return "connected";
            case STATE_DISCONNECTED:
                return "disconnected";
            case STATE_CONNECTING:
                return "connecting";
            case STATE_TIMEOUT:
                return "timeout";
            case STATE_EXCEPTION:
                return "exception";
            default:
                return "unknown state " + state;
        }
    }
}
