/*
 * Presenter that passes the photo list from the shared PhotosModelImpl instance to the view
 * through updateView().
 */
package app.calverel.setting.presenter;

import app.calverel.core.module.contract.camera.setting.PhotosModel;
import app.calverel.core.module.contract.camera.setting.PhotosPresenter;
import app.calverel.core.module.model.camera.setting.PhotosModelImpl;

public class CameraPresenter extends PhotosPresenter {
  @Override public void updateView() {
    // Skips the update until both the view and the model are attached.
    if (view != null && model != null) {
      view.showPhotos(model.getPhotos());
    }
  }

  @Override public PhotosModel createModel() {
    return PhotosModelImpl.getInstance();
  }

  public static CameraPresenter newInstance() {
    return new CameraPresenter();
  }

  @Override public void release() {

  }
}
