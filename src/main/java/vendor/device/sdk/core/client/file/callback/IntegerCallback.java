package vendor.device.sdk.core.client.file.callback;

/**
 * A Jieli camera's answer to a command: 1 when it was done.
 */
public interface IntegerCallback {
    void onResult(Integer status);
}
