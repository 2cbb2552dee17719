package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import java.util.Comparator;

/** Newest first, by the camera's time ("yyyy-MM-dd HH:mm:ss" sorts as text). */
public class MStarSortClass implements Comparator<HiCameraDevice> {
    @Override
    public int compare(HiCameraDevice a, HiCameraDevice b) {
        return String.valueOf(b.getStrNameTime()).compareTo(String.valueOf(a.getStrNameTime()));
    }
}
