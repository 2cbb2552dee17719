/*
 * Carries the camera's XML version reply: command, integer status, optional chip text and the
 * version string. Simple XML reads the "String" element into versionNum and binds the other fields
 * by their matching element names.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class VersionCmdBean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    /**
     * Optional: a reply without Chip still parses, with Chip left null.
     */
    @Element(name = "Chip",required = false)
    private String Chip;

    /**
     * Required element, so a reply lacking "String" fails deserialization rather than yielding a
     * null version.
     */
    @Element(name = "String")
    private String versionNum;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getChip() {
        return Chip;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setChip(String chip) {
    }

    public void setVersionNum(String versionNum) {
    }

    public String getVersionNum() {
        return versionNum;
    }

    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Chip=" + Chip +
                ", versionNum=" + versionNum +
                '}';
    }
}
