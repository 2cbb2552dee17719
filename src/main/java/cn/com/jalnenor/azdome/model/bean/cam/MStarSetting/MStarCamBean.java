package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of an MStar folder's files ({@code Config.cgi?action=dir}): its files and how many there
 * are on this page.
 */
@Root(strict = false)
public class MStarCamBean {
    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> file = new ArrayList<>();
    @Element(required = false)
    private int amount;

    public List<MStarCamItemBean> getFile() {
        return file;
    }

    public int getAmount() {
        return amount;
    }
}
