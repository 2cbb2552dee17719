package app.calverel.client.mvp.contract.file.list;

/** The local album's model: the presenters read the phone's folders themselves (StorageUtil). */
public interface FileListModel {
}
