/*
 * Part of the stand-in for the Jieli camera SDK, which no registry serves: the answer to a command
 * (the SDK's send response), the one result callback.
 */
package lib.device.wifi.control.client.event.callback;

/**
 * A Jieli camera's answer to a command: 1 when it was done.
 */
public interface CommandCallback {
    void onResponse(Integer result);
}
