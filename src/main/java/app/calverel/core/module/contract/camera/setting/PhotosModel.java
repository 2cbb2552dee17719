package app.calverel.core.module.contract.camera.setting;

/** The album's tab titles: photos, videos, emergency videos. */
public interface PhotosModel {
    String[] getPhotos();
}
