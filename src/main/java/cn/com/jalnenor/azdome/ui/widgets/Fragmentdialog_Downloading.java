/*
 * Runs a chain of downloads in which each file's completion callback starts the next, so only one
 * file is in flight at a time. setDownloadList and setOnDownloadListener must both be called
 * before the dialog starts, because onStart begins at index 0 and the listener is called at the
 * end. The listener hears onSuccess once after the last file, or onFailure at the first error, and
 * then the remaining files are skipped. Either way the dialog closes itself afterwards.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.base.common.download.DownloadCallback;
import app.base.common.download.FileDownloader;
import app.base.tools.StorageUtil;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;

import java.io.File;
import java.util.List;

/**
 * Downloads camera files one after another into the phone's folder for their album, showing which
 * file and how far. Cancel stops the one that is running.
 */
public class Fragmentdialog_Downloading extends DialogFragment {
    public interface OnDownloadListener {
        void onSuccess();

        void onFailure();
    }

    private List<DataFile> files;
    private String folder;
    private OnDownloadListener listener;
    private TextView message;
    private ProgressBar progressBar;
    /**
     * Set on the first onStart, so a later onStart, such as after the app returns from the
     * background, does not start the list again.
     */
    private boolean started;

    public void setDownloadList(List<DataFile> files, String folder) {
        this.files = files;
        this.folder = folder;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 0);
        message = new TextView(requireContext());
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(message);
        content.addView(progressBar);
        // Back and outside taps do not close it; only the cancel button does, and that button also
        // asks the downloader to stop.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setView(content)
                .setNegativeButton(R.string.album_cancel, (dialog, which) -> FileDownloader.cancel())
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            next(0);
        }
    }

    private void next(int index) {
        // With an empty list this is true at once, so onSuccess fires without any download.
        if (index == files.size()) {
            listener.onSuccess();
            dismissAllowingStateLoss();
            return;
        }
        DataFile file = files.get(index);
        // The counter is one-based: the second of three files shows 2 and 3.
        message.setText(getString(R.string.album_downloading, file.getName(), index + 1, files.size()));
        // Progress is per file, from 0 to 100, so it starts again from zero for each one.
        progressBar.setProgress(0);
        FileDownloader.download(file.getUrl(), StorageUtil.downloadDir(folder), file.getName(), new DownloadCallback() {
            @Override
            public void onProgress(int progress, long downloaded, long total) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onComplete(File saved) {
                next(index + 1);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onFailure();
                dismissAllowingStateLoss();
            }
        });
    }
}
