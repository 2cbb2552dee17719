/*
 * Loads the camera's photo listing into the shared devices list and hands it to the view.
 * loadFileList() picks a path by camera model. On each path a folder summary is fetched first and
 * its "count" stored in pageCount; the file range is then requested on an IO thread and parsed on
 * the main thread. Single- and dual-camera models parse the "photo" folder and then show the list
 * through loadRearList(). Other models parse a front folder, and loadRearList() then appends
 * "back_photo" before showing. downloadSelected() and deleteSelected() act on the entries held by
 * the view's SelectableList.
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Photo album presenter. Parsed entries build up in the static devices list, which every instance
 * shares and only loadFileList() clears.
 */
public class HiPhotoListPresenter extends HiBasePresenter {
  /**
   * Handlers only append to it, so front entries are followed by the rear entries that
   * loadRearList() fetches afterwards.
   */
  public static List<HiCameraDevice> devices = new ArrayList<>();

  /**
   * Front folder chosen in loadFileList() for models that are neither single- nor dual-camera;
   * requestPage() and onFrontListLoaded() both read it later.
   */
  private String folder;

  /**
   * True sends the finished list to view.showFrontList(), false to view.showRearList(); it is only
   * changed through setFrontMode().
   */
  private boolean descending = false;

  public static HiPhotoListPresenter newInstance() {
    return new HiPhotoListPresenter();
  }

