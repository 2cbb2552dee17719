/*
 * Fetches the camera's file list, sorts each entry into a photo, movie or locked/emergency list by
 * substrings of its path, and drives a photo list view that can delete and download the selected
 * files. init must run first: it sets the application reference and creates all three lists, which
 * the reload path later appends to. Each fetch reply goes to one of three classify methods; the
 * lists are sorted with one shared SortClass, stored on the application and shown. Errors fall
 * back to the cached application list, retry on a timeout, or show a load error. Deletion runs on
 * a worker thread that sends one request per selected file, then returns to the UI thread to close
 * the loading dialog.
 */
package app.calverel.filelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.PhotoFileAdapter;
import calverel.client.app.core.mvp.contract.nova.files.CalveRelApi;
import calverel.client.app.core.mvp.contract.nova.files.FileListPresenter;
import calverel.client.app.core.mvp.contract.nova.files.PhotoListView;
import calverel.client.app.core.model.cam.nova.files.CalveRelServiceLocator;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件列表实现
 */
public class AllFilesPresenter extends FileListPresenter {
    /**
     * Working lists for one fetch. init creates all three, while loadPhotos replaces only photos,
     * so videos and roFiles stay null until init runs.
     */
    private List<CalveRelFile> videos;
    private List<CalveRelFile> photos;
    private List<CalveRelFile> roFiles;
    private CalveRelApplication app;
    /**
     * One comparator shared by every sort in this class; the order comes from SortClass.
     */
    private SortClass sorter = new SortClass();
    /**
     * Written and read on the worker thread in deleteFiles; true once a delete request has been
     * issued for any selected file, whatever its reply.
     */
    private boolean anyDeleted = false;

    @Override
    public CalveRelApi createApi() {
        return CalveRelServiceLocator.getInstance();
    }

    /**
     * 显示文件
     */
    @Override
    public void showFiles(){
        ((PhotoListView)view).showCachedFiles(CalveRelApplication.photoFiles);
    }

    public static AllFilesPresenter newInstance(){
        return new AllFilesPresenter();
    }

    /**
     * 加载文件
     * @param context
     */
    @Override
    @SuppressLint("CheckResult")
    public void init(Context context) {
        // classifyFiles and classifyFilesByPath store their lists through this reference, so both
        // fail if init has not run.
        app = (CalveRelApplication) context.getApplicationContext();
        photos = new ArrayList<>();
        videos = new ArrayList<>();
        roFiles = new ArrayList<>();
        photos.clear();
        videos.clear();
        roFiles.clear();
        // The reply goes to classifyFiles. Errors go to handleLoadError, which starts reloadFiles
        // on a timeout.
        disposables.add(api.getFileList(1, 3015)
                .subscribe(camFileBean -> {
                    classifyFiles(camFileBean);
                }, throwable -> {
                    handleLoadError(throwable);
                }));
    }

    @Override
    @SuppressLint("CheckResult")
    public void delete(PhotoFileAdapter fileAdapter, Activity activity) {
        // Shown on the caller's thread before the work starts; deleteFiles dismisses it through
        // runOnUiThread on either of its branches.
        LoadingDialog.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        // deleteFiles sleeps between requests, so it runs on a new thread rather than on the
        // caller's thread.
        new Thread(() -> {
            deleteFiles(fileAdapter,activity);
        }).start();
    }

