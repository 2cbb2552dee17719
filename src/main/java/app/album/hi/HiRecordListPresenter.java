/*
 * Loads the camera's recording listing into a static devices list and hands it to the view.
 * loadFileList() points AppConstants.CurrentFolder.front at fileTypes[0]. Each fetch stores a
 * folder summary's count in pageCount, then requests entries 0 through count - 1 on an IO thread
 * and parses them on the main thread. Dual-camera models read a date and an F./R. marker from each
 * name and show the list at once. Other models parse a fixed layout and, except for the models
 * named in onListLoaded(), go on to loadRearList(), which lists fileTypes[2] and appends it before
 * showing.
 */
package app.album.hi;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import base.net.RetrofitFactory;
import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.ui.resolution.SelectableList;
import app.api.CameraApi;
import app.calverel.client.core.contract.device.album.hi.HiAlbumModel;
import app.calverel.client.core.contract.device.album.hi.HiBasePresenter;
import app.calverel.client.core.model.device.album.hi.HiAlbumModelFactory;
import app.lib.net.cam.util.CamUtils;
import app.lib.net.cam.util.MapParser;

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
 * loadFileList() clears devices.
 */
public class HiRecordListPresenter extends HiBasePresenter {
  /**
   * Front entries are appended before rear ones, since loadRearList() starts only after the front
   * parse has finished.
   */
  private static List<HiCameraDevice> devices = new ArrayList<>();
  /**
   * True sends the list to view.showFrontList(), false to view.showRearList(); set through
   * setFrontMode().
   */
  private boolean descending = false;
  private static String pageCount;

  public static HiRecordListPresenter newInstance() {
    return new HiRecordListPresenter();
  }

