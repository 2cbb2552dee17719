/*
 * Loads the camera file list, keeps entries from RO folders or Emergency paths in one sorted list
 * for the Ro view, and downloads the selected entries into the local Ro folder. loadRoFiles makes
 * a fresh list before each request, and classifyRoFiles fills and sorts it and passes it to the
 * view. handleError shows the cached application list on a NullPointerException; for any other
 * error it logs the error and shows a load error.
 */
package app.calverel.filelist;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.RoFileAdapter;
import calverel.client.app.core.mvp.contract.nova.files.RoCalveRelApi;
import calverel.client.app.core.mvp.contract.nova.files.RoListPresenter;
import calverel.client.app.core.mvp.contract.nova.files.RoListView;
import calverel.client.app.core.model.cam.nova.files.RoServiceLocator;
import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件列表实现
 */
public class RoFilesPresenter extends RoListPresenter {

    /**
     * Replaced by each loadRoFiles call; only classifyRoFiles adds to it.
     */
    private List<CalveRelFile> roFiles;

    @Override
    public RoCalveRelApi createApi() {
        return RoServiceLocator.getInstance();
    }

    /**
     * 显示文件
     */
    @Override
    public void showFiles(){
        ((RoListView)view).showCachedFiles(CalveRelApplication.roFiles);
    }

    public static RoFilesPresenter newInstance(){
        return new RoFilesPresenter();
    }

    /**
     * 加载文件
     * @param context
     */
    @Override
    public void loadRoFiles(Context context) {
        roFiles = new ArrayList<>();
        roFiles.clear();
        // The reply goes to classifyRoFiles and any error goes to handleError, with no retry.
        disposables.add(api.getFileList(1, 3015)
                .subscribe(camFileBean -> {
                    classifyRoFiles(camFileBean);
                }, throwable -> {
                    handleError(throwable);
                }));
    }

    /**
     * 下载文件
     * @param manager
     * @param fileAdapter
     */
    @Override
    public void download(FragmentManager manager, RoFileAdapter fileAdapter) {
        List<DataFile> list = new ArrayList<>();
        // Walks from last to first, queuing the selected files that are not already saved under
        // the local Ro folder.
        for (int i = fileAdapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = fileAdapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                if (StorageUtil.fileExists(StorageUtil.downloadDir("Ro")
                        + file.getName())) {
                } else {
                    list.add(new DataFile(file.getName(), file.getDownloadPath()));
                }
            }
        }
        // Opens the dialog only when at least one file is queued; with two files selected and one
        // already saved, the list holds one entry.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            fragment.setDownloadList(list, "Ro");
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
    private void classifyRoFiles(CamFileBean camFileBean) {
        // A null ALLFile or a non-numeric SIZE throws inside this loop.
        for (CamFileALLFileBean allFileBean : camFileBean.getALLFile()) {
            CalveRelFileBean camFile = allFileBean.getFile();

            // Case-insensitive substring test on FPATH. Any path in an RO folder is typed "Ro"
            // before the Emergency check runs, and other paths are dropped.
            if (camFile.getFPATH().toLowerCase().contains("\\Ro\\".toLowerCase())){
                // For example, "A:\CARDV\EMERGENCY\d.mp4" has no \ro\ segment, so it falls through
                // to the next test and becomes "Emergency".
                CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Ro", false);
                roFiles.add(calveRelFile);
            }else if (camFile.getFPATH().toLowerCase().contains("Emergency".toLowerCase())){
                CalveRelFile calveRelFile = new CalveRelFile(camFile.getName(), camFile.getFPATH(), Long.parseLong(camFile.getSIZE()),
                        camFile.getTIME(), "Emergency", false);
                roFiles.add(calveRelFile);
            }
        }
        // Sorted with a fresh comparator and shown through showLoadedFiles; the list is not stored
        // on the application.
        SortClass sorter = new SortClass();
        Collections.sort(roFiles,sorter);

        ((RoListView)view).showLoadedFiles(roFiles);
    }

    private void handleError(Throwable throwable) {
        if (throwable instanceof NullPointerException){
            showFiles();
        }else {
            // Errors other than NullPointerException are logged under tag ltnq with the
            // throwable's string form before the error view appears.
            CalveRelLog.error("ltnq", String.valueOf(throwable));
            view.showLoadError();
        }
    }
}
