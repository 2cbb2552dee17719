package app.device.base;

/** A model that a BaseDeviceModel asks. */
public interface ApiProvider {
}
