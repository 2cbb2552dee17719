package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Reply to cmd 3031 (str=all): the camera's menu, one Item per setting.
 */
public class NovaCamBean implements Serializable {
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> item;

    public List<NovaCamSettingBean> getItem() {
        return item;
    }
}
