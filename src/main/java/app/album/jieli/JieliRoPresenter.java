/*
 * Lists the read-only videos on a camera reached over Wi-Fi and downloads selected ones. loadFiles
 * clears the shared list and asks the model for a listing. That result is passed as a path to
 * JieliFileBrowser, and its callback keeps the type 2 entries, builds a JlCameraDevice for each
 * and shows the list. frontMode picks which view method receives the list, and setFrontMode
 * reloads. Downloads go to the "Ro" folder, and this presenter has no delete path.
 */
package app.album.jieli;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.ui.adapter.CameraAdapter;
import app.calverel.client.core.contract.device.album.jieli.JieliBasePresenter;
import app.calverel.client.core.contract.device.album.jieli.JieliPhotoModel;
import app.storage.ResultCallback;
import app.calverel.client.core.model.device.album.jieli.JieliPhotoModelFactory;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.jieli.bean.JieliFileBrowser;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JieliRoPresenter extends JieliBasePresenter {
    /**
     * Static, so instances share one list; loadFiles clears it before each request and the
     * callback appends.
     */
    private static List<JlCameraDevice> devices = new ArrayList<>();
    private List<FileInfo> fileInfos;
    private boolean frontMode = false;


    /**
     * Runs the browser request for the given path; the list is rebuilt only when the callback
     * reports true.
     */
    private void fetchFileList(String mPath) {
        JieliFileBrowser.getInstance().requestFiles(mPath, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // A false result leaves the list and the view untouched.
                if (!aBoolean) return;
                fileInfos = JieliFileBrowser.getInstance().getFileList();
                Log.d("ltnq",fileInfos.toString());
                for (FileInfo fileInfo : fileInfos) {
                    // type 2 entries are read-only videos
                    if (fileInfo.getType() == 2) {
                        JlCameraDevice cameraDevice = new JlCameraDevice();
                        cameraDevice.setStrFileName(fileInfo.getName());
                        cameraDevice.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                        cameraDevice.setStrCreateTime(fileInfo.getCreateTime());
                        cameraDevice.setStrPath(fileInfo.getPath());
                        cameraDevice.setStrType(fileInfo.getType());
                        // Only the file name is changed here, with ".MOV" swapped for ".jpg"; a
                        // name without ".MOV" is kept as it is.
                        cameraDevice.setStrUrlImg(fileInfo.getName().replace(".MOV",".jpg"));
                        // The date comes from the first eight characters of the creation time:
                        // "12345678" becomes "1234-56-78".
                        StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0,8));
                        stringBuilder.insert(4,"-");
                        stringBuilder.insert(7,"-");
                        String fileName = stringBuilder.toString();
                        cameraDevice.setStrNameTime(fileName);
                        devices.add(cameraDevice);
                    }
                }
                if (frontMode) {
                    view.showFrontList(devices);
                } else {
                    view.showRearList(devices);
                }
            }
        });
    }

    /**
     * Same handling as the photo presenter: the empty hook on a NullPointerException, a full
     * reload on a timeout, otherwise the loading indicator is hidden.
     */
    private void handleLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            onEmptyList();
        } else if (e instanceof SocketTimeoutException){
            loadFiles();
        } else {
            view.hideLoading();
        }
    }

    public static JieliRoPresenter newInstance() {
        return new JieliRoPresenter();
    }

    public void onEmptyList() {
    }

    @Override
    public void loadFiles() {
        // Must come first, since the callback only appends.
        devices.clear();
        disposables.add(model
                .fetchListing("http://192.168.1.1:8080/" + AppConstants.CameraState.filePath)
                .subscribe(listing -> {
                    fetchFileList(listing);
                }, throwable -> handleLoadError(throwable))
        );
    }

    /**
     * Selecting a path has no effect in this presenter.
     */
    @Override
    public void onSelectPath(String filePath) {

    }

    @Override
    public void downloadSelected(FragmentManager supportFragmentManager, CameraAdapter adapter) {
        List<DataFile> fileList = new ArrayList<>();
        for (int i=adapter.getDevices().size();i>0;i--) {
            JlCameraDevice cameraDevice = adapter.getDevices().get(i-1);
            // Queues selected entries not already saved in the "Ro" download folder; if none are
            // left, no dialog opens.
            if (cameraDevice.isSelect() && !StorageUtil.fileExists(StorageUtil.downloadDir("Ro")+cameraDevice.getStrFileName())){
                fileList.add(new DataFile(cameraDevice.getStrFileName(),cameraDevice.getStrUrlPath()));
            }
        }
        if (fileList.size()>=1){
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setDownloadList(fileList,"Ro");
            fragmentdialog_downloading.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
                @Override
                public void onSuccess() {
                    RxBus.getDefault().post(10004, 996);
                    ToastUtil.showShortRes(R.string.success_saved);
                }

                @Override
                public void onFailure() {

                }
            });
            fragmentdialog_downloading.show(supportFragmentManager,"dialog");
        }
    }

    @Override
    public void setFrontMode(boolean isFront) {
        // Switching mode clears the list and requests it again.
        this.frontMode = isFront;
        loadFiles();
    }

    @Override
    public JieliPhotoModel createModel() {
        return JieliPhotoModelFactory.create();
    }

    @Override
    public void onStop() {
    }
}
