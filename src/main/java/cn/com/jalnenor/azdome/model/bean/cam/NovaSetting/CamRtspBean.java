package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Reply to cmd 2019: the live view's address.
 */
public class CamRtspBean implements Serializable {
    @Element(name = "MovieLiveViewLink", required = false)
    private String MovieLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }
}
