/*
 * Lists a camera's movie files over HTTP, turns each type-1 entry into a JlCameraDevice row, and
 * lets the user download or delete the selected rows. loadFiles clears the shared static devices
 * list and fetches a listing through the model. loadFileList hands that JSON to JieliFileBrowser
 * and sends the rows to the front or rear list, depending on isRefresh. setFrontMode has to set
 * isRefresh before it starts the fetch. Downloads skip files already saved, and deletes go one
 * file at a time through DeviceManager, whose callbacks edit the adapter.
 */
package app.album.jieli;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.ui.adapter.CameraAdapter;
import app.api.CameraApi;
import app.storage.ResultCallback;
import app.calverel.client.core.contract.device.album.jieli.JieliBasePresenter;
import app.calverel.client.core.contract.device.album.jieli.JieliPhotoModel;
import app.calverel.client.core.model.device.album.jieli.JieliPhotoModelFactory;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;
import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.jieli.bean.JieliFileBrowser;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import lib.device.wifi.control.client.event.callback.CommandCallback;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieAlbumPresenter extends JieliBasePresenter {

  /**
   * Static, so every instance shares it. loadFiles empties it before each fetch, and the view
   * receives this same list object.
   */
  private static List<JlCameraDevice> devices = new ArrayList<>();
  private List<FileInfo> fileInfoList;

  @Override
  @SuppressLint("CheckResult")
  public void sendCommand(String command) {
      // Requests a file listing with the fixed arguments 1 and 4003 plus the given command, and
      // only logs the result or the error.
      RetrofitFactory
          .createNovaApi("http://192.168.1.254", CameraApi.class)
          .fetchCamFileListByPath(1, 4003, command)
          .compose(RxSchedulers.apply())
          .subscribe(bean -> {
            CalveRelLog.debug("ltnq", String.valueOf(bean));

          }, throwable -> CalveRelLog.error("ltnq error", String.valueOf(throwable)));

  }

  @Override
  public void loadFiles() {
    // Cleared before the fetch so that a reload replaces the earlier rows instead of appending
    // duplicates.
    devices.clear();
    disposables.add(
        model
            .fetchListing("http://192.168.1.1:8080/" + AppConstants.CameraState.filePath)
            .subscribe(this::loadFileList, this::onLoadError)
    );
  }

  /**
   * 加载文件到页面上
   */
  private void loadFileList(String filesJSON) {
    // The callback gets a success flag. When it is false, no list is sent to the view.
    JieliFileBrowser.getInstance().requestFiles(filesJSON, new ResultCallback<Boolean>() {
      @Override
      public void onResult(Boolean result) {
        //加载文件列表
        if (result) {
          fileInfoList = JieliFileBrowser.getInstance().getFileList();
            for (FileInfo fileInfo: fileInfoList) {
              // Only entries whose type is 1 become rows. Any other type is skipped.
              if ( fileInfo.getType() == 1) {
                JlCameraDevice jlCameraDevice = new JlCameraDevice();
                jlCameraDevice.setStrFileName(fileInfo.getName());
                jlCameraDevice.setStrUrlPath("http://192.168.1.1:8080/"+fileInfo.getPath());
                jlCameraDevice.setStrCreateTime(fileInfo.getCreateTime());
                jlCameraDevice.setStrPath(fileInfo.getPath());
                jlCameraDevice.setStrType(fileInfo.getType());
                //缩略图与视频同名，后缀换成.jpg
                String strUrlImg = fileInfo.getName().replace(".MOV",".jpg");
                jlCameraDevice.setStrUrlImg(strUrlImg);

                // The first eight characters of the create time are cut and dashed. The second
                // insert at index 7 already counts the dash added at 4, so "ABCDEFGH" becomes
                // "ABCD-EF-GH". A create time shorter than eight characters throws
                // StringIndexOutOfBoundsException.
                StringBuilder sb = new StringBuilder(fileInfo.getCreateTime().substring(0,8));
                sb.insert(4,"-");
                sb.insert(7,"-");
                jlCameraDevice.setStrNameTime(sb.toString());
                devices.add(jlCameraDevice);
              }

            }

          // isRefresh is true after setFrontMode(true), which selects the front list; otherwise
          // the rows go to the rear list.
          if (isRefresh) {
            view.showFrontList(devices);
          } else {
            view.showRearList(devices);
          }
        }
      }
    });


  }


  private void onLoadError(Throwable throwable) {

    // A NullPointerException goes to the empty onNoFiles hook. A timeout runs loadFiles again,
    // which clears the list and refetches. Any other error only hides the loading indicator.
    if (throwable instanceof NullPointerException) {
      onNoFiles();
    } else if (throwable instanceof SocketTimeoutException) {
      loadFiles();
    } else {
      view.hideLoading();
    }

  }


  public void onNoFiles() {
  }

  @Override
  public void onStop() {

  }

  public static MovieAlbumPresenter newInstance() {
    return new MovieAlbumPresenter();
  }

  //待删除文件的路径集合
  private List<String> selectedPaths = new ArrayList<String>();
  /**
   * Read by loadFileList when results arrive, so setFrontMode must assign it before loadFiles
   * runs.
   */
  private boolean isRefresh = false;

  @Override
  public void downloadSelected(FragmentManager manager, CameraAdapter cameraAdapter) {
    List<DataFile> files = new ArrayList<>();
    // Walks the adapter rows from last to first, and queues each selected file that has no copy in
    // the Movie download directory.
    int size = cameraAdapter.getDevices().size();
    for (int i = size; i > 0; i--) {
      JlCameraDevice device = (JlCameraDevice) cameraAdapter.getDevices().get(i - 1);
      if (device.isSelect()) {
        String dir = StorageUtil.downloadDir("Movie") + device.getStrFileName();
        boolean fileExists = StorageUtil.fileExists(dir);
        if (!fileExists) {
          DataFile model = new DataFile(device.getStrFileName(), device.getStrUrlPath());
          files.add(model);
        }
      }
    }
    //判断文件列表不为空，弹出下载对话框
    if (files.size() >= 1) {
      Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
      dialog.setDownloadList(files, "Movie");
      dialog.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
        @Override
        public void onSuccess() {
          RxBus.getDefault().post(10004, 996);
          ToastUtil.showShortRes(R.string.success_saved);
        }

        @Override
        public void onFailure() {

        }
      });
      dialog.show(manager, "dialog");

    }
  }

  @Override
  public void setFrontMode(boolean refresh) {
    // Assigned before the fetch because the result callback reads it to pick the target list.
    isRefresh = refresh;
    loadFiles();
  }

  //删除选中
  @Override
  public void deleteSelected(CameraAdapter cameraAdapter, Activity activity) {
    //从后往前删文件
    selectedPaths.clear();
    // Indexes run from last to first.
    int size = cameraAdapter.getDevices().size();

    for (int i = size; i > 0; i--) {
      JlCameraDevice device = (JlCameraDevice) cameraAdapter.getDevices().get(i - 1);

      if (device.isSelect()){
        if (((JlCameraDevice) cameraAdapter.getDevices().get(i - 1)).isSelect()) {

          // Each deleteFiles call asks for this one file.
          cn.com.jalnenor.azdome.jieli.bean.DeviceManager.getInstance().deleteFiles(Collections.singletonList(device.getStrPath()), new CommandCallback() {
            @Override
            public void onResponse(Integer integer) {
              Log.d("ltnq", String.valueOf(integer));
              // A response of 1 means success. The row is removed by object, not by index, so
              // callbacks that arrive after other removals still hit the right row.
              if (integer == 1) {
                // 从Adapter的CameraDevice列表中删除该元素
                cameraAdapter.getDevices().remove(device);
                // 更新Adapter中的数据
                cameraAdapter.notifyDataSetChanged();
              } else {
                view.showMessage(activity.getResources().getString(R.string.album_del_failed));
              }
            }
          });
          ((JlCameraDevice) cameraAdapter.getDevices().get(i - 1)).setSelect(false);
          try {
            // Pauses 200 ms per selected file on the calling thread, so five selected files add
            // one second.
            Thread.sleep(200);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }
      // Runs once the loop ends, no matter what values the callbacks report.
      RxBus.getDefault().post(10004, 996);
      view.showMessage(activity.getResources().getString(R.string.album_del_done));

  }

  @Override
  public JieliPhotoModel createModel() {
    return JieliPhotoModelFactory.create();
  }


}
