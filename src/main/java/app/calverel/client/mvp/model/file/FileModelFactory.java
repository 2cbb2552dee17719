/*
 * Hands the album's tab titles to callers through the DataModel interface, and keeps no copy of
 * them itself.
 */
package app.calverel.client.mvp.model.file;

import app.calverel.client.mvp.contract.file.DataModel;
import app.calverel.core.module.model.camera.setting.PhotosModelImpl;

/** The album's tab titles, as PhotosModelImpl reads them. */
public class FileModelFactory implements DataModel {
    private static final FileModelFactory INSTANCE = new FileModelFactory();

    public static FileModelFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String[] getData() {
        // Each call fetches the titles again from the PhotosModelImpl singleton.
        return PhotosModelImpl.getInstance().getPhotos();
    }
}
