package common.modules.app.camera.model.nova;

/**
 * The camera's Wi-Fi name, password and channel as the Wi-Fi or live screen last read them.
 */
public class WifiInfoHolder {
    public static WifiInfoHolder wifiConfig = new WifiInfoHolder();

    private String wifissid;
    private String wifiPassword;
    private String wifichannel;

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }
}
