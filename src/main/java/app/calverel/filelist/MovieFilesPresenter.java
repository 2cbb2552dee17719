/*
 * Loads the camera file list, keeps ordinary movie and video recordings in one sorted list for a
 * movie view, and deletes or downloads the entries selected in that view's adapter. loadMovies
 * creates a fresh list before each request; the reply handler fills and sorts it and hands it to
 * the view. Errors either show the cleared application list or a load error. Deletion runs on a
 * worker thread that sends one request per selected file, then returns to the UI thread to close
 * the loading dialog.
 */
package app.calverel.filelist;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.MovieFileAdapter;
import calverel.client.app.core.mvp.contract.nova.files.MovieCalveRelApi;
import calverel.client.app.core.mvp.contract.nova.files.MovieListPresenter;
import calverel.client.app.core.mvp.contract.nova.files.MovieListView;
import calverel.client.app.core.model.cam.nova.files.MovieServiceLocator;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件列表实现
 */
public class MovieFilesPresenter extends MovieListPresenter {
    /**
     * Created anew by each loadMovies call and filled only by classifyMovieFiles; the view
     * receives this list directly.
     */
    private List<CalveRelFile> movieFiles;
    /**
     * Passed to the download dialog as the target folder; the existence check in download looks
     * in the same folder.
     */
    private String folder = "Movie";
    /**
     * Written and read only in deleteFiles on the worker thread; true once a request has been
     * issued for any selected file.
     */
    private boolean anyDeleted = false;

    @Override
    public MovieCalveRelApi createApi() {
        return MovieServiceLocator.getInstance();
    }

    /**
     * 显示文件
     */
    @Override
    public void showFiles(){
        ((MovieListView)view).showCachedFiles(CalveRelApplication.movieFiles);
    }

    public static MovieFilesPresenter newInstance(){
        return new MovieFilesPresenter();
    }

    /**
     * 加载文件
     * @param context
     */
    @Override
    public void loadMovies(Context context) {
        // The reply goes to classifyMovieFiles and errors go to handleError; there is no retry on
        // a timeout.
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        disposables.add(api.getFileList(1, 3015)
                .subscribe(camFileBean -> {
                    classifyMovieFiles(camFileBean);
                }, throwable -> {
                    handleError(throwable);
                }));
    }

    //删除文件
    @Override
    public void delete(MovieFileAdapter fileAdapter, Activity mActivity) {
        // Shown on the calling thread; deleteFiles dismisses it through runOnUiThread on either
        // outcome.
        LoadingDialog.show(mActivity, mActivity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> {
            deleteFiles(fileAdapter,mActivity);
        }).start();
    }

    /**
     * 下载文件
     * @param manager
     * @param fileAdapter
     */
    @Override
    public void download(FragmentManager manager, MovieFileAdapter fileAdapter) {
        List<DataFile> list = new ArrayList<>();
        // Walks backward, so queued downloads follow reverse adapter order. Selected files already
        // in the local Movie folder are skipped.
        for (int i = fileAdapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = fileAdapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                if (StorageUtil.fileExists(StorageUtil.downloadDir(folder)
                        + file.getName())) {
                } else {
                    list.add(new DataFile(file.getName(), file.getDownloadPath()));
                }
            }
        }
        // With nothing to fetch, no dialog opens and no toast appears; onFailure is left empty.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            fragment.setDownloadList(list, folder);
            fragment.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.showShortRes(R.string.success_saved);
                }
                @Override
                public void onFailure() {
                }
            });
            fragment.show(manager, "dialog");
        }
    }

    @Override
    public void release() {

    }

    /**
     * 给文件分类
     * @param camFileBean
     */
    private void classifyMovieFiles(CamFileBean camFileBean) {
        // A null ALLFile throws here, and a non-numeric SIZE stops the loop at that entry.
        for (CamFileALLFileBean allFileBean : camFileBean.getALLFile()) {
            CalveRelFileBean camFile = allFileBean.getFile();

            if (camFile.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                // Movie paths in an RO folder or containing EMR or LOCK (case-insensitive) are left
                // out. Video paths are all kept and other paths dropped. For example,
                // "/CARDV/MOVIE/b.mp4" is kept as "Movie", while "/CARDV/MOVIE/LOCK/b.mp4" is
                // excluded.
                if (camFile.getFPATH().toLowerCase().contains("\\Ro\\".toLowerCase()) || camFile.getFPATH().toLowerCase().contains("EMR".toLowerCase()) || camFile.getFPATH().toLowerCase().contains("LOCK".toLowerCase())){ //加锁/紧急录像不放入此列表
                }else {
                    CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                            camFile.getTIME(), "Movie", false);
                    movieFiles.add(calveRelFile);
                }
            }else if (camFile.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Video", false);
                movieFiles.add(calveRelFile);
            }
        }
        // A new comparator is made for each reply. Sorting happens after the loop, so the view
        // gets the whole list in SortClass order.
        SortClass sorter = new SortClass();
        Collections.sort(movieFiles,sorter);

        ((MovieListView)view).showLoadedFiles(movieFiles);
    }

    private void handleError(Throwable throwable) {
        if (throwable instanceof NullPointerException){
            // A NullPointerException empties the shared application movie list before showing it,
            // so the view gets an empty cached list rather than stale entries.
            CalveRelApplication.movieFiles.clear();
            showFiles();
        }else {
            // Other errors show the load error only when a list exists; loadMovies sets it before
            // subscribing.
            if (movieFiles !=null){
                view.showLoadError();
            }
        }
    }

    private void deleteFiles(MovieFileAdapter fileAdapter, Activity mActivity) {
        anyDeleted = false;
        // A copy: the replies remove files from the adapter's list on the main thread meanwhile.
        List<CalveRelFile> files = new ArrayList<>(fileAdapter.getFiles());
        // Iterates from last to first over a copy whose file objects are shared with the adapter,
        // so clearing the selection below also updates the adapter.
        for (int i = files.size(); i > 0; i--) {
            CalveRelFile file = files.get(i - 1);
            if (file.isSelected()) {
                anyDeleted = true;
                // Failed replies are ignored, so a file that was not deleted stays listed but is
                // no longer selected.
                disposables.add(api.deleteFile(1,4003, file.getFullPath())
                        .subscribe(camFileBean -> {
                            fileAdapter.getFiles().remove(file);
                            fileAdapter.notifyDataSetChanged();
                        }, throwable -> {
                        }));
                files.get(i - 1).setSelected( false );
                try {
                     // Requests go out 200 ms apart; three selected files take at least 600 ms
                     // before the dialog can close.
                     Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Decided once every request has been issued, not when the replies arrive.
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
     * Runs on the UI thread; here the message is shown before the view leaves edit mode.
     */
    private void showDeleteSuccess(Activity mActivity) {
        LoadingDialog.dismiss();
        RxBus.getDefault().post(10004, 996);
        view.showMessage(mActivity.getResources().getString(R.string.dash_del_success));
        view.exitEditMode();
    }
}
