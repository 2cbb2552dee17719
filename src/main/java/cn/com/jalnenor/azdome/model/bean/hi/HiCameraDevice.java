package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * A file on the Hi camera's card as the album lists it: its name, its address and its
 * thumbnail's, its path on the card (for deleting), its date and time, whether the front (0) or
 * rear (1) camera made it, whether it is locked, and whether it is selected.
 */
public class HiCameraDevice {
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private String strLiveTime;
    private int strhifr;
    private boolean lock;
    private boolean select;

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
