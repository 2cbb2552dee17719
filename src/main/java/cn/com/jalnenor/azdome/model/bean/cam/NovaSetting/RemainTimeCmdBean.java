/*
 * Carries the camera's XML reply about recording time left on the SD card: command, integer
 * status, an optional chip field and the remaining time as text. Simple XML binds fields by their
 * @Element names, so the Java field remainTime is read from the element "Value".
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 获取SD卡剩余录制时间
 */
public class RemainTimeCmdBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    /**
     * With required = false a reply without a Chip element still parses, leaving Chip null.
     */
    @Element(name = "Chip",required = false)
    private String Chip;

    /**
     * Required element, kept as a string; any numeric parsing is left to callers.
     */
    @Element(name = "Value")
    private String remainTime;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
    }

    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Chip=" + Chip +
                ", remainTime=" + remainTime +
                '}';
    }
}
