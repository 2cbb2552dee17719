/*
 * Lists the files of the cached "Movie" subfolder for a file-list view as CalveRelFileLocal
 * entries, newest first. loadData and refreshData run the same pipeline: set
 * StorageUtil.subFolder, list the cache subdirectory, collect each File through an Rx Observer,
 * then sort, filter, convert and hand the list to the view in onComplete. They differ in the names
 * they skip and the callback they use: loadData skips names starting with "c" and calls showFiles,
 * while refreshData also skips names starting with "t" and calls showRefreshedFiles. The model
 * comes from PhotoListModels.
 */
package app.calverel.file.list;

import android.annotation.SuppressLint;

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

public class MovieListPresenter extends BaseFileListPresenter {

    /**
     * Raw directory entries filled by onNext; a new list is assigned at the start of each run and
     * is sorted only once the stream completes.
     */
    private List<File> files;
    /**
     * Reassigned at the start of each run. The observers read this field rather than a captured
     * copy, so they fill whichever list the field holds when their callbacks run.
     */
    private List<CalveRelFileLocal> localFiles;

    public static MovieListPresenter create() {
        return new MovieListPresenter();
    }

    /**
     * Every text field of an entry, including the size and the date, passes through
     * StorageUtil.toOutputPath before it is stored.
     */
    private static String encode(String input) {
        return StorageUtil.toOutputPath(input);
    }

    @Override
    public void loadData() {
        // subFolder is a static field on StorageUtil, so this value stays in force for every other
        // caller until some presenter assigns its own folder.
        StorageUtil.subFolder = "Movie";
        localFiles = new ArrayList<>();
        localFiles.clear();

        files = new ArrayList<>();
        // File.listFiles returns null when the path is not a readable directory; the else branch
        // then shows the empty list, so the view still gets a callback.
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
                    // Entries are added only in onComplete, so an error always shows an empty
                    // list.
                    view.showFiles(localFiles);
                }

                @Override
                public void onComplete() {
                    // newest first
                    Collections.sort(files, (o1, o2) -> {
                        // Returning -1 when o1 is newer puts larger timestamps first: times 100,
                        // 300, 200 sort to 300, 200, 100. Equal times keep their listing order
                        // because Collections.sort is stable.
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });
                    for (File file : files) {
                        // startsWith is case-sensitive: "clip.mp4" is skipped here, but "Clip.mp4"
                        // is listed.
                        if (file.getName().startsWith("c")) {
                            continue;
                        }
                        // Size is the byte count as a decimal string (a 2048-byte file gives
                        // "2048"), and the date is StringUtils.formatTime of the millisecond
                        // timestamp; every entry gets false as its last argument.
                        CalveRelFileLocal localFile = new CalveRelFileLocal(
                                encode(file.getName()),
                                encode(file.getAbsolutePath()),
                                encode(String.valueOf(file.length())),
                                encode(StringUtils.formatTime(file.lastModified())),
                                false);
                        localFiles.add(localFile);
                    }
                    view.showFiles(localFiles);
                }
            });
        } else {
            view.showFiles(localFiles);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void refreshData() {
        StorageUtil.subFolder = "Movie";
        localFiles = new ArrayList<>();
        localFiles.clear();

        files = new ArrayList<>();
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
                        // Refresh also drops names starting with "t": given "t1.mp4", "c1.mp4" and
                        // "m1.mp4", only "m1.mp4" reaches the view.
                        if (file.getName().startsWith("t") || file.getName().startsWith("c")) {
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
                    view.showRefreshedFiles(localFiles);
                }
            });
        } else {
            // An unreadable directory still produces a refresh callback, with an empty list.
            view.showRefreshedFiles(localFiles);
        }
    }

    @Override
    public void release() {
    }

    @Override
    public FileListModel createModel() {
        // The model is the shared PhotoListModels instance, the same one the other list presenters
        // use.
        return PhotoListModels.getInstance();
    }
}
