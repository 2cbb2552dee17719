package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One file of an MStar listing: its path on the card, size and time ("yyyy-MM-dd HH:mm:ss"). */
@Root(name = "file", strict = false)
public class MStarCamItemBean {
    @Element(name = "name")
    private String name_;
    @Element(name = "size", required = false)
    private String size_;
    @Element(name = "time", required = false)
    private String time_;

    public String getName_() {
        return name_;
    }

    public String getSize_() {
        return size_;
    }

    public String getTime_() {
        return time_;
    }
}
