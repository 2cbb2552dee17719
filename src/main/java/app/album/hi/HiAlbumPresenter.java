/*
 * Lists, downloads and deletes the recordings on a camera reached over Wi-Fi, and hands the
 * results to a view that shows them as a front or rear list. A load starts in loadFileList, which
 * clears the shared list and reads the front folder in two steps: a first request returns the file
 * count, then a second request fetches entries 0 to count-1. Each raw path is turned into a
 * HiCameraDevice with a display name, date, time and URLs. On some models the rear folder is then
 * appended by loadRearList before the view is updated. The frontMode flag picks which view method
 * gets the list, and setFrontMode reloads everything.
 */
package app.album.hi;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import base.net.RetrofitFactory;
import base.net.RxSchedulers;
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

public class HiAlbumPresenter extends HiBasePresenter{
    /**
     * Static, so every presenter instance fills and shows the same list; only loadFileList clears
     * it, and loadRearList appends to whatever is already there.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Count of files from the latest listing reply; static and overwritten by each load, then read
     * by the flatMap that follows it.
     */
    private static String pageCount;
    /**
     * Chooses showFrontList when true and showRearList when false; it does not change which
     * folders are read.
     */
    private boolean frontMode = false;

    /**
     * Error path for the rear listing: shows a toast, logs, and stops the loading indicator so the
     * view is not left waiting.
     */
    private void handleSettingError(Throwable e) {
        ToastUtil.showShortRes(R.string.dash_setting_error);
        CalveRelLog.error("ltnq error", e.toString());
        view.hideLoading();
    }

    /**
     * Only the message is shown; the throwable is not logged.
     */
    private void showDeleteError(Activity mActivity,Throwable e) {
        view.showMessage(mActivity.getResources().getString(R.string.dash_del_error));
    }

