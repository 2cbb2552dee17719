package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One entry of the 3015 file list, holding its File.
 */
public class CamFileALLFileBean implements Serializable {
    @Element(name = "File", required = false)
    private CalveRelFileBean File;

    public CalveRelFileBean getFile() {
        return File;
    }
}