  @Override public void loadRearList() {
    // Writes fileTypes[2] into the shared CurrentFolder.rear and the local at once;
    // onRecordListLoaded() reads CurrentFolder.rear again to size the path prefix it strips.
    String folder = AppConstants.CurrentFolder.rear = AppConstants.fileTypes[2];
    // A missing or non-numeric count makes parseInt throw inside the flatMap mapper, which RxJava
    // routes to onRecordListError().
    disposables.add(model.fetchListing(folder).doOnNext(response -> {
      TreeMap<String, String> params = new TreeMap<>();
      MapParser.parse(response, params);
      pageCount = params.get("count");
    })
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
            .listFiles(AppConstants.CurrentFolder.rear, 0,
                Integer.parseInt(pageCount) - 1))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(response -> onRecordListLoaded(response),
            error -> onRecordListError(error)));
  }

  @Override public void onStop() {
  }

  @Override public HiAlbumModel createModel() {
    return HiAlbumModelFactory.create();
  }

  /**
   * Filtering is not applied; the list stays as loaded.
   */
  @Override public void onFilterChanged(String filter) {

  }

  @Override public void loadFileList() {
    // Every parser only appends, so this clear is the only point where a reload starts empty.
    devices.clear();
    // Both branches and both front parsers read CurrentFolder.front, so it must be set before
    // either fetch starts.
    AppConstants.CurrentFolder.front = AppConstants.fileTypes[0];
    // The two branches send the same request and differ only in which handler parses the result.
    if (CamUtils.isDualCamModel(AppConstants.deviceModel)) {
      disposables.add(model.fetchListing(AppConstants.CurrentFolder.front)
          .doOnNext(response -> {
            TreeMap<String, String> params = new TreeMap<>();
            MapParser.parse(response, params);
            pageCount = params.get("count");
          })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .listFiles(AppConstants.CurrentFolder.front,
                  0, Integer.parseInt(pageCount) - 1))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onFrontListLoaded(response), error -> onFrontListError(error))
      );
    } else {
      disposables.add(model.fetchListing(AppConstants.CurrentFolder.front)
          .doOnNext(response -> {
            TreeMap<String, String> params = new TreeMap<>();
            MapParser.parse(response, params);
            pageCount = params.get("count");
          })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .listFiles(AppConstants.CurrentFolder.front,
                  0, Integer.parseInt(pageCount) - 1))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onListLoaded(response), error -> onListError(error)));
    }
  }

  @Override public void downloadSelected(FragmentManager fragmentManager, SelectableList list) {
    List<DataFile> dataList = new ArrayList<>();

    // Walks from last to first, so dataList is in reverse list order. Entries whose name already
    // exists in the "Ro" download directory are left out, and no dialog opens when none remain.
    int i = list.getDevices().size();
    while (i > 0) {
      HiCameraDevice file = (HiCameraDevice) list.getDevices().get(i - 1);
      if (file.getSelect()) {
        //判断是否下载，如果已经下载，就不下载了
        if (!StorageUtil.fileExists(StorageUtil.downloadDir("Ro")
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
        @Override public void onSuccess() {
          // Posts event 10004 with value 996 on the default bus once the dialog reports success;
          // onFailure does nothing.
          RxBus.getDefault().post(10004, 996);
          ToastUtil.showShortRes(R.string.success_saved);
        }

        @Override public void onFailure() {
        }
      });
      dialog.show(fragmentManager, "dialog");
    }
  }

  /**
   * Reloads everything after storing the flag, since the flag is only read when a list is shown.
   */
  @Override public void setFrontMode(boolean descending) {
    this.descending = descending;
    loadFileList();
  }

  /**
   * Removal happens per item when its delete succeeds. The bus event, view.refresh and the
   * toast fire as soon as the requests are issued.
   */
  @Override public void deleteSelected(SelectableList list, Activity activity) {
    // Removal happens later by object, not index, so indices this loop uses stay valid.
    for (int i = list.getDevices().size(); i > 0; i--) {
      HiCameraDevice file = (HiCameraDevice) list.getDevices().get(i - 1);
      if (file.getSelect()) {
        HiCameraDevice temp = (HiCameraDevice) list.getDevices().get(i - 1);
        if (temp.getSelect()) {
          //delete file
          disposables.add(model.deleteFile(file.getStrNamePath())
              .subscribe(result -> {
                list.getDevices().remove(file);
                list.notifyChanged();
              }, error -> onDeleteError(activity, error)));
          // Cleared right after the request is issued, so an item whose delete fails stays listed
          // but unselected.
          temp.setSelect(false);
        }
      }
    }
    RxBus.getDefault().post(10004, 996);
    view.refresh();
    view.showMessage(activity.getResources().getString(R.string.dash_del_success));
  }

  private void onDeleteError(Activity activity, Throwable error) {
    view.showMessage(activity.getResources().getString(R.string.dash_del_error));
  }

  /**
   * Strips "sd//" + CurrentFolder.front + "/" from each path. Name characters 0-10 give the name
   * time, and the six from index 11 give the clock, e.g. "123456" becomes "12:34:56". Entries are
   * locked and get camera index 0. On a null response nothing is shown and no rear fetch starts.
   */
  private void onListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.front + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);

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

      // These models show the front list alone; all others go on to loadRearList(), whose handler
      // shows the combined list.
      if (AppConstants.netCtrlModel.equals("GS63E-Xblitz")
          || AppConstants.deviceModel.startsWith("Z380")
          || AppConstants.deviceModel.startsWith("G55H")) {
        if (descending) {
          view.showFrontList(devices);
        } else {
          view.showRearList(devices);
        }
      } else {
        loadRearList();
      }
    }
  }

  /**
   * Each error handler shows the same toast, logs the throwable and hides the loading indicator.
   */
  private void onListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }

  /**
   * Dual-camera parser: the second "_" piece gives the name time from its first eight digits and
   * the clock from the rest, so "123456781234" gives "1234_56_78" and "12:34:00". The shown name
   * is rebuilt from the first piece, the name time and the stripped name from index 14 on.
   */
  private void onFrontListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.front + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);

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
        // "F." marks camera 0 and "R." camera 1; a name with neither leaves the index unset.
        if (namePath.contains("F.")) {
          file.setStrhifr(0);
        } else if (namePath.contains("R.")) {
          file.setStrhifr(1);
        }
        file.setLock(true);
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

      // The list is shown here directly, so dual-camera models never fetch the rear folder.
      if (descending) {
        view.showFrontList(HiRecordListPresenter.devices);
      } else {
        view.showRearList(HiRecordListPresenter.devices);
      }
    }
  }

  private void onFrontListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }

  /**
   * Rear parser: strips "sd//" + CurrentFolder.rear + "/", locks each entry and gives it camera
   * index 1. Unlike the front parsers, it shows the list even on a null response, so front entries
   * still appear.
   */
  private void onRecordListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + AppConstants.CurrentFolder.rear + "/";
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);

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
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiRecordListPresenter.devices.add(file);
      }
    }

    if (descending) {
      view.showFrontList(HiRecordListPresenter.devices);
    } else {
      view.showRearList(HiRecordListPresenter.devices);
    }
  }

  private void onRecordListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }
}
