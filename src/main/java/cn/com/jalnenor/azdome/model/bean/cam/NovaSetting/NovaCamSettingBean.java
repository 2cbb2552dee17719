/*
 * Holds one setting of the Nova camera's menu as Simple XML reads it: Cmd and Name fill cmd and
 * name, and each MenuList element becomes a NovaCamSettingListBean in menu.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * One setting of the Nova menu: its command, its name and its option lists.
 */
public class NovaCamSettingBean implements Serializable {
    @Element(name = "Cmd", required = false)
    private int cmd;

    @Element(name = "Name", required = false)
    private String name;

    /**
     * Inline, so MenuList elements sit directly inside the setting with no wrapping list. Because
     * required is false, a reply without any leaves menu null rather than empty.
     */
    @ElementList(entry = "MenuList", inline = true, required = false)
    private List<NovaCamSettingListBean> menu;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }
}
