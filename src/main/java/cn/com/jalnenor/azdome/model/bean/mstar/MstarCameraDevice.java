package cn.com.jalnenor.azdome.model.bean.mstar;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * A file on the MStar camera's card as the album lists it: name is its path on the card
 * ("/SD/Photo/F/IMG….JPG"), served at the camera's address, and its time; a photo is its own
 * thumbnail.
 */
public class MstarCameraDevice extends HiCameraDevice {
    public MstarCameraDevice(String type, String name, String size, String time) {
        setStrFileName(name.substring(name.lastIndexOf('/') + 1));
        setStrUrlPath("http://192.72.1.1" + name);
        setStrUrlImg("Photo".equals(type) ? getStrUrlPath() : null);
        setStrNamePath(name);
        setStrNameTime(time);
        setStrLiveTime("");
    }
}
