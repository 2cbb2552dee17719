/*
 * Lists the cached "Ro" subfolder newest first for a file-list view. loadData and refreshData
 * share one pipeline: set StorageUtil.subFolder, list the cache subdirectory, collect each File
 * through an Rx Observer, sort on completion, skip names starting with "c", and send the rest to
 * the view as CalveRelFileLocal entries. Both paths apply the same filter. They differ in the
 * callback used on completion and when the directory cannot be listed: showFiles for load,
 * showRefreshedFiles for refresh. The model comes from PhotoListModels.
 */
package app.calverel.file.list;

import base.net.RxSchedulers;
import app.base.tools.StorageUtil;
import app.base.tools.StringUtils;
import app.calverel.client.mvp.contract.file.list.BaseFileListPresenter;
import app.calverel.client.mvp.contract.file.list.FileListModel;
import app.calverel.client.mvp.model.file.list.PhotoListModels;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoListPresenter extends BaseFileListPresenter {

    /**
     * Directory entries added by onNext; a fresh list each run, sorted in onComplete before
     * conversion.
     */
    private List<File> files;
    /**
     * Result list for the view. It is reassigned each run, and the observer reaches it through the
     * field, so callbacks fill whichever list is current when they run.
     */
    private List<CalveRelFileLocal> localFiles;

    public static RoListPresenter create() {
        return new RoListPresenter();
    }

    /**
     * Name, absolute path, size and formatted date of each entry all pass through
     * StorageUtil.toOutputPath.
     */
    private static String encode(String input) {
        return StorageUtil.toOutputPath(input);
    }

    @Override
    public void loadData() {
        // StorageUtil.subFolder is static, so "Ro" stays the active folder for every caller until
        // another presenter sets a different one.
        StorageUtil.subFolder = "Ro";
        localFiles = new ArrayList<>();
        localFiles.clear();

        files = new ArrayList<>();
        // listFiles returns null for a missing or unreadable directory; the else branch still
        // answers the view with an empty list.
        if (StorageUtil.getCacheSubDir().listFiles() != null) {
            Observable.fromArray(StorageUtil.getCacheSubDir().listFiles())
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(File file) {
                            files.add(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Entries are built only in onComplete, so an error always reaches the
                            // view as an empty list.
                            view.showFiles(localFiles);
                        }

                        @Override
                        public void onComplete() {
                            // newest first
                            Collections.sort(files, (o1, o2) -> {
                                // Sorts by lastModified, largest first: 40, 10, 30 becomes 40, 30,
                                // 10, and equal times keep listing order since Collections.sort is
                                // stable.
                                if (o1.lastModified() > o2.lastModified()) {
                                    return -1;
                                } else if (o1.lastModified() < o2.lastModified()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            });
                            for (File file : files) {
                                // Case-sensitive prefix test: "cam1.ts" is dropped, while
                                // "Cam1.ts" is kept.
                                if (file.getName().startsWith("c")) {
                                    continue;
                                }
                                // The size field is the byte length as a decimal string (1000
                                // bytes gives "1000"); every entry gets false as its last
                                // argument.
                                CalveRelFileLocal localFile = new CalveRelFileLocal(
                                        encode(file.getName()),
                                        encode(file.getAbsolutePath()),
                                        encode(String.valueOf(file.length())),
                                        encode(StringUtils.formatTime(file.lastModified())),
                                        false);
                                localFiles.add(localFile);
                            }
                            // Each entry appears in the view in the sorted newest-first order.
                            view.showFiles(localFiles);
                        }
                    });
        } else {
            view.showFiles(localFiles);
        }
    }

    @Override
    public void refreshData() {
        // Assigns the same static folder as loadData, so a refresh lists the same directory.
        StorageUtil.subFolder = "Ro";
        localFiles = new ArrayList<>();
        localFiles.clear();

        files = new ArrayList<>();
        // A null listing here leads to an empty showRefreshedFiles call further down.
        if (StorageUtil.getCacheSubDir().listFiles() != null) {
            Observable.fromArray(StorageUtil.getCacheSubDir().listFiles())
                    .compose(RxSchedulers.apply())
                    .subscribe(new Observer<File>() {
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
                                // Refresh uses the same "c" prefix filter as load, so both paths
                                // show the same set of files.
                                if (file.getName().startsWith("c")) {
                                    continue;
                                }
                                CalveRelFileLocal localFile = new CalveRelFileLocal(
                                        encode(file.getName()),
                                        encode(file.getAbsolutePath()),
                                        encode(String.valueOf(file.length())),
                                        encode(StringUtils.formatTime(file.lastModified())),
                                        false);
                                localFiles.add(localFile);
                            }
                            // Completed refreshes go to showRefreshedFiles, so the view can tell
                            // them apart from an initial load.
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
        // The model comes from the shared PhotoListModels instance, as in the photo and movie
        // presenters.
        return PhotoListModels.getInstance();
    }
}