    /**
     * 下载文件
     * @param manager
     * @param fileAdapter
     */
    @Override
    public void download(FragmentManager manager, PhotoFileAdapter fileAdapter) {
        List<DataFile> list = new ArrayList<>();
        // Walks from the last item to the first, so the download list holds the selected files in
        // reverse adapter order.
        for (int i = fileAdapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = fileAdapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                // A selected file whose name already exists in the local Photo download folder is
                // skipped; only missing files are queued with their camera download path.
                if (StorageUtil.fileExists(StorageUtil.downloadDir("Photo")
                        + file.getName())) {

                } else {
                    list.add(new DataFile(file.getName(), file.getDownloadPath()));
                }
            }
        }
        // If nothing is queued, because nothing was selected or every selection is already saved,
        // no dialog opens and no message is shown.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            fragment.setDownloadList(list, "Photo");
            fragment.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
                // A failed download has no handler here; only a success shows a toast.
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    ToastUtil.showShortRes(R.string.success_saved);
                }
            });
            fragment.show(manager, "dialog");
        }
    }

    @Override
    public void loadPhotos(Context context) {
        // Refreshes only the photo list. A fresh list is filled by classifyPhotos and passed
        // straight to the view, without being stored on the application.
        photos = new ArrayList<>();
        photos.clear();
        disposables.add(api.getFileList(1, 3015)
                .subscribe(camFileBean -> {
                    classifyPhotos(camFileBean);
                }, throwable -> {
                    handlePhotoError(throwable);
                }));
    }

    /**
     * 重新加载文件列表
     */
    protected void reloadFiles() {
        // Replies go to classifyFilesByPath, whose path rules differ from those of classifyFiles
        // used by init.
        disposables.add(api.getFileList(1, 3015)
                .subscribe(camFileBean -> {
                    classifyFilesByPath(camFileBean);
                }, throwable -> {
                    handleRefreshError(throwable);
                }));
    }

    /**
     * Does nothing; the requests tracked in disposables are not disposed here.
     */
    @Override
    public void release() {

    }

    /**
     * 删除文件
     * @param fileAdapter
     * @param mActivity
     */
    private void deleteFiles(PhotoFileAdapter fileAdapter, Activity mActivity) {
        // Reset on each call so that one delete does not inherit the result of an earlier one.
        anyDeleted = false;
        // Walks from the last item to the first. Removal from the adapter happens in each
        // request's callback, on the main thread, so the loop walks a copy.
        List<CalveRelFile> files = new ArrayList<>(fileAdapter.getFiles());
        for (int i = files.size(); i > 0; i--) {
            CalveRelFile file = files.get(i - 1);
            // A file counts as deleted as soon as its request is issued. Failed replies are
            // ignored, and such a file then stays in the adapter.
            if (file.isSelected()) {
                anyDeleted = true;
                // Each selected file gets its own request, using its full camera path.
                disposables.add(api.deleteFile(1, 4003, file.getFullPath())
                        .subscribe(camFileBean -> {
                            fileAdapter.getFiles().remove(file);
                            fileAdapter.notifyDataSetChanged();
                        }, throwable -> {
                        }));
                // The copied list holds the same file objects as the adapter, so this also clears
                // the selection in the adapter, before any reply arrives.
                files.get(i - 1).setSelected(false);
                try {
                    // Spaces the requests 200 ms apart; for example, five selected files keep the
                    // loading dialog up for at least one second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Decided right after the last request is issued, so replies may still be arriving when
        // the success message appears.
        if (anyDeleted) {
            mActivity.runOnUiThread(() -> {
                showDeleteSuccess(mActivity);
            });
        } else {
            mActivity.runOnUiThread(() -> {
                LoadingDialog.dismiss();
            });
        }
    }

    /**
     * Must run on the UI thread. It closes the dialog, leaves edit mode, posts event 10004 with
     * value 996 on the default RxBus, and then shows the success text.
     */
    private void showDeleteSuccess(Activity mActivity) {
        LoadingDialog.dismiss();
        view.exitEditMode();
        RxBus.getDefault().post(10004, 996);
        view.showMessage(mActivity.getResources().getString(R.string.dash_del_success));
    }

    /**
     * 给文件分类
     * @param camFileBean
     */
    private void classifyFiles(CamFileBean camFileBean) {

        // A missing or empty list shows the cached application photos and leaves both the three
        // lists and the stored ones unchanged.
        List<CamFileALLFileBean> ALLFileBean = camFileBean.getALLFile();
        if (ALLFileBean == null || ALLFileBean.size() == 0) {
            ((PhotoListView) view).showCachedFiles(CalveRelApplication.photoFiles);
        } else {
            for (CamFileALLFileBean allFileBean : ALLFileBean) {
                CalveRelFileBean camFile = allFileBean.getFile();

                // Matching is a case-insensitive substring test on FPATH, and the first branch
                // that matches wins. Paths matching no branch are dropped. For example,
                // "A:\CARDV\MOVIE\RO\a.mp4" contains "movie" and "\ro\", so it goes to roFiles
                // with type "Ro".
                if (camFile.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                    // SIZE must be a decimal string. Otherwise Long.parseLong throws
                    // NumberFormatException, and the entries after this one in the reply are not
                    // classified.
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Photo", false);
                    photos.add(calveRelFile);
                } else if (camFile.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {//Movie
                    if (camFile.getFPATH().toLowerCase().contains("\\Ro\\".toLowerCase())
                            || camFile.getFPATH().toLowerCase().contains("EMR".toLowerCase())
                            || camFile.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                        CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                                camFile.getTIME(), "Ro", false);
                        roFiles.add(calveRelFile);
                    } else {
                        CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                                camFile.getTIME(), "Movie", false);
                        videos.add(calveRelFile);
                    }
                } else if (camFile.getFPATH().toLowerCase().contains("Video".toLowerCase())) {//Video
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Video", false);
                    videos.add(calveRelFile);
                } else if (camFile.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Emergency", false);
                    roFiles.add(calveRelFile);
                } else if (camFile.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Ro", false);
                    roFiles.add(calveRelFile);
                } else if (camFile.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Ro", false);
                    roFiles.add(calveRelFile);
                }
            }

            // Sorted once all entries are in, just before the lists are stored on the application.
            Collections.sort(photos, sorter);
            Collections.sort(videos, sorter);
            Collections.sort(roFiles, sorter);

            // The lists are handed to the application before showFiles, which displays
            // CalveRelApplication.photoFiles. Only photos are shown here, even though all three
            // lists were rebuilt.
            app.setPhotoFiles(photos);
            app.setMovieFiles(videos);
            app.setRoFiles(roFiles);

            showFiles();
        }
    }

    private void classifyFilesByPath(CamFileBean camFileBean) {

        // Used for retries after a timeout. It appends to the lists from init without clearing
        // them and has no empty check, so a null ALLFile throws here.
        for (CamFileALLFileBean allFileBean : camFileBean.getALLFile()) {
            CalveRelFileBean camFile = allFileBean.getFile();
            // Inside a Movie path, LOCK and EMR are matched case-sensitively here, LOCK gets type
            // "LOCK", and EMR or LOCK outside a Movie path is dropped. For example,
            // "A:\CARDV\MOVIE\lock\c.mp4" fails both exact-case tests and the RO test, so it is
            // typed "Movie".
            if (camFile.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Photo", false);
                photos.add(dasfile);
            } else if (camFile.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {//Movie
                // A Movie path containing LOCK is typed "LOCK" only, even if it contains EMR too.
                if (camFile.getFPATH().contains("LOCK")) {
                    CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "LOCK", false);
                    roFiles.add(dasfile);
                } else if (camFile.getFPATH().contains("EMR")) {
                    CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Ro", false);
                    roFiles.add(dasfile);
                } else if (camFile.getFPATH().toLowerCase().contains("\\Ro\\".toLowerCase())) {
                    CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Ro", false);
                    roFiles.add(dasfile);
                } else {
                    CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Movie", false);
                    videos.add(dasfile);
                }
            } else if (camFile.getFPATH().toLowerCase().contains("Video".toLowerCase())) {//Video
                CalveRelFile dasfile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Video", false);
                videos.add(dasfile);
            } else if (camFile.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Emergency", false);
                roFiles.add(calveRelFile);
            }
        }

        Collections.sort(photos, sorter);
        Collections.sort(videos, sorter);
        Collections.sort(roFiles, sorter);

        app.setPhotoFiles(photos);
        app.setMovieFiles(videos);
        app.setRoFiles(roFiles);

        // Displays the application's photo list, in the same way classifyFiles does.
        showFiles();
    }

    //给照片列表分类
    private void classifyPhotos(CamFileBean camFileBean) {
        // Keeps only Photo paths and does not check for a null list.
        for (CamFileALLFileBean allFileBean : camFileBean.getALLFile()) {
            CalveRelFileBean camFile = allFileBean.getFile();

            if (camFile.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Photo", false);
                photos.add(calveRelFile);
            }
        }

        // The view gets this fresh list through showLoadedFiles, whereas showFiles would use the
        // cached application list.
        Collections.sort(photos, sorter);
        ((PhotoListView) view).showLoadedFiles(photos);
    }

    private void handlePhotoError(Throwable throwable) {
        // A NullPointerException shows the cached photos instead of an error. Any other failure,
        // including a timeout, shows the load error without a retry.
        if (throwable instanceof NullPointerException){
            showFiles();
        }else {
            view.showLoadError();
        }
    }

    private void handleLoadError(Throwable throwable) {
        // A NullPointerException shows the cache, a SocketTimeoutException starts reloadFiles, and
        // anything else shows the load error.
        if (throwable instanceof NullPointerException){
            showFiles();
        }else if (throwable instanceof SocketTimeoutException){
            reloadFiles();
        }else {
            view.showLoadError();
        }
    }

    private void handleRefreshError(Throwable throwable) {
        // A timeout during a reload starts another reload, so the request repeats, with no count
        // kept, until a reply or a different error arrives.
        if (throwable instanceof NullPointerException){
            showFiles();
        }else if (throwable instanceof SocketTimeoutException){
            reloadFiles();
        }else {
            view.showLoadError();
        }
    }
}
