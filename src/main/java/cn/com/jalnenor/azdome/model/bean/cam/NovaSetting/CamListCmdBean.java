package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A Nova command's reply, {@code <Function><Cmd/><Status/></Function>}; also the camera's pushed
 * events, which reach the screens as JSON with the same keys.
 */
public class CamListCmdBean implements Serializable {
    @Element(name = "Cmd", required = false)
    private String Cmd;

    @Element(name = "Status", required = false)
    private int Status;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }
}
