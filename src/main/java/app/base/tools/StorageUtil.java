/*
 * Builds and creates directories and files under the app's external Download directory, maps paths
 * between output and cache folders, and deletes files with their media-library rows. rootDir and
 * cacheDir are computed once at class load from the global context, so that context must exist
 * before any member is used. The sub-directory helpers both build on the static subFolder, and the
 * two path converters create those folders before replacing the prefix.
 */
package app.base.tools;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;


/**
 * Paths under the app's external files Download directory. "Lingdu" holds outputs, with ".cache"
 * inside it.
 */
public class StorageUtil {
    /**
     * 根目录
     */
    public static String rootDir =
            AppRuntime.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    public static String cacheDir =
            rootDir+
                    "/Lingdu/" +
                    ".cache";

    public static File getLingduDir() {
        File lingduDir = new File(rootDir, "Lingdu");
        if (!lingduDir.exists()) {
            lingduDir.mkdirs();
        }
        return lingduDir;
    }

    /**
     * Must be set before the sub-directory helpers run; with it null, the File constructor they
     * call throws NullPointerException.
     */
    public static String subFolder;
    public static File getOutputSubDir() {
        File outputSubDir = new File(getLingduDir(), subFolder);
        if (!outputSubDir.exists()) {
            outputSubDir.mkdirs();
        }
        return outputSubDir;
    }
    public static File getCacheSubDir() {
        File cacheSubDir = new File(getLingduDir(), subFolder);

        if (!cacheSubDir.exists()){
            cacheSubDir.mkdirs();
        }

        return cacheSubDir;
    }

    /**
     * 将cache目录的路径转换为output目录中的路径
     */
    public static String toOutputPath(String filePath) {
        // Plain substring replacement: each occurrence of the first absolute path becomes the
        // second, and a path not containing it comes back unchanged.
        return filePath.replace(getCacheSubDir().getAbsolutePath(), getOutputSubDir().getAbsolutePath());
    }

    /**
     * 将output目录的路径转换为cache目录中的路径
     */
    public static String toCachePath(String filePath) {
        return filePath.replace(getOutputSubDir().getAbsolutePath(), getCacheSubDir().getAbsolutePath());
    }

    /**
     * 删除文件或文件夹（只删除文件夹的直接子项）
     */
    public static void deleteRecursive(File delFile) {
        // A file is deleted directly; for a directory each direct child is deleted first, because
        // File.delete cannot remove a non-empty directory, then the directory itself. A child that
        // is a non-empty directory stays, and then so does the parent.
        try {
            if (!delFile.exists()) {
                Log.i("Tag", "所删除的文件不存在！\n");
            } else {
                if (delFile.isFile()) {
                    delFile.delete();
                } else if (delFile.isDirectory()) {
                    File[] files = delFile.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                delFile.delete();
            }
        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }
    }

    /**
     * Uses mkdir, which needs the parent to exist, so the outer folder is made before the cache
     * folder inside it. Returns true only when both exist afterwards.
     */
    public static boolean ensureDirectories() {
        File lingduRootDir = new File(rootDir + "/Lingdu");
        if (!lingduRootDir.exists()) {
            lingduRootDir.mkdir();
        }

        File lingduCacheDir = new File(StorageUtil.cacheDir);
        if (!lingduCacheDir.exists()) {
            lingduCacheDir.mkdir();
        }
        return lingduRootDir.exists() && lingduCacheDir.exists();
    }

    /** The folder of the phone's downloads from the camera for one album, ending in "/". */
    public static String downloadDir(String folder) {
        return AppRuntime.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Lingdu/" + folder + "/";
    }

    public static File createRecordFile(String name, String folder) {
        File dir = new File(AppRuntime.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/Lingdu/" + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = AppRuntime.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Lingdu/" + folder;
        File file = new File(path, name);
        // A same-named file is deleted first so createNewFile yields a fresh empty file; on
        // IOException the method returns null.
        if (file.exists()) {
            //文件存在，就删除文件
            file.delete();
        }
        try {
            //重新创建文件
            file.createNewFile();
            CalveRelLog.debug("StorageUtil", String.valueOf(file));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteMediaFile(Context context, String name) {
        File fileRes = new File(name);
        fileRes.delete();

        int delete;
        // refreash the MediaStore
        if (name.toLowerCase().endsWith("mp4")) {
            delete = context.getContentResolver()
                    .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{name});
        } else {
            delete = context.getContentResolver()
                    .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", new String[]{name});
        }

        Log.d("xxx", "deleteFile: " + name + "\nRefreash MediaStore row:" + delete);
    }

    public static boolean fileExists(String filePath) {
        boolean flag;
        // Any exception during the check, such as from a null path, yields false.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                flag = false;
            } else {
                flag = true;
            }
        } catch (Exception e) {
            return false;
        }
        return flag;
    }
}
