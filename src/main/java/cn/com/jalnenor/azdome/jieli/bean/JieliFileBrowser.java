package cn.com.jalnenor.azdome.jieli.bean;

import app.storage.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a Jieli camera's file list (a JSON array of files: type, name, path, size, createTime) and
 * keeps the files of the last list read.
 */
public class JieliFileBrowser {
    private static final JieliFileBrowser INSTANCE = new JieliFileBrowser();
    private List<FileInfo> files = new ArrayList<>();

    public static JieliFileBrowser getInstance() {
        return INSTANCE;
    }

    /** The result is whether the list could be read. */
    public void requestFiles(String listing, ResultCallback<Boolean> callback) {
        try {
            FileInfo[] read = new Gson().fromJson(listing, FileInfo[].class);
            files = read == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(read));
        } catch (JsonParseException e) {
            callback.onResult(false);
            return;
        }
        callback.onResult(true);
    }

    public List<FileInfo> getFileList() {
        return files;
    }
}
