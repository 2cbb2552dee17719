package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Reply to cmd 3030: the video resolutions the camera offers.
 */
public class CamResolutionBean implements Serializable {
    @ElementList(entry = "Item", inline = true, required = false)
    private List<CalveRelResolutionListBean> item;

    public List<CalveRelResolutionListBean> getItem() {
        return item;
    }
}
