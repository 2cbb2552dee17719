package app.calverel.core.module.contract.camera.setting;

/** An album screen: one tab a title. */
public interface PhotosView {
    void showPhotos(String[] tabs);
}
