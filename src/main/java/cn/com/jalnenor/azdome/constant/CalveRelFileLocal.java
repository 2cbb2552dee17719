package cn.com.jalnenor.azdome.constant;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * A file of the phone's album: its name, path (also its thumbnail) and time, and whether it is
 * selected; the size is not shown.
 */
public class CalveRelFileLocal extends HiCameraDevice {
    public CalveRelFileLocal(String name, String path, String size, String time, boolean select) {
        setStrFileName(name);
        setStrUrlPath(path);
        setStrUrlImg(path);
        setStrNameTime(time);
        setStrLiveTime("");
        setSelect(select);
    }
}
