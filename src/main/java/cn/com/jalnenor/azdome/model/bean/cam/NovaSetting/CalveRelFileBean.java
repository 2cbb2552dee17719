package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A file on the camera's card: its name, its path on the card (A:\...), its size in bytes and the
 * time it was written.
 */
public class CalveRelFileBean implements Serializable {
    @Element(name = "NAME", required = false)
    private String NAME;

    @Element(name = "FPATH", required = false)
    private String FPATH;

    @Element(name = "SIZE", required = false)
    private String SIZE;

    @Element(name = "TIME", required = false)
    private String TIME;

    public String getName() {
        return NAME;
    }

    public String getFPATH() {
        return FPATH;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getTIME() {
        return TIME;
    }
}
