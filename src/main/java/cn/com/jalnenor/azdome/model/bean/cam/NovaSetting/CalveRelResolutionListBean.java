package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One resolution: the MOVIE_SIZE value (Index), its size ("1920*1080") and frame rate ("30", or
 * "-1" for none).
 */
public class CalveRelResolutionListBean implements Serializable {
    @Element(name = "Index", required = false)
    private String index;

    @Element(name = "Size", required = false)
    private String size;

    @Element(name = "FrameRate", required = false)
    private String frameRate;

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public String getFrameRate() {
        return frameRate;
    }
}
