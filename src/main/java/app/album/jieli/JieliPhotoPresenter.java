/*
 * Lists the photos on a camera reached over Wi-Fi, and handles downloading and deleting selected
 * ones. loadFiles clears the shared list and asks the model for a listing. The result is passed to
 * JieliFileBrowser, whose callback keeps the type 0 entries as JlCameraDevice items and shows them
 * through the view. frontMode only picks which view method receives the list, and setFrontMode
 * reloads. Deletes go one file at a time through DeviceManager, with each reply removing its entry
 * from the adapter.
 */
package app.album.jieli;

import android.app.Activity;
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
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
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

public class JieliPhotoPresenter extends JieliBasePresenter {
    /**
     * Public and static, so all instances and any outside reader share one list; loadFiles clears
     * it and the browser callback appends to it.
     */
    public static List<JlCameraDevice> devices = new ArrayList<>();
    private List<FileInfo> fileInfos;
    /**
     * After a load this holds the last entry of the listing, whatever its type.
     */
    public static FileInfo currentFile;
    private List<String> selectedPaths = new ArrayList<>();
    private boolean frontMode = false;


    /**
     * The value from the model listing is used as the path the browser requests; the list is built
     * only when the callback reports success.
     */
    private void fetchFileList(String mPath) {
        JieliFileBrowser.getInstance().requestFiles(mPath, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // On a false result nothing is added and the view is not updated.
                if (!aBoolean) return;
                fileInfos = JieliFileBrowser.getInstance().getFileList();
                for (FileInfo fileInfo : fileInfos) {
                    currentFile = fileInfo;
                    // type 0 entries are photos
                    if (fileInfo.getType() == 0) {
                        JlCameraDevice cameraDevice = new JlCameraDevice();
                        cameraDevice.setStrFileName(fileInfo.getName());
                        // The download URL is the camera's web address plus the entry's path.
                        cameraDevice.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                        cameraDevice.setStrPath(fileInfo.getPath());
                        cameraDevice.setStrCreateTime(fileInfo.getCreateTime());
                        cameraDevice.setStrType(fileInfo.getType());
                        // The first eight characters of the creation time are the date; "-" at 4
                        // then at 7 turns "12345678" into "1234-5678" and then "1234-56-78".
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
     * A NullPointerException goes to the empty-list hook, a timeout repeats the whole load, and
     * any other error only hides the loading indicator.
     */
    private void handleLoadError(Throwable e) {
        if (e instanceof NullPointerException) {
            onEmptyList();
        } else if (e instanceof SocketTimeoutException){
            // loadFiles clears the list first, so a repeated load does not add duplicate entries.
            loadFiles();
        } else {
            view.hideLoading();
        }
    }

    public static JieliPhotoPresenter newInstance() {
        return new JieliPhotoPresenter();
    }

    /**
     * Empty hook; an empty-list error currently changes nothing on screen.
     */
    public void onEmptyList() {
    }

    @Override
    public void loadFiles() {
        // The callback only appends, so the list must be cleared before each new request.
        devices.clear();
        disposables.add(model
                .fetchListing("http://192.168.1.1:8080/" + AppConstants.CameraState.filePath)
                .subscribe(listing -> {
                    fetchFileList(listing);
                }, throwable -> handleLoadError(throwable))
        );
    }

    @Override
    public void downloadSelected(FragmentManager supportFragmentManager, CameraAdapter adapter) {
        List<DataFile> fileList = new ArrayList<>();
        // Walks from the last entry and queues selected photos that are not already in the "Photo"
        // download folder.
        for (int i=adapter.getDevices().size();i>0;i--) {
            JlCameraDevice cameraDevice = adapter.getDevices().get(i-1);
            if (cameraDevice.isSelect() && !StorageUtil.fileExists(StorageUtil.downloadDir("Photo")+cameraDevice.getStrFileName())){
                fileList.add(new DataFile(cameraDevice.getStrFileName(),cameraDevice.getStrUrlPath()));
            }
        }
        // The dialog opens only when at least one file needs fetching.
        if (fileList.size()>=1){
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setDownloadList(fileList,"Photo");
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
        // Reloads the whole listing so the new mode takes effect.
        this.frontMode = isFront;
        loadFiles();
    }

    @Override
    public void deleteSelected(CameraAdapter adapter, Activity mActivity) {
        // Each deleteFiles call asks for one file.
        selectedPaths.clear();
        for (int i=adapter.getDevices().size();i>0;i--) {
            JlCameraDevice cameraDevice = adapter.getDevices().get(i-1);
            if (cameraDevice.isSelect() && adapter.getDevices().get(i-1).isSelect()){
                // The callback removes the entry by reference, so removals stay correct even
                // though other entries were removed first.
                DeviceManager.getInstance().deleteFiles(Collections.singletonList(cameraDevice.getStrPath()), new CommandCallback() {
                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        // Only a reply of 1 counts as success; any other value shows the failure
                        // message and leaves the entry in place.
                        if (integer == 1){
                            adapter.getDevices().remove(cameraDevice);
                            adapter.notifyDataSetChanged();
                        } else {
                            view.showMessage(mActivity.getResources().getString(R.string.album_del_failed));
                        }
                    }
                });
                // The selection is cleared at once, whatever the device later replies.
                adapter.getDevices().get(i-1).setSelect(false);
                try {
                    // Blocks the calling thread for 200 ms after each request, so n selected files
                    // take at least n times 200 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Posted and shown once the loop ends, before the replies are known.
        RxBus.getDefault().post(10004, 996);
        view.showMessage(mActivity.getResources().getString(R.string.album_del_done));
    }

    @Override
    public JieliPhotoModel createModel() {
        return JieliPhotoModelFactory.create();
    }

    @Override
    public void onStop() {
    }
}
