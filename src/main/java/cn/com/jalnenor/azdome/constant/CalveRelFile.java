package cn.com.jalnenor.azdome.constant;

/**
 * A file on the camera's card, as the albums list it. fpath is its path on the card
 * (A:\Novatek\Photo\x.JPG); type is the album it goes to.
 */
public class CalveRelFile {
    private final String name;
    private final String fpath;
    private final long size;
    private final String time;
    private final String type;
    private boolean selected;

    public CalveRelFile(String name, String fpath, long size, String time, String type, boolean selected) {
        this.name = name;
        this.fpath = fpath;
        this.size = size;
        this.time = time;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The card path, as the camera's delete command takes it. */
    public String getFullPath() {
        return fpath;
    }

    /** The camera serves the card over HTTP: the drive letter goes and backslashes become slashes. */
    public String getDownloadPath() {
        return "http://192.168.1.254" + fpath.substring(fpath.indexOf(':') + 1).replace('\\', '/');
    }
}
