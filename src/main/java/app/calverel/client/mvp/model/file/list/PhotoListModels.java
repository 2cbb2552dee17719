/*
 * One shared, stateless instance stands for the local album's model; it adds no methods and holds
 * no data.
 */
package app.calverel.client.mvp.model.file.list;

import app.calverel.client.mvp.contract.file.list.FileListModel;

/** The local album's model. */
public class PhotoListModels implements FileListModel {
    private static final PhotoListModels INSTANCE = new PhotoListModels();

    public static PhotoListModels getInstance() {
        return INSTANCE;
    }
}
