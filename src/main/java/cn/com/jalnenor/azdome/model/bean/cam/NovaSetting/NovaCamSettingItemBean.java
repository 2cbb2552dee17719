package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One option of a setting: the value the camera takes (Index) and its name (Id).
 */
public class NovaCamSettingItemBean implements Serializable {
    @Element(name = "Index", required = false)
    private Integer index;

    @Element(name = "Id", required = false)
    private String id;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
