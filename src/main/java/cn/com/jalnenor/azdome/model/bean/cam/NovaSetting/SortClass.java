package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.Comparator;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Newest file first, by the time the camera gives.
 */
public class SortClass implements Comparator<CalveRelFile> {
    @Override
    public int compare(CalveRelFile a, CalveRelFile b) {
        return b.getTime().compareTo(a.getTime());
    }
}
