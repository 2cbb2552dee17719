/*
 * Presenter that passes the version from the shared VersionModelImpl instance to the view through
 * updateView().
 */
package app.calverel.setting.presenter;

import app.calverel.core.module.contract.camera.setting.BaseVersionPresenter;
import app.calverel.core.module.contract.camera.setting.VersionModel;
import app.calverel.core.module.model.camera.setting.VersionModelImpl;

public class VersionPresenter extends BaseVersionPresenter {
  @Override public void updateView() {
    // Skips the update until both the view and the model are attached.
    if (view != null && model != null) {
      view.showVersion(model.getVersion());
    }
  }

  @Override public VersionModel createModel() {
    return VersionModelImpl.getInstance();
  }

  public static VersionPresenter newInstance() {
    return new VersionPresenter();
  }

  @Override public void release() {

  }
}
