/*
 * Carries the camera's XML reply on TF card state: command, integer status and the state value as
 * text. Simple XML fills the fields by element name, mapping "Value" onto tfCardState. All three
 * elements are required, so a reply lacking one fails to parse.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 获取TF卡状态
 */
public class TfCardStateCmdBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    @Element(name = "Value")
    private String tfCardState;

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

    public String getTfCardState() {
        return tfCardState;
    }

    public void setTfCardState(String tfCardState) {
        this.tfCardState = tfCardState;
    }

    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", tfCardState=" + tfCardState +
                '}';
    }
}
