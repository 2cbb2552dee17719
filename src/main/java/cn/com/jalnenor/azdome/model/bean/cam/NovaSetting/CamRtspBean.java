package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Reply to cmd 2019: the live view's addresses in video and in photo mode.
 */
public class CamRtspBean implements Serializable {
    @Element(name = "MovieLiveViewLink", required = false)
    private String MovieLiveViewLink;

    @Element(name = "PhotoLiveViewLink", required = false)
    private String PhotoLiveViewLink;

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }
}
