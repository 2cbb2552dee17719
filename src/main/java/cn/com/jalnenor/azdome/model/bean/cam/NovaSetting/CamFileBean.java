package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Reply to cmd 3015: every file on the camera's card, one ALLFile each.
 */
public class CamFileBean implements Serializable {
    @ElementList(entry = "ALLFile", inline = true, required = false)
    private List<CamFileALLFileBean> ALLFile;

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }
}
