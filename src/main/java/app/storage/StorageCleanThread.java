/*
 * Background thread that trims media files under ROOT_PATH/CALVEREL_APP. run sums the sizes of
 * every ".thumbnail" directory. While the total is 200 MB or more, it deletes the oldest third of
 * the listed files and measures again. When the loop ends it calls the listener, on this
 * background thread.
 */
package app.storage;

import android.text.TextUtils;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageCleanThread extends Thread {

    /**
     * This evaluates to ROOT_PATH/CALVEREL_APP and creates that folder when the thread object is
     * constructed.
     */
    private String rootPath = FileUtils.createDirs("CALVEREL_APP", null, null, null);
    private OnFinishListener listener;
    /**
     * volatile so that a stopCleaning call from another thread is seen by the loop. It is checked
     * only between passes, so a pass already running finishes first.
     */
    private volatile boolean isStopped;

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    // The list is sorted newest first, so this deletes the oldest third.
    private void cleanOldFiles() {
        List<FileInfo> infoList = FileUtils.listAllFiles(rootPath);
        if (infoList != null) {
            int size = infoList.size();
            if (size > 0) {
                // For example, 10 files give count 3, the last three entries. Fewer than 3 files
                // give 0, so nothing is deleted and the size check then ends the loop.
                int count = size / 3;
                if (count > 0) {
                    List<FileInfo> temp = new ArrayList<>();
                    // Copies the tail out of the subList view before deleting.
                    temp.addAll(infoList.subList(size - count, size));
                    for (FileInfo info : temp) {
                        if (info != null) {
                            deleteFile(info.getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes only existing regular files. Its boolean result is ignored by cleanOldFiles.
     */
    private boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                return f.delete();
            }
        }
        return false;
    }

    private long calcTotalSize() {
        List<String> dirsList = FileUtils.findThumbnailDirs(rootPath);
        long totalSize = 0;
        if (dirsList != null && dirsList.size() > 0) {
            for (String path : dirsList) {
                File f = new File(path);
                if (f.exists()) {
                    try {
                        totalSize += FileUtils.getFolderSize(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return totalSize;
    }

    public void stopCleaning() {
        isStopped = true;
    }

    @Override
    public void run() {
        long size = calcTotalSize();
        // keep cleaning while the thumbnails take 200 MB or more
        while (!isStopped && size >= 209715200L && !TextUtils.isEmpty(rootPath)) {
            cleanOldFiles();
            long before = size;
            size = calcTotalSize();
            if (size >= before) {
                // nothing could be deleted: another pass would find the same files
                break;
            }
        }
        // Read into a local once, so a concurrent setListener(null) cannot slip in between the
        // null check and the call.
        OnFinishListener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
