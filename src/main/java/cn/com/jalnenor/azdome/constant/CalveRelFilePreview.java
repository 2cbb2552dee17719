package cn.com.jalnenor.azdome.constant;

/** A photo of the phone's album as a viewer pages through them: its path and name. */
public class CalveRelFilePreview {
    private String filePath;
    private String fileName;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
