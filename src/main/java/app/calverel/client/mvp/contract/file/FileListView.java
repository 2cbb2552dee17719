package app.calverel.client.mvp.contract.file;

/** An album screen: one tab a title. */
public interface FileListView {
    void showData(String[] tabs);
}
