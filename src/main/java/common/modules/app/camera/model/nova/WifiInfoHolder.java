package common.modules.app.camera.model.nova;

/**
 * The camera's Wi-Fi name and password as the Wi-Fi screen last read them.
 */
public class WifiInfoHolder {
    public static WifiInfoHolder wifiConfig = new WifiInfoHolder();

    private String wifissid;
    private String wifiPassword;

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
}
