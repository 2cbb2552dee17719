package cn.com.jalnenor.azdome.model.bean.jl;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * A file on the Jieli camera's card as the album lists it: besides name, address, thumbnail name,
 * date and selection, its path on the card (for deleting), type (0 photo, 1 video, 2 emergency
 * video) and creation time, or a row that only heads a date (time).
 */
public class JlCameraDevice extends HiCameraDevice {
    private String strPath;
    private int strType;
    private String strCreateTime;
    private boolean time;

    public boolean isSelect() {
        return getSelect();
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public int getStrType() {
        return strType;
    }

    public void setStrType(int strType) {
        this.strType = strType;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public boolean isTime() {
        return time;
    }

    public void setTime(boolean time) {
        this.time = time;
    }
}
