/*
 * Reads the album's tab titles from the app's string-array resource, going through the application
 * singleton's Resources.
 */
package app.calverel.core.module.model.camera.setting;

import app.calverel.core.module.contract.camera.setting.PhotosModel;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

/** The album's tab titles from the app's resources (R.array.album_title). */
public class PhotosModelImpl implements PhotosModel {
    private static final PhotosModelImpl INSTANCE = new PhotosModelImpl();

    public static PhotosModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String[] getPhotos() {
        // The resource is looked up again on each call, and nothing is cached here.
        return CalveRelApplication.getInstance().getResources().getStringArray(R.array.album_title);
    }
}
