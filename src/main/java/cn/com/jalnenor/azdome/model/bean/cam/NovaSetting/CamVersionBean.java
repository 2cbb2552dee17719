package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Reply to cmd 3012: the firmware version in String.
 */
public class CamVersionBean implements Serializable {
    @Element(name = "String", required = false)
    private String string;

    public String getString() {
        return string;
    }
}
