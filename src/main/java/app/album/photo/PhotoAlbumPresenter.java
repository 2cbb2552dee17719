/*
 * Builds the camera photo list in pages of 20. Each front-directory page is followed by the
 * rear-directory page at the same offset. Each entry becomes an MstarCameraDevice in the static
 * photos list, and the photo itself is copied into a cache Photo directory through Glide on
 * CameraSessionManager's executor. onListReady then sorts the list and pushes it to the view. The
 * Wi-Fi name chooses between two listing methods, queryFiles and listFiles, and isAllPageLoaded
 * stops rear fetches until refresh resets it. Deletion runs on its own thread, and a main-looper
 * handler reports the result afterwards through deleteFilesSucceed.
 */
package app.album.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.contract.photo.PhotoAlbumBase;
import app.contract.photo.PhotoAlbumModel;
import app.executor.CameraSessionManager;
import app.model.photo.PhotoModelFactory;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.ui.resolution.SelectableList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PhotoAlbumPresenter extends PhotoAlbumBase {

  private boolean isRefresh;
  /**
   * Static and shared. refresh clears it, and every loaded page, front or rear, appends to it.
   */
  public static List<MstarCameraDevice> photos = new ArrayList<>();
  /**
   * Created lazily on the main looper by refresh. The delete thread posts its final step through
   * it.
   */
  private Handler handler;

  private final Context context;
  private File photoDir;

  /**
   * Set after a short rear page or a rear error. While it is true, rear fetches return at once,
   * until refresh clears it.
   */
  private boolean isAllPageLoaded;
  /**
   * Written by every delete callback, so onDeleteFinished sees whichever callback finished last.
   */
  private boolean deleteFilesSucceed = false;

  private PhotoAlbumPresenter(Context context) {
    this.context = context;
    final String photoPath = StorageUtil.cacheDir + "/Photo";
    photoDir = new File(photoPath);

    // The directory must exist before saveFile can create files inside it.
    if (!photoDir.exists()) {
      photoDir.mkdirs();
    }
  }

  /**
   * 加载一页照片列表，并下载每张照片到本地目录
   */
  private void loadPage(int offset) {
    // Pages hold 20 entries. loadMore(3) asks for offset 60.
    disposables.add(model.listFiles(
        "dir",
        "Photo",
        "all",
        20,
        offset)
        .subscribe(bean -> {
          onPageLoadedFallback(offset, bean);
        }, throwable -> {
          onPageLoadErrorFallback(throwable);
        }));
  }

  private void loadRearPageFallback(int offset) {
    // Once the rear listing is exhausted, later pages fetch only the front directory.
    if (isAllPageLoaded) {
      return;
    }
    disposables.add(model.listFiles(
        "reardir",
        "Photo",
        "all",
        20,
        offset)
        .subscribe(this::addItems, this::onFirstPageError));
  }

  private void addItems(MStarCamBean bean) {
    // A page with fewer than 20 entries is the last one. Exactly 20 leaves further rear pages
    // allowed.
    if (bean.getAmount() < 20) {
      isAllPageLoaded = true;
    }

    for (MStarCamItemBean file : bean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Photo", file.getName_(), file.getSize_(), file.getTime_());
      // Starts an asynchronous photo copy for each entry, which may finish after the list has
      // already been shown.
      downloadThumbnail(file.getName_());
      photos.add(device);
    }

    onListReady();
  }

  private void onFirstPageError(Throwable throwable) {

    // Set before the type checks, so any rear error stops later rear fetches. A RuntimeException
    // or a timeout still shows the rows collected so far; any other error only shows a toast.
    isAllPageLoaded = true;

    if (throwable instanceof RuntimeException) {
      onListReady();
    } else if (throwable instanceof SocketTimeoutException) {
      // socket超时，直接显示已有列表
      onListReady();
    } else {
      ToastUtil.showShortRes(R.string.dash_setting_error);
    }
  }


  /**
   * 清除所选项
   */
  private void deleteSelectedInBackground(SelectableList cameraAdapter, Activity activity) {
    // Runs on the thread started by deleteSelected, so the sleeps below do not block the UI
    // thread.
    int size = cameraAdapter.getDevices().size();
    // Walks the rows from last to first, so indexes not yet visited are unaffected by earlier
    // positions.
    for (int i = size; i > 0; i--) {
      MstarCameraDevice device = (MstarCameraDevice) cameraAdapter.getDevices().get(i - 1);
      if (device.getSelect()){
        if (((MstarCameraDevice) cameraAdapter.getDevices().get(i - 1)).getSelect()) {
          disposables.add(model
              .operateFile("del", device.getStrNamePath())
              .subscribe(
                  bean -> onDeleteSuccess(cameraAdapter, device, bean),
                  throwable -> onDeleteError(activity, throwable)));
          ((MstarCameraDevice) cameraAdapter.getDevices().get(i - 1)).setSelect(false);
        }
        // The 200 ms pause runs once for each selected row.
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    // Runs on the main thread 200 ms after the loop. With three selected rows that is about 3 ×
    // 200 + 200 = 800 ms after the start.
    this.handler.postDelayed(() -> {
      onDeleteFinished(activity);
    }, 200);
  }

  private void onDeleteSuccess(SelectableList cameraAdapter, MstarCameraDevice device, String bean) {
    //更新列表
    deleteFilesSucceed = true;
    // 从Adapter的CameraDevice列表中删除该元素
    cameraAdapter.getDevices().remove(device);
    // 更新Adapter中的数据
    cameraAdapter.notifyChanged();

  }

  private void onDeleteError(Activity activity, Throwable throwable) {
    // A later success sets the flag back to true, so only the final callback decides the outcome.
    deleteFilesSucceed = false;
    view.showMessage(activity.getResources().getString(R.string.album_del_failed));
  }

  private void onDeleteFinished(Activity activity) {
    // The done message and the reload happen only on success, but the tip dialog is dismissed in
    // both cases.
    if (deleteFilesSucceed) {
      RxBus.getDefault().post(10004, 996);
      view.showMessage(activity.getResources().getString(R.string.album_del_done));
      refresh();
    }
    TipDialog.dismiss();

  }

  /**
   * queryFiles path, used for the listed Wi-Fi names. It takes one extra trailing argument, 0.
   */
  private void loadPhotoPage(int offset) {
    disposables.add(model.queryFiles(
        "dir",
        "photo",
        "all",
        20,
        offset,
        0)
        .subscribe(bean -> {
          onPageLoaded(offset, bean);
        }, throwable -> {
          onPageError(throwable);
        }));
  }

  private void loadRearPage(int offset) {
    if (isAllPageLoaded) {
      return;
    }

    disposables.add(model.queryFiles(
        "reardir",
        "photo",
        "all",
        20,
        offset,
        0)
        .subscribe(bean -> {
          onRearPageLoaded(bean);
        }, throwable -> {
          onRearPageError(throwable);
        }));
  }

  public static PhotoAlbumPresenter newInstance(Context context) {
    // Stores the application context, which Glide and the media-scan broadcast use later.
    return new PhotoAlbumPresenter(context.getApplicationContext());
  }

  /**
   * 下载单张图片到本地目录
   */
  private void downloadThumbnail(String path) {

    // The server-relative path is appended to the camera's base URL.
    String photoUrl = "http://192.72.1.1" + path;

    // The file name starts at the first "IMG", so "/x/IMG_1.JPG" gives "IMG_1.JPG". A path without
    // "IMG" makes indexOf return -1, and substring then throws.
    String name = path.substring(path.indexOf("IMG"));

    Runnable downloadTask = () -> saveFile(photoUrl, name);

    //启动线程下载图片
    CameraSessionManager.getInstance()
        .execute(downloadTask);

  }

  private void saveFile(String path, String fileName) {
    FileInputStream fis = null;
    FileOutputStream fos = null;

    try {
      File target = new File(photoDir, fileName);
      // Resolves canonical paths and returns without downloading when the name would land outside
      // photoDir, for example "../a".
      if (!target.getCanonicalPath().startsWith(photoDir.getCanonicalPath() + File.separator)) {
        return;
      }

      // get() blocks until Glide has the file, so this must run off the main thread, here on the
      // executor.
      File file = Glide.with(context)
          .download(path)
          .submit()
          .get();
      fis = new FileInputStream(file);

      // The bytes of Glide's file are copied into the target file under photoDir.
      file = target;
      fos = new FileOutputStream(file);

      byte[] buffer = new byte[8 * 1024];

      int count;
      // read returns -1 at end of stream, which ends the loop. A 20 KB file takes three reads of
      // up to 8 KB.
      while ((count = fis.read(buffer)) > 0) {
        fos.write(buffer, 0, count);
      }
    } catch (ExecutionException | InterruptedException | IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fis != null) {
          fis.close();
        }

        if (fos != null) {
          fos.flush();
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Front page from queryFiles. A short page ends load-more, and the rear page at the same offset
   * follows unless the rear listing is exhausted.
   */
  private void onPageLoaded(int offset, MStarCamBean bean) {
    if (bean.getAmount() < 20) {
      view.loadMoreEnd();
    }

    for (MStarCamItemBean file : bean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Photo", file.getName_(), file.getSize_(), file.getTime_());
      downloadThumbnail(file.getName_());
      photos.add(device);
    }
    if (isAllPageLoaded) {
      onListReady();
    } else {
      // Uses the same offset as the front page, so loadMore(2) fetches both directories at 40.
      loadRearPage(offset);
    }
  }


  private void onPageError(Throwable throwable) {
    // Load-more ends on any front error. RuntimeException and timeout still show the existing
    // rows.
    view.loadMoreEnd();

    if (throwable instanceof RuntimeException) {
      onListReady();
    } else if (throwable instanceof SocketTimeoutException) {
      // socket超时，直接显示已有列表
      onListReady();
    } else {
      ToastUtil.showShortRes(R.string.dash_setting_error);
    }

  }

  private void onRearPageLoaded(MStarCamBean bean) {
    if (bean.getAmount() < 20) {
      isAllPageLoaded = true;
    }
    for (MStarCamItemBean file : bean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Photo", file.getName_(), file.getSize_(), file.getTime_());
      downloadThumbnail(file.getName_());
      photos.add(device);
    }

    // Called after every rear page, so the view updates once per front-plus-rear pair.
    onListReady();
  }

  private void onRearPageError(Throwable throwable) {
    isAllPageLoaded = true;

    if (throwable instanceof RuntimeException) {
      onListReady();
    } else if (throwable instanceof SocketTimeoutException) {
      // socket超时，直接显示已有列表
      onListReady();
    } else {
      ToastUtil.showShortRes(R.string.dash_setting_error);
    }

  }

  /**
   * The same flow as onPageLoaded, but continues with the listFiles rear fetch.
   */
  private void onPageLoadedFallback(int offset, MStarCamBean bean) {

    if (bean.getAmount() < 20) {
      view.loadMoreEnd();
    }
    for (MStarCamItemBean file : bean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Photo", file.getName_(), file.getSize_(), file.getTime_());
      downloadThumbnail(file.getName_());
      photos.add(device);
    }

    if (isAllPageLoaded) {
      onListReady();
    } else {
      loadRearPageFallback(offset);
    }

  }

  private void onPageLoadErrorFallback(Throwable throwable) {
    view.loadMoreEnd();

    if (throwable instanceof RuntimeException) {
      onListReady();
    } else if (throwable instanceof SocketTimeoutException) {
      // socket超时，直接显示已有列表
      onListReady();
    } else {
      ToastUtil.showShortRes(R.string.dash_setting_error);
    }
  }

  @Override
  public void onListReady() {
    // Asks the media scanner to index the photo directory before the list is shown.
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoDir)));
    // Sorted with MStarSortClass only when there are at least two rows.
    if (photos != null && photos.size() > 1) {
      MStarSortClass m = new MStarSortClass();
      Collections.sort(photos,m);
    }

    // The flag is reset, so later pages reach the view through showList instead of refreshList.
    if (isRefresh) {
      isRefresh = false;
      view.refreshList(photos);
    } else {
      view.showList(photos);
    }
  }

  @Override
  public void refresh() {

    // Created here so that a delete started after a refresh has a main-thread handler to post to.
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }

    // Clears the list and the rear flag so paging restarts from offset 0 and rear pages can load
    // again.
    photos.clear();
    isAllPageLoaded = false;
    isRefresh = true;
    loadPhotos(0);
  }

  @Override
  public void loadMore(int newPage) {
    // Page numbers become offsets at 20 per page, so loadMore(1) requests offset 20.
    loadPhotos(newPage * 20);
  }

  /** The page from this offset, the first one and each later one by the same listing method. */
  private void loadPhotos(int offset) {
    // Three listed Wi-Fi names use queryFiles; any other name uses listFiles.
    if ("PG17-C".equals(AppConstants.wifiName) || "M300".equals(AppConstants.wifiName) || "M300_JAPAN".equals(AppConstants.wifiName)) {

      loadPhotoPage(offset);

    } else {
      loadPage(offset);
    }
  }

  @Override
  public void download(FragmentManager manager, SelectableList cameraAdapter) {
    List<DataFile> files = new ArrayList<>();
    int size = cameraAdapter.getDevices().size();
    // Queues each selected row from last to first that has no copy in the Photo download
    // directory. The dialog appears only when one or more remain.
    for (int i = size; i > 0; i--) {
      MstarCameraDevice device = (MstarCameraDevice) cameraAdapter.getDevices().get(i - 1);
      if (device.getSelect()) {
        String dir = StorageUtil.downloadDir("Photo") + device.getStrFileName();
        boolean fileExists = StorageUtil.fileExists(dir);
        if (!fileExists) {
          DataFile f = new DataFile(device.getStrFileName(), device.getStrUrlPath());
          files.add(f);
        }
      }

    }

    if (files.size() >= 1) {
      Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
      dialog.setDownloadList(files, "Photo");
      dialog.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
        @Override
        public void onSuccess() {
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
  public void deleteSelected(SelectableList cameraAdapter, Activity activity) {

    // The wait dialog stays up until onDeleteFinished dismisses the tip dialog after the
    // background loop.
    WaitDialog.show((AppCompatActivity) activity, activity.getString(R.string.dash_cam_del));

    // The delete loop sleeps between requests, so it runs on a new thread.
    new Thread(() -> deleteSelectedInBackground(cameraAdapter, activity)).start();

  }

  @Override
  public PhotoAlbumModel createModel() {
    return PhotoModelFactory.create();
  }

  @Override
  public void onDestroy() {

  }

}
