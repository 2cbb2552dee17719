package cn.com.jalnenor.azdome.jieli.bean;

/**
 * A file of a Jieli camera's card or of the phone's album: its type (0 photo, 1 video, 2 locked
 * video), name, path, size, creation time (TimeFormatter's text, which sorts in time order),
 * whether it is a video, where it is (source) and which lens made it ("0" front, "1" rear).
 */
public class FileInfo {
    private int type;
    private String name;
    private String path;
    private long size;
    private String createTime;
    private boolean video;
    private int source;
    private String cameraType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }
}
