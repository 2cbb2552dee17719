/*
 * loadData and refreshData hand off to loadPhotos and refreshPhotos, which share one pipeline: set
 * StorageUtil.subFolder to folderName, list the cache subdirectory, gather each File through an Rx
 * Observer, sort on completion, then build one CalveRelFileLocal and one CalveRelFilePreview per
 * file in the same order. No names are filtered, so every entry the listing returns is shown. The
 * two paths differ in the view callback, showFiles or showRefreshedFiles. They also differ in that
 * only loadPhotos checks getCacheSubDir for null before listing. The model comes from
 * PhotoListModels.
 */
package app.calverel.file.list;

import base.net.RxSchedulers;
import app.base.tools.StorageUtil;
import app.base.tools.StringUtils;
import app.calverel.client.mvp.contract.file.list.BaseFileListPresenter;
import app.calverel.client.mvp.contract.file.list.FileListModel;
import app.calverel.client.mvp.model.file.list.PhotoListModels;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the cached "Photo" subfolder newest first and also publishes matching preview entries in
 * CalveRelApplication.previewFiles.
 */
public class PhotoListPresenter extends BaseFileListPresenter {

    /**
     * Raw directory entries gathered in onNext; each run assigns a new list, which is sorted once
     * the stream completes.
     */
    private List<File> files;
    /**
     * Entries for the view. Reassigned each run and read by the observer through the field, so
     * callbacks fill whatever list the field holds when they run.
     */
    private List<CalveRelFileLocal> localFiles;
    /**
     * Previews built alongside localFiles, index for index; they reach
     * CalveRelApplication.previewFiles only when a listing completes.
     */
    private List<CalveRelFilePreview> previews;
    /**
     * Folder name copied into the static StorageUtil.subFolder at the start of every load and
     * refresh.
     */
    private String folderName = "Photo";

    public static PhotoListPresenter create() {
        return new PhotoListPresenter();
    }

    /**
     * Names, paths, sizes and dates of both entries and previews all pass through
     * StorageUtil.toOutputPath.
     */
    private static String encode(String input) {
        return StorageUtil.toOutputPath(input);
    }

    @Override
    public void loadData() {
        loadPhotos();
    }

    @Override
    public void refreshData() {
        refreshPhotos();
    }

    private void loadPhotos() {
        // The static subFolder stays set for every other StorageUtil user until another presenter
        // assigns its own folder.
        StorageUtil.subFolder = folderName;
        localFiles = new ArrayList<>();
        previews = new ArrayList<>();
        localFiles.clear();
        previews.clear();

        files = new ArrayList<>();
        // When getCacheSubDir is null, this check leads to an empty showFiles call instead of a
        // listFiles call on null.
        if (StorageUtil.getCacheSubDir() != null) {
            // File.listFiles returns null for a path that is not a readable directory; that case
            // also shows the empty list.
            if (StorageUtil.getCacheSubDir().listFiles() != null) {
                Observable.fromArray(StorageUtil.getCacheSubDir().listFiles()).compose(RxSchedulers.apply()).subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onNext(File file) {
                        files.add(file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Entries and previews are only added in onComplete, so an error shows an
                        // empty list and leaves previewFiles as it was.
                        view.showFiles(localFiles);
                    }

                    @Override
                    public void onComplete() {
                        // newest first
                        Collections.sort(files, (o1, o2) -> {
                            // Newer files sort first: timestamps 5, 9 and 7 come out as 9, 7, 5.
                            // Ties keep listing order because Collections.sort is stable.
                            if (o1.lastModified() > o2.lastModified()) {
                                return -1;
                            } else if (o1.lastModified() < o2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        });
                        for (File file : files) {
                            // Size is the byte count as text (a 512-byte file gives "512"), and
                            // the date is StringUtils.formatTime of lastModified.
                            CalveRelFileLocal localFile = new CalveRelFileLocal(
                                    encode(file.getName()),
                                    encode(file.getAbsolutePath()),
                                    encode(String.valueOf(file.length())),
                                    encode(StringUtils.formatTime(file.lastModified())),
                                    false);
                            // The preview gets the same encoded path and name as the entry, so
                            // position i in localFiles and previewFiles refers to the same file.
                            CalveRelFilePreview preview = new CalveRelFilePreview();
                            preview.setFilePath(encode(file.getAbsolutePath()));
                            preview.setFileName(encode(file.getName()));
                            localFiles.add(localFile);
                            previews.add(preview);
                        }
                        // The old list is emptied before the field is repointed, so any code still
                        // holding the previous previewFiles reference now sees it empty.
                        CalveRelApplication.previewFiles.clear();
                        CalveRelApplication.previewFiles = previews;
                        view.showFiles(localFiles);
                    }
                });
            } else {
                view.showFiles(localFiles);
            }
        } else {
            view.showFiles(localFiles);
        }
    }

    private void refreshPhotos() {
        StorageUtil.subFolder = folderName;
        localFiles = new ArrayList<>();
        previews = new ArrayList<>();
        localFiles.clear();
        previews.clear();

        files = new ArrayList<>();
        // A null listing sends an empty list to showRefreshedFiles and leaves previewFiles
        // unchanged.
        if (StorageUtil.getCacheSubDir().listFiles() != null) {
            Observable.fromArray(StorageUtil.getCacheSubDir().listFiles()).compose(RxSchedulers.apply()).subscribe(new Observer<File>() {
                @Override
                public void onSubscribe(Disposable disposable) {}

                @Override
                public void onNext(File file) {
                    files.add(file);
                }

                @Override
                public void onError(Throwable throwable) {
                    view.showFiles(localFiles);
                }

                @Override
                public void onComplete() {
                    // newest first
                    Collections.sort(files, (o1, o2) -> {
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });
                    for (File file : files) {
                        CalveRelFileLocal localFile = new CalveRelFileLocal(
                                encode(file.getName()),
                                encode(file.getAbsolutePath()),
                                encode(String.valueOf(file.length())),
                                encode(StringUtils.formatTime(file.lastModified())),
                                false);
                        CalveRelFilePreview preview = new CalveRelFilePreview();
                        preview.setFilePath(encode(file.getAbsolutePath()));
                        preview.setFileName(encode(file.getName()));
                        localFiles.add(localFile);
                        previews.add(preview);
                    }
                    // Refresh publishes previews exactly as load does, so previewFiles mirrors
                    // whichever listing of either path completed last.
                    CalveRelApplication.previewFiles.clear();
                    CalveRelApplication.previewFiles = previews;
                    // A completed refresh goes to showRefreshedFiles, while a completed load goes
                    // to showFiles.
                    view.showRefreshedFiles(localFiles);
                }
            });
        } else {
            view.showRefreshedFiles(localFiles);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public FileListModel createModel() {
        // This is the same shared PhotoListModels instance that the movie and Ro presenters
        // return.
        return PhotoListModels.getInstance();
    }
}
