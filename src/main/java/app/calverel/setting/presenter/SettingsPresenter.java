/*
 * Presenter that shows settings from the shared SettingsModelImpl instance and sends a change
 * through requestSettings(), reporting the outcome to the view.
 */
package app.calverel.setting.presenter;

import app.base.tools.CalveRelLog;
import app.calverel.core.module.contract.camera.setting.BaseModel;
import app.calverel.core.module.contract.camera.setting.BasePresenter;
import app.calverel.core.module.model.camera.setting.SettingsModelImpl;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

public class SettingsPresenter extends BasePresenter {
  @Override public void updateView() {
    if (view != null && model != null) {
      view.showSettings(model.getSettings());
    }
  }

  @Override public BaseModel createModel() {
    return SettingsModelImpl.getInstance();
  }

  public static SettingsPresenter newInstance() {
    return new SettingsPresenter();
  }

  @Override public void requestSettings(int cmd, int group, int item) {
    // The subscription is kept in rxHelper; success calls view.onSettingSuccess(), and failure is
    // logged and then followed by view.onSettingFailure() and an error toast.
    rxHelper.add(model.setSetting(cmd, group, item)
        .subscribe(result -> onSettingsSaved(result), error -> onSettingsError(error)));
  }

  private void onSettingsSaved(Object result) {
    view.onSettingSuccess();
  }

  private void onSettingsError(Object error) {
    CalveRelLog.error("SettingsPresenter", String.valueOf(error));

    view.onSettingFailure();
    // The message comes from the application instance's resources, so no Activity is needed here.
    view.showToast(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
  }

  @Override public void release() {

  }
}
