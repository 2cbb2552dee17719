package app.album.hi;

import android.app.Activity;

import androidx.fragment.app.e_2;

import app.calverel.base.net.RetrofitFactory;
import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.ui.resolution.SelectableList;
import app.calverel.core.module.api.CameraApi;
import app.calverel.core.module.contract.camera.setting.album.BaseRecordListPresenter;
import app.calverel.core.module.contract.camera.setting.album.RecordListModel;
import app.calverel.core.module.model.camera.setting.album.HiRecordListModel;
import app.calverel.core.module.util.CamUtils;
import app.calverel.core.module.util.MapParser;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Record list presenter. devices and pageCount are static, so all instances share them. Only
 * refresh() clears devices.
 */
public class HiRecordListPresenter extends BaseRecordListPresenter {
  private static List<HiCameraDevice> devices = new ArrayList<>();
  private boolean descending = false;
  private static String pageCount;

  public static HiRecordListPresenter newInstance() {
    return new HiRecordListPresenter();
  }

  /**
   * Loads the third configured folder and appends it without clearing. It is reached from
   * onListLoaded for models that show more than the first folder.
   */
  @Override public void loadList() {
    // The chained assignment also stores the folder in CurrentFolder.rear. onRecordListLoaded uses
    // that to strip the path prefix.
    String folder = AppConstants.CurrentFolder.rear = AppConstants.hiFolders[2];
    rxHelper.add(model.getFileCount(folder).doOnNext(response -> {
      TreeMap<String, String> params = new TreeMap<>();
      MapParser.parseKeyValues(response, params);
      pageCount = params.get("count");
    })
        .observeOn(io.reactivex.d0.a_2.b())
        .flatMap(response -> RetrofitFactory.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
            .getFileList(AppConstants.CurrentFolder.rear, 0,
                Integer.parseInt(pageCount) - 1))
        .observeOn(io.reactivex.y.b.a_2.a())
        .subscribe(response -> onRecordListLoaded(response),
            error -> onRecordListError(error)));
  }

  @Override public void release() {
  }

  @Override public RecordListModel createModel() {
    return HiRecordListModel.getInstance();
  }

  @Override public void onFilterChanged(String filter) {

  }

  @Override public void refresh() {
    devices.clear();
    // This must be set before the request starts, because both the request and the handlers build
    // the "sd//<folder>/" prefix from it.
    AppConstants.CurrentFolder.front = AppConstants.hiFolders[0];
    // Dual-camera models use the front-list parser and show the list directly. Others go through
    // onListLoaded, which may chain into loadList.
    if (CamUtils.isDualCamModel(AppConstants.deviceModel)) {
      rxHelper.add(model.getFileCount(AppConstants.CurrentFolder.front)
          .doOnNext(response -> {
            TreeMap<String, String> params = new TreeMap<>();
            MapParser.parseKeyValues(response, params);
            pageCount = params.get("count");
          })
          .observeOn(io.reactivex.d0.a_2.b())
          .flatMap(response -> RetrofitFactory.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .getFileList(AppConstants.CurrentFolder.front,
                  0, Integer.parseInt(pageCount) - 1))
          .observeOn(io.reactivex.y.b.a_2.a())
          .subscribe(response -> onFrontListLoaded(response), error -> onFrontListError(error))
      );
    } else {
      rxHelper.add(model.getFileCount(AppConstants.CurrentFolder.front)
          .doOnNext(response -> {
            TreeMap<String, String> params = new TreeMap<>();
            MapParser.parseKeyValues(response, params);
            pageCount = params.get("count");
          })
          .observeOn(io.reactivex.d0.a_2.b())
          .flatMap(response -> RetrofitFactory.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .getFileList(AppConstants.CurrentFolder.front,
                  0, Integer.parseInt(pageCount) - 1))
          .observeOn(io.reactivex.y.b.a_2.a())
          .subscribe(response -> onListLoaded(response), error -> onListError(error)));
    }
  }

