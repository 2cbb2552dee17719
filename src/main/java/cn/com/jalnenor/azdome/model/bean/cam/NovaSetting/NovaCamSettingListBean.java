/*
 * Holds one MenuList's options for Simple XML: each Option element directly inside it becomes a
 * NovaCamSettingItemBean in option, which stays null when there is none.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * A setting's MenuList: its options.
 */
public class NovaCamSettingListBean implements Serializable {
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }
}
