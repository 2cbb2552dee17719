package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A Nova reply carrying one number in Value, e.g. the card state of cmd 3024.
 */
public class CamCmdBean implements Serializable {
    @Element(name = "Value", required = false)
    private int Value;

    public int getValue() {
        return Value;
    }
}
