package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Reply to cmd 3014: each setting's Cmd with its Status, as two lists in reply order.
 */
public class NovaCamGetBean implements Serializable {
    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<Integer> cmd;

    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> status;

    public List<Integer> getCmd() {
        return cmd;
    }

    public List<String> getStatus() {
        return status;
    }
}
