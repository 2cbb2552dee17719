/*
 * Presenter that passes the current mode from the shared ModeModelImpl instance to the view.
 */
package app.calverel.setting.presenter;

import app.calverel.core.module.contract.camera.setting.BaseSwitchModel;
import app.calverel.core.module.contract.camera.setting.BaseSwitchPresenter;

import app.calverel.core.module.model.camera.setting.ModeModelImpl;

public class ModePresenter extends BaseSwitchPresenter {
  @Override public void updateView() {
    // Does nothing until both view and model are set, so an early call shows nothing.
    if (view != null && model != null) {
      view.showMode(model.getMode());
    }
  }

  @Override public BaseSwitchModel createModel() {
    return ModeModelImpl.getInstance();
  }

  public static ModePresenter newInstance() {
    return new ModePresenter();
  }

  @Override public void release() {

  }
}
