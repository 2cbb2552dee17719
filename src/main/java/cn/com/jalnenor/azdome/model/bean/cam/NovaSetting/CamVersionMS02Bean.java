/*
 * Holds one XML reply from the camera with a command, an integer status and a text payload. The
 * Simple XML framework fills these through the element names "Cmd", "Status" and "String". Getters
 * and setters expose the three values, and toString prints them for logging.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamVersionMS02Bean implements Serializable {
    @Element(name = "Cmd")
    private String Cmd;

    @Element(name = "Status")
    private int Status;

    @Element(name = "String")
    private String String;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public java.lang.String getString() {
        return String;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setString(java.lang.String string) {
        String = string;
    }

    @Override
    public String toString() {
        return "CamVersionBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", String=" + String +
                '}';
    }
}
