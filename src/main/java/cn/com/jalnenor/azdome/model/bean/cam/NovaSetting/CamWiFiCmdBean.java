package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Reply to cmd 3029: the camera's Wi-Fi password (PASSPHRASE).
 */
public class CamWiFiCmdBean implements Serializable {
    @Element(name = "PASSPHRASE", required = false)
    private String pass;

    public String getPass() {
        return pass;
    }
}
