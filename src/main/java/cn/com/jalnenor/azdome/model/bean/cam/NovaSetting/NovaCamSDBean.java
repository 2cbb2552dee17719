package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A Nova reply carrying a number as text in Value: seconds recorded (2016), free bytes (3017).
 */
public class NovaCamSDBean implements Serializable {
    @Element(name = "Value", required = false)
    private String value;

    public String getValue() {
        return value;
    }
}
