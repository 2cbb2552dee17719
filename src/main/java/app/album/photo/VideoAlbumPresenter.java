/*
 * Fills one shared list, videos, through a chain of listing requests: each reply adds its files,
 * then asks for the next page, switches from the front action to the rear one, or hands the list
 * to onListReady, which sorts it and gives it to the view. refresh starts the chain from an empty
 * list. download and deleteSelected act on the entries the adapter marks as selected: the first
 * through the downloading dialog, the second through one camera request per file.
 */
package app.album.photo;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;
import app.contract.photo.PhotoAlbumBase;
import app.contract.photo.PhotoAlbumModel;
import app.model.photo.PhotoModelFactory;
import app.ui.resolution.SelectableList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.library.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MStar album's video tabs: all of a camera folder's videos (Normal, or Event for emergency
 * videos), front then rear, page after page until a short one; downloads go to the phone's Movie
 * or Ro folder.
 */
public class VideoAlbumPresenter extends PhotoAlbumBase {
    /**
     * Sent as the property of every listing request and stored in each listed entry.
     */
    private final String property;
    /**
     * Folder on the phone that downloads are checked against and saved into.
     */
    private final String folder;
    private final List<MstarCameraDevice> videos = new ArrayList<>();

    public VideoAlbumPresenter(String property, String folder) {
        this.property = property;
        this.folder = folder;
    }

    @Override
    public void refresh() {
        disposables.clear();
        // Emptied first because every page's reply appends to this list.
        videos.clear();
        loadPage("dir", 0);
    }

    /**
     * Asks for 20 entries starting at index from. For example, if amounts of 20, 20 and 5 come
     * back for dir, requests go from 0, 20 and 40, then reardir starts from 0, and the reardir
     * chain ends in onListReady. A failed request ends the listing with whatever has been
     * collected so far.
     */
    private void loadPage(String action, int from) {
        disposables.add(model.listFiles(action, property, "all", 20, from).subscribe(bean -> {
            for (MStarCamItemBean file : bean.getFile()) {
                videos.add(new MstarCameraDevice(property, file.getName_(), file.getSize_(), file.getTime_()));
            }
            if (bean.getAmount() >= 20) {
                loadPage(action, from + 20);
            } else if ("dir".equals(action)) {
                loadPage("reardir", 0);
            } else {
                onListReady();
            }
        }, throwable -> onListReady()));
    }

    @Override
    public void onListReady() {
        // Sorted here rather than per page, because front and rear entries arrive from separate
        // chains.
        Collections.sort(videos, new MStarSortClass());
        view.loadMoreEnd();
        view.refreshList(videos);
    }

    /** Every page is already there. */
    @Override
    public void loadMore(int newPage) {
    }

    @Override
    public void download(FragmentManager manager, SelectableList adapter) {
        List<DataFile> files = new ArrayList<>();
        for (HiCameraDevice device : adapter.getDevices()) {
            // Skips unselected entries and those whose file already exists in the download folder;
            // if none are left, no dialog opens.
            if (device.getSelect() && !StorageUtil.fileExists(StorageUtil.downloadDir(folder) + device.getStrFileName())) {
                files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        if (files.isEmpty()) {
            return;
        }
        Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
        dialog.setDownloadList(files, folder);
        dialog.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
            @Override
            public void onSuccess() {
                // Posts on RxBus with the same values that the delete completion posts.
                RxBus.getDefault().post(10004, 996);
                ToastUtil.showShortRes(R.string.success_saved);
            }

            // A failed download shows nothing.
            @Override
            public void onFailure() {
            }
        });
        dialog.show(manager, "dialog");
    }

    /** One after another; each that the camera deleted leaves the list, and selecting ends. */
    @Override
    public void deleteSelected(SelectableList adapter, Activity activity) {
        List<HiCameraDevice> selected = new ArrayList<>();
        for (HiCameraDevice device : adapter.getDevices()) {
            if (device.getSelect()) {
                selected.add(device);
            }
        }
        // concatMap sends the deletes one at a time, in selection order, and maps each reply back
        // to its entry. An error stops the remaining deletes and shows the failure message. The
        // completion handler runs only after every delete has replied; with nothing selected it
        // runs at once.
        disposables.add(Observable.fromIterable(selected)
                .concatMap(device -> model.operateFile("del", device.getStrNamePath()).map(reply -> device))
                .subscribe(device -> {
                    // Removed from both the adapter's list and videos so the two stay in step.
                    adapter.getDevices().remove(device);
                    videos.remove(device);
                    adapter.notifyChanged();
                }, throwable -> view.showMessage(activity.getString(R.string.album_del_failed)), () -> {
                    RxBus.getDefault().post(10004, 996);
                    view.showMessage(activity.getString(R.string.album_del_done));
                }));
    }

    @Override
    public PhotoAlbumModel createModel() {
        return PhotoModelFactory.create();
    }

    @Override
    public void onDestroy() {
    }
}