  /**
   * Single- and dual-camera models only display what loadFileList() already collected. Other models
   * also fetch "back_photo" here and append it to the entries loadFileList() loaded.
   */
  @Override public void loadRearList() {
    if (CamUtils.isSingleCamModel(AppConstants.deviceModel)) {
      if (descending) {
        view.showFrontList(devices);
      } else {
        view.showRearList(devices);
      }
    } else if (CamUtils.isDualCamModel(AppConstants.deviceModel)) {
      if (descending) {
        view.showFrontList(devices);
      } else {
        view.showRearList(devices);
      }
    } else {
      // A local that shadows the field, so the field keeps the front folder that
      // onFrontListLoaded() already used to strip paths.
      String folder = "back_photo";
      // doOnNext stores the folder's count before flatMap reads it, and entries 0 through count -
      // 1 are requested. A missing or non-numeric count makes parseInt throw inside the flatMap
      // mapper, and RxJava routes that to onPhotoListError().
      disposables.add(model.fetchListing(folder).doOnNext(response -> {
        TreeMap<String, String> params = new TreeMap<>();
        MapParser.parse(response, params);
        pageCount = params.get("count");
      })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .listFiles(folder, 0, Integer.parseInt(pageCount) - 1))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onPhotoListLoaded(response), error -> onPhotoListError(error)));
    }
  }

  @Override public void onStop() {
  }

  @Override public HiAlbumModel createModel() {
    return HiAlbumModelFactory.create();
  }

  @Override public void loadFileList() {
    // Every parser only appends, and loadRearList() never clears, so a reload starts empty only
    // because this runs first.
    devices.clear();
    if (CamUtils.isSingleCamModel(AppConstants.deviceModel)) {
      String folder = "photo";
      // Single-camera path: asks for range 0 through count, one more than the other branches, and
      // onBackListLoaded() parses the result.
      disposables.add(model.fetchListing(folder).doOnNext(response -> {
        TreeMap<String, String> params = new TreeMap<>();
        MapParser.parse(response, params);
        pageCount = params.get("count");
      })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .listFiles(folder, 0, Integer.parseInt(pageCount)))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onBackListLoaded(response), error -> onBackListError(error)));
    } else if (CamUtils.isDualCamModel(AppConstants.deviceModel)) {
      String folder = "photo";
      // Dual-camera path: same request, but onRecordListLoaded() reads a date and an F./R. camera
      // marker from each name.
      disposables.add(model.fetchListing(folder).doOnNext(response -> {
        TreeMap<String, String> params = new TreeMap<>();
        MapParser.parse(response, params);
        pageCount = params.get("count");
      })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
              .listFiles(folder, 0, Integer.parseInt(pageCount)))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onRecordListLoaded(response), error -> onRecordListError(error)));
    } else {
      // Models whose name starts with this prefix keep front photos in "Photos"; every other model
      // uses "front_photo".
      if (AppConstants.deviceModel.startsWith("G55H")) {
        folder = "Photos";
      } else {
        folder = "front_photo";
      }
      // The folder is stored in the field rather than a local because requestPage() and
      // onFrontListLoaded() run later and read it.
      disposables.add(model.fetchListing(folder).doOnNext(response -> {
        TreeMap<String, String> params = new TreeMap<>();
        MapParser.parse(response, params);
        pageCount = params.get("count");
      })
          .observeOn(io.reactivex.schedulers.Schedulers.io())
          .flatMap(response -> requestPage(response))
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(response -> onFrontListLoaded(response), error -> onFrontListError(error)));
    }
  }

  // Requests the file list of the folder chosen in loadFileList()
  private Observable<String> requestPage(String response) {
    // Reads the folder and pageCount fields, so loadFileList() must set both before this runs.
    return RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
        .listFiles(folder, 0, Integer.parseInt(pageCount) - 1);
  }

  /**
   * Walks the list from last to first, so dataList holds the selected entries in reverse order. An
   * entry is left out when a file of the same name already exists in the "Photo" download
   * directory, and no dialog opens if nothing remains.
   */
  @Override public void downloadSelected(FragmentManager fragmentManager, SelectableList list) {
    List<DataFile> dataList = new ArrayList<>();
    for (int i = list.getDevices().size(); i > 0; i--) {
      HiCameraDevice file = (HiCameraDevice) list.getDevices().get(i - 1);
      if (file.getSelect() && !StorageUtil.fileExists(StorageUtil.downloadDir("Photo") + file.getStrFileName())) {
        DataFile dataFile = new DataFile(file.getStrFileName(), file.getStrUrlPath());
        dataList.add(dataFile);
      }
    }
    if (dataList.size() >= 1) {
      Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
      dialog.setDownloadList(dataList, "Photo");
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
   * Reloads everything after storing the flag, because the flag is only read when a finished list
   * is shown.
   */
  @Override public void setFrontMode(boolean descending) {
    this.descending = descending;
    loadFileList();
  }

  /**
   * Each delete runs asynchronously, and an item leaves the list only when its own delete
   * succeeds. The bus event, view.refresh and the success toast fire as soon as the requests
   * are issued, even when nothing was selected.
   */
  @Override public void deleteSelected(SelectableList list, Activity activity) {
    // Counts down from the end; the success callback removes by object, not by index, so indices
    // used by this loop are not affected by earlier removals.
    for (int i = list.getDevices().size(); i > 0; i--) {
      HiCameraDevice file = (HiCameraDevice) list.getDevices().get(i - 1);
      if (file.getSelect()) {
        HiCameraDevice temp = (HiCameraDevice) list.getDevices().get(i - 1);
        if (temp.getSelect()) {
          disposables.add(model.deleteFile(file.getStrNamePath())
              .subscribe(result -> {
                list.getDevices().remove(file);
                list.notifyChanged();
              }, error -> onDeleteError(activity, error)));
          // Selection is cleared right after the request is issued, so an item whose delete fails
          // stays in the list but unselected.
          temp.setSelect(false);
        }
      }
    }
    RxBus.getDefault().post(10004, 996);
    view.refresh();
    view.showMessage(activity.getResources().getString(R.string.dash_del_success));
  }

  /**
   * Runs once per failed item; the success message from deleteSelected() may already have been
   * shown.
   */
  private void onDeleteError(Activity activity, Throwable error) {
    view.showMessage(activity.getResources().getString(R.string.dash_del_error));
  }

  /**
   * Static and shared by every instance; holds the "count" of the most recently fetched folder
   * summary as a string.
   */
  private static String pageCount;

  /**
   * Parses the "back_photo" range. Each file name is the path minus its first 15 characters; name
   * characters 0-10 become the name time, and the six characters from index 11 become the clock.
   * Entries get camera index 1, and the list is shown even when response is null.
   */
  private void onPhotoListLoaded(String response) {
    if (response != null) {
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);
      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(15));
        file.setStrUrlPath("http://192.168.0.1/" + str);
        // Thumbnail URL: the path with its last four characters dropped and ".THM" appended.
        file.setStrUrlImg("http://192.168.0.1/" + str.substring(0, str.length() - 4) + ".THM");
        file.setStrNamePath(str);
        file.setStrNameTime(file.getStrFileName().substring(0, 10));
        file.setStrhifr(1);
        file.setLock(false);
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        // Inserting at index 4 before index 2 keeps the second position unshifted: "123456"
        // becomes "1234:56", then "12:34:56".
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiPhotoListPresenter.devices.add(file);
      }
    }
    if (descending) {
      view.showFrontList(HiPhotoListPresenter.devices);
    } else {
      view.showRearList(HiPhotoListPresenter.devices);
    }
  }

  /**
   * Each error handler shows the same toast, logs the throwable and hides the loading indicator;
   * no list is shown on this path.
   */
  private void onPhotoListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }

  /**
   * Single-camera parser: strips a 10-character prefix and tags entries with camera index 3. It
   * ends in loadRearList(), whose single-camera branch only shows the list.
   */
  private void onBackListLoaded(String response) {
    if (response != null) {
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);

      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(10));
        file.setStrUrlPath("http://192.168.0.1/" + str);
        //缩略图是文件名把mp4变成thm
        file.setStrUrlImg("http://192.168.0.1/" + str.substring(0, str.length() - 4) + ".THM");
        file.setStrNamePath(str);
        file.setStrNameTime(file.getStrFileName().substring(0, 10));
        file.setStrhifr(3);
        file.setLock(false);
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiPhotoListPresenter.devices.add(file);
      }
    }
    loadRearList();
  }

  private void onBackListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }

  /**
   * Front-folder parser: strips "sd//" + folder + "/", which is 16 characters for "front_photo"
   * and 11 for "Photos". Entries get camera index 0, and loadRearList() then fetches and appends
   * "back_photo".
   */
  private void onFrontListLoaded(String response) {
    if (response != null) {
      String host = "sd//" + folder + "/";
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
        file.setLock(false);
        StringBuilder times = new StringBuilder(file.getStrFileName().substring(11, 17));
        times.insert(4, ":");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        HiPhotoListPresenter.devices.add(file);
      }
    }
    loadRearList();
  }

  private void onFrontListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }

  /**
   * Dual-camera parser. After a 10-character prefix is dropped, the name is split on "_" and its
   * second piece read as digits. With a piece of "123456781234", the first eight digits give name
   * time "1234_56_78", and the rest, "1234", becomes "1234:00" and then "12:34:00".
   */
  private void onRecordListLoaded(String response) {
    if (response != null) {
      ArrayList<String> stringList = new ArrayList<>();
      MapParser.parseList(response, stringList);

      for (String str : stringList) {
        HiCameraDevice file = new HiCameraDevice();
        file.setStrFileName(str.substring(10));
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
        //前后摄像头
        if (namePath.contains("F.")) {
          file.setStrhifr(0);
        } else if (namePath.contains("R.")) {
          file.setStrhifr(1);
        }
        file.setLock(false);
        StringBuilder times = new StringBuilder(nameTime.substring(8, nameTime.length()));
        times.insert(4, ":00");
        times.insert(2, ":");
        file.setStrLiveTime(times.toString());
        // Rebuilds the shown name from the first piece, the formatted name time and the stripped
        // name from index 14 on; setStrNamePath keeps the original path for deletes.
        file.setStrFileName(temps[0]
            + "_"
            + strLiveTime
            + "_"
            + namePath.substring(14, namePath.length()));
        HiPhotoListPresenter.devices.add(file);
      }
    }
    loadRearList();
  }

  private void onRecordListError(Throwable error) {
    ToastUtil.showShortRes(R.string.dash_setting_error);
    CalveRelLog.error("ltnq error", error.toString());
    view.hideLoading();
  }
}