    public static HiAlbumPresenter newInstance() {
        return new HiAlbumPresenter();
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendCommand(String s) {
        // Sends the given path to the camera and only logs the reply or the error; nothing reaches
        // the view, and the Disposable is not added to disposables, hence the suppressed lint
        // check.
        RetrofitFactory.createNovaApi("http://192.168.1.254",CameraApi.class)
                .fetchCamFileListByPath(1,4003,s)
                .compose(RxSchedulers.apply())
                .subscribe(
                        MapBean -> CalveRelLog.debug("ltnq",String.valueOf(MapBean)),
                        throwable -> CalveRelLog.error("ltnq error",String.valueOf(throwable)));
    }


    @Override
    public void loadRearList() {
        // The chained assignment stores the rear folder in AppConstants.Directories.rearDir, which
        // parseRearFileList later reads to strip the folder prefix from each path.
        String dir = AppConstants.Directories.rearDir = AppConstants.fileTypes[3];
        disposables.add(model
                .fetchListing(dir)
                .doOnNext(responseBody -> {
                    // the first reply only tells how many files the folder holds
                    TreeMap<String, String> pageInfo = new TreeMap<>();
                    MapParser.parse(responseBody,pageInfo);
                    // If the reply has no "count" key this is null, and parseInt in the flatMap
                    // throws NumberFormatException, which ends in handleSettingError.
                    pageCount = pageInfo.get("count");
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(responseBody2 -> RetrofitFactory.createStringApi(
                        "http://192.168.0.1/cgi-bin/hisnet/",
                        CameraApi.class)
                        .listFiles(AppConstants.Directories.rearDir,0, Integer.parseInt(pageCount)-1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(responseBody -> parseRearFileList(responseBody),
                        throwable -> handleSettingError(throwable))
        );
    }

    /**
     * Turns each listed path into a rear entry, appends it to the shared list, then shows the
     * list; a null body shows the list unchanged.
     */
    private void parseRearFileList(String responseBody) {
        if (responseBody != null) {
            String startString = "sd//"+AppConstants.Directories.rearDir+"/";
            ArrayList<String> files = new ArrayList<>();
            MapParser.parseList(responseBody,files);
            for (String name : files) {
                HiCameraDevice cameraDevice = new HiCameraDevice();
                // Drops the "sd//<rearDir>/" prefix, so a path must begin with exactly that prefix
                // for the name to come out right.
                cameraDevice.setStrFileName(name.substring(startString.length()));
                cameraDevice.setStrUrlPath("http://192.168.0.1/" + name);
                // Cuts the last four characters (a dot plus three-letter extension) and adds
                // ".THM", so "x.MP4" gives the thumbnail URL ending "x.THM".
                cameraDevice.setStrUrlImg("http://192.168.0.1/" + name.substring(0,name.length()-4)+".THM");
                cameraDevice.setStrNamePath(name);
                // The first ten characters of the file name are taken as its date.
                cameraDevice.setStrNameTime(cameraDevice.getStrFileName().substring(0,10));
                // 1 marks a rear entry here; parseDeviceList uses 0, matching parseFileList, which
                // gives 0 to "F." names and 1 to "R." names.
                cameraDevice.setStrhifr(1);
                cameraDevice.setLock(false);
                // Characters 11 to 16 hold six time digits; inserting at 4 before 2 keeps index 2
                // valid, so "123456" becomes "1234:56" and then "12:34:56".
                StringBuilder stringBuilder = new StringBuilder(cameraDevice.getStrFileName().substring(11,17));
                stringBuilder.insert(4, ":");
                stringBuilder.insert(2, ":");
                cameraDevice.setStrLiveTime(stringBuilder.toString());
                // Nothing here clears devices, so rear entries land after any front entries
                // already loaded.
                devices.add(cameraDevice);
            }
        }
        if (frontMode) {
            view.showFrontList(devices);
        } else {
            view.showRearList(devices);
        }
    }

    @Override
    public void loadFileList() {
        // Clearing must happen here, since both parse paths and loadRearList only append.
        devices.clear();
        // The front folder is also stored in AppConstants.Directories.frontDir, where the parse
        // methods read it back to strip the path prefix.
        AppConstants.Directories.frontDir = AppConstants.fileTypes[1];
        // Dual-camera models list both cameras in the front folder and are parsed by
        // parseFileList, which reads front or rear from each name.
        if (CamUtils.isDualCamModel(AppConstants.deviceModel)) {
            disposables.add(model
                    .fetchListing(AppConstants.Directories.frontDir)
                    .doOnNext(responseBody -> {
                        TreeMap<String, String> pageInfo = new TreeMap<>();
                        MapParser.parse(responseBody,pageInfo);
                        pageCount = pageInfo.get("count");
                    })
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(responseBody2 -> RetrofitFactory.createStringApi(
                            "http://192.168.0.1/cgi-bin/hisnet/",
                            CameraApi.class)
                            .listFiles(AppConstants.Directories.frontDir,0, Integer.parseInt(pageCount)-1))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(responseBody -> parseFileList(responseBody),
                            throwable -> handleLoadError(throwable))
            );
        } else {
            // Other models go through parseDeviceList, which may chain a second listing of the
            // rear folder.
            disposables.add(model
                    .fetchListing(AppConstants.Directories.frontDir)
                    .doOnNext(responseBody -> {
                        TreeMap<String, String> pageInfo = new TreeMap<>();
                        MapParser.parse(responseBody,pageInfo);
                        pageCount = pageInfo.get("count");
                    })
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(responseBody2 -> RetrofitFactory.createStringApi(
                            "http://192.168.0.1/cgi-bin/hisnet/",
                            CameraApi.class)
                            .listFiles(AppConstants.Directories.frontDir,0, Integer.parseInt(pageCount)-1))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(responseBody -> parseDeviceList(responseBody),
                            throwable -> handleFetchError(throwable))
            );
        }
    }

    /**
     * Same name layout as parseRearFileList, but for the front folder; a null body neither shows
     * nor loads anything.
     */
    private void parseDeviceList(String responseBody) {
        if (responseBody != null) {
            String startString = "sd//"+ AppConstants.Directories.frontDir+"/";
            ArrayList<String> files = new ArrayList<>();
            MapParser.parseList(responseBody,files);
            for (String name : files) {
                HiCameraDevice cameraDevice = new HiCameraDevice();
                cameraDevice.setStrFileName(name.substring(startString.length()));
                cameraDevice.setStrUrlPath("http://192.168.0.1/" + name);
                cameraDevice.setStrUrlImg("http://192.168.0.1/" + name.substring(0,name.length()-4)+".THM");
                cameraDevice.setStrNamePath(name);
                cameraDevice.setStrNameTime(cameraDevice.getStrFileName().substring(0,10));
                // 0 marks a front entry.
                cameraDevice.setStrhifr(0);
                cameraDevice.setLock(false);
                StringBuilder stringBuilder = new StringBuilder(cameraDevice.getStrFileName().substring(11,17));
                stringBuilder.insert(4, ":");
                stringBuilder.insert(2, ":");
                cameraDevice.setStrLiveTime(stringBuilder.toString());
                devices.add(cameraDevice);
            }
            // models other than these also have a rear folder to append
            if (!AppConstants.netCtrlModel.equals("GS63E-Xblitz") && !AppConstants.deviceModel.startsWith("Z380") && !AppConstants.deviceModel.startsWith("G55H")) {
                // loadRearList appends rear entries and shows the combined list, so the view is
                // updated only once, after both folders are read.
                loadRearList();
            } else {
                if (frontMode) {
                    view.showFrontList(devices);
                } else {
                    view.showRearList(devices);
                }
            }
        }
    }

    /**
     * Error path for single-camera listings; same steps as handleSettingError apart from the log
     * tag.
     */
    private void handleFetchError(Throwable e) {
        ToastUtil.showShortRes(R.string.dash_setting_error);
        CalveRelLog.error("ltnq", e.toString());
        view.hideLoading();
    }

    /**
     * Handles dual-camera names split by underscores, where the second part packs date and time;
     * the camera side is read from an "F." or "R." marker.
     */
    private void parseFileList(String responseBody) {
        if (responseBody != null) {
            String startString = "sd//"+ AppConstants.Directories.frontDir+"/";
            ArrayList<String> files = new ArrayList<>();
            MapParser.parseList(responseBody,files);
            for (String name : files) {
                HiCameraDevice cameraDevice = new HiCameraDevice();
                cameraDevice.setStrFileName(name.substring(startString.length()));
                cameraDevice.setStrUrlPath("http://192.168.0.1/" + name);
                cameraDevice.setStrUrlImg("http://192.168.0.1/" + name.substring(0,name.length()-4)+".THM");
                cameraDevice.setStrNamePath(name);
                String oldFileName = cameraDevice.getStrFileName();
                // A name without an underscore makes nameParts[1] throw
                // ArrayIndexOutOfBoundsException, which ends in handleLoadError.
                String[] nameParts = oldFileName.split("_");
                // second part of the name holds the date followed by the time
                String dateTime = nameParts[1];
                // Splits the first eight digits into year, month and day: "12345678..." gives
                // "1234_56_78".
                String fileName = dateTime.substring(0,4)+"_"+dateTime.substring(4,6)+"_"+dateTime.substring(6,8);
                cameraDevice.setStrNameTime(fileName);
                // A name with neither marker leaves this value unset.
                if (oldFileName.contains("F.")) {
                    cameraDevice.setStrhifr(0);
                } else if (oldFileName.contains("R.")) {
                    cameraDevice.setStrhifr(1);
                }
                cameraDevice.setLock(false);
                // Everything after the eight date digits is the time; with four digits "1234",
                // ":00" at 4 gives "1234:00", then ":" at 2 gives "12:34:00".
                StringBuilder stringBuilder1 = new StringBuilder(dateTime.substring(8,dateTime.length()));
                stringBuilder1.insert(4, ":00");
                stringBuilder1.insert(2, ":");
                cameraDevice.setStrLiveTime(stringBuilder1.toString());
                // Rebuilds the display name from the prefix part, the underscored date, and the
                // original name from character 14 on.
                String newName = nameParts[0]+"_"+fileName+"_"+oldFileName.substring(14, oldFileName.length());
                cameraDevice.setStrFileName(newName);
                devices.add(cameraDevice);
            }
            if (frontMode) {
                view.showFrontList(devices);
            } else {
                view.showRearList(devices);
            }
        }
    }

    /**
     * Error path for dual-camera listings, with the same steps as handleFetchError.
     */
    private void handleLoadError(Throwable e) {
        ToastUtil.showShortRes(R.string.dash_setting_error);
        CalveRelLog.error("ltnq", e.toString());
        view.hideLoading();
    }

    @Override
    public void downloadSelected(FragmentManager supportFragmentManager, SelectableList selectableList) {
        // Builds the download queue from selected entries whose file is not already in the "Movie"
        // download folder, walking the list from the last entry to the first.
        List<DataFile> fileList = new ArrayList<>();
        for (int i=selectableList.getDevices().size();i>0;i--) {
            HiCameraDevice cameraDevice = selectableList.getDevices().get(i-1);
            if (cameraDevice.getSelect() && !StorageUtil.fileExists(StorageUtil.downloadDir("Movie")+cameraDevice.getStrFileName())){
                fileList.add(new DataFile(cameraDevice.getStrFileName(),cameraDevice.getStrUrlPath()));
            }
        }
        // With nothing new to fetch, no dialog is shown and no feedback is given.
        if (fileList.size()>=1){
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setDownloadList(fileList,"Movie");
            fragmentdialog_downloading.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
                @Override
                public void onSuccess() {
                    // Posts the same bus event as after a delete, so other listeners can react to
                    // the saved files.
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
        // Every mode switch clears and reloads both folders rather than filtering the current
        // list.
        this.frontMode = isFront;
        loadFileList();
    }

    @Override
    public void deleteSelected(SelectableList selectableList, Activity mActivity) {
        // Walks from the end so a removal during the loop does not shift entries that have not
        // been visited yet.
        for (int i=selectableList.getDevices().size();i>0;i--) {
            HiCameraDevice cameraDevice = selectableList.getDevices().get(i-1);
            if (cameraDevice.getSelect() && selectableList.getDevices().get(i-1).getSelect()){
                // Each selected entry gets its own delete request; a success removes that entry by
                // reference and notifies the list.
                disposables.add(model
                        .deleteFile(cameraDevice.getStrNamePath())
                        .subscribe(result -> {
                            selectableList.getDevices().remove(cameraDevice);
                            selectableList.notifyChanged();
                            },
                                throwable -> showDeleteError(mActivity,throwable))
                );
                // The selection is cleared right after the request is made, before the reply comes
                // back.
                selectableList.getDevices().get(i-1).setSelect(false);
            }
        }
        // These run once the requests are made, not after their results, so the message and
        // refresh come before any removals.
        RxBus.getDefault().post(10004, 996);
        view.refresh();
        view.showMessage(mActivity.getResources().getString(R.string.dash_del_success));
    }

    @Override
    public HiAlbumModel createModel() {
        // Supplies the model that the base presenter stores in model and uses for listing and
        // delete calls.
        return HiAlbumModelFactory.create();
    }

    @Override
    public void onStop() {

    }
}