  /**
   * Walks the list backwards. It skips unselected items and names already in the local Ro download
   * folder. An empty result opens no dialog.
   */
  @Override public void downloadSelected(e_2 fragmentManager, SelectableList list) {
    List<DataFile> dataList = new ArrayList<>();

    int i = list.getItems().size();
    while (i > 0) {
      HiCameraDevice file = (HiCameraDevice) list.getItems().get(i - 1);
      if (file.getSelect()) {
        //判断是否下载，如果已经下载，就不下载了
        if (!StorageUtil.fileExists("/storage/emulated/0/Android/data/cn.com.jalnenor.azdome/files/Download/Lingdu/Ro/"
            + file.getStrFileName())) {
          DataFile dataFile = new DataFile(file.getStrFileName(), file.getStrUrlPath());
          dataList.add(dataFile);
        }
      }
      i--;
    }
    if (dataList.size() >= 1) {
      Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
      dialog.setDownloadList(dataList, "Ro");
      dialog.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
        @Override public void onComplete() {
          RxBus.getDefault().post(10004, 996);
          ToastUtil.showShortRes(R.string.success_saved);
        }

        @Override public void onCancel() {
        }
      });
      dialog.U(fragmentManager, "dialog");
    }
  }

  @Override public void setSortOrder(boolean descending) {
    this.descending = descending;
    refresh();
  }

  /**
   * Removal happens per item when its delete succeeds. The bus event, onDeleteFinished and the
   * toast fire as soon as the requests are issued.
   */
  @Override public void deleteSelected(SelectableList list, Activity activity) {
    for (int i = list.getItems().size(); i > 0; i--) {
      HiCameraDevice file = (HiCameraDevice) list.getItems().get(i - 1);
      if (file.getSelect()) {
        HiCameraDevice temp = (HiCameraDevice) list.getItems().get(i - 1);
        if (temp.getSelect()) {
          //delete file
          rxHelper.add(model.deleteFile(file.getStrNamePath())
              .subscribe(result -> {
                list.getItems().remove(file);
                list.notifyItemsChanged();
              }, error -> onDeleteError(activity, error)));
          // The selection is cleared at once, so a repeat call does not delete the same item
          // twice.
          temp.setSelect(false);
        }
      }
    }
    RxBus.getDefault().post(10004, 996);
    view.onDeleteFinished();
    view.showToast(activity.getResources().getString(R.string.dash_del_success));
  }

  private void onDeleteError(Activity activity, Throwable error) {
    view.showToast(activity.getResources().getString(R.string.dash_del_error));
  }

  /**
   * Entries are stored with lock set to true. With folder "X" the prefix is "sd//X/", so the first
   * six characters are dropped. On a null response neither display nor loadList runs.
   */
  private void onListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.front + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseLines(response, stringList);

      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(host.length()));
        file.setStrUrlPath("http://192.168.0.1/" + str);
        //缩略图是文件名把mp4变成thm
        file.setStrUrlImg("http://192.168.0.1/" + str.substring(0, str.length() - 4) + ".THM");
        file.setStrNamePath(str);
        file.setStrNameTime(file.getStrFileName().substring(0, 10));
        file.setStrhifr(0);
        file.setLock(true);
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiRecordListPresenter.devices.add(file);
      }

      // These models show only the first folder. All others append the third folder through
      // loadList before anything is displayed.
      if (AppConstants.productName.equals("GS63E-Xblitz")
          || AppConstants.deviceModel.startsWith("Z380")
          || AppConstants.deviceModel.startsWith("G55H")) {
        if (descending) {
          view.showDescendingList(devices);
        } else {
          view.showList(devices);
        }
      } else {
        loadList();
      }
    }
  }

  private void onListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.stopLoading();
  }

  /**
   * Names follow the underscore pattern. temps[1] holds date digits followed by a four-digit time.
   * A "F." or "R." suffix sets the value to 0 or 1.
   */
  private void onFrontListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.front + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseLines(response, stringList);

      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(host.length()));
        file.setStrUrlPath("http://192.168.0.1/" + str);
        //缩略图是文件名把mp4变成thm
        file.setStrUrlImg("http://192.168.0.1/" + str.substring(0, str.length() - 4) + ".THM");
        file.setStrNamePath(str);
        String namePath = file.getStrFileName();
        String[] temps = namePath.split("_");
        String nameTime = temps[1];
        StringBuilder strLiveTime = new StringBuilder(nameTime.substring(0, 4))
            .append("_")
            .append(nameTime.substring(4, 6))
            .append("_")
            .append(nameTime.substring(6, 8));
        file.setStrNameTime(strLiveTime.toString());
        if (namePath.contains("F.")) {
          file.setStrhifr(0);
        } else if (namePath.contains("R.")) {
          file.setStrhifr(1);
        }
        file.setLock(true);
        // "1234" becomes "1234:00" and then "12:34:00". The insert at 4 comes first so that index
        // 2 stays valid.
        StringBuilder times = new StringBuilder(nameTime.substring(8, nameTime.length()));
        times.insert(4, ":00");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        file.setStrFileName(temps[0]
            + "_"
            + strLiveTime
            + "_"
            + namePath.substring(14, namePath.length()));
        HiRecordListPresenter.devices.add(file);
      }

      if (descending) {
        view.showDescendingList(HiRecordListPresenter.devices);
      } else {
        view.showList(HiRecordListPresenter.devices);
      }
    }
  }

  private void onFrontListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.stopLoading();
  }

  /**
   * Appends the folder from CurrentFolder.rear and then displays the combined list. A null
   * response still shows what is already there.
   */
  private void onRecordListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.rear + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseLines(response, stringList);

      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(host.length()));
        file.setStrUrlPath("http://192.168.0.1/" + str);
        //缩略图是文件名把mp4变成thm
        file.setStrUrlImg("http://192.168.0.1/" + str.substring(0, str.length() - 4) + ".THM");
        file.setStrNamePath(str);
        file.setStrNameTime(file.getStrFileName().substring(0, 10));
        file.setStrhifr(1);
        file.setLock(true);
        // Characters 11 to 16: "123456" becomes "12:34:56". A name shorter than 17 characters
        // throws.
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiRecordListPresenter.devices.add(file);
      }
    }

    if (descending) {
      view.showDescendingList(HiRecordListPresenter.devices);
    } else {
      view.showList(HiRecordListPresenter.devices);
    }
  }

  private void onRecordListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.stopLoading();
  }
}
