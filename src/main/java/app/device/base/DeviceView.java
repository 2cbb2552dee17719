package app.device.base;

/** A screen that a BaseDeviceModel presents on. */
public interface DeviceView {
}
