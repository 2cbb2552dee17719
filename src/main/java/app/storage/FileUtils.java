/*
 * Static helpers for local media files, URLs, folder paths and resolution indices. listAllFiles
 * uses findThumbnailDirs to find every directory named ".thumbnail" under a root. It lists each
 * one through listFileInfos into FileInfo records, then sorts the merged list by createTime
 * string, descending. getFolderSize sums bytes recursively, and createDirs builds nested folders
 * under ROOT_PATH from StoragePaths. Null or missing inputs mostly return null, 0 or ROOT_PATH
 * instead of throwing.
 */
package app.storage;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalnenor.azdome.jieli.bean.FileInfo;
import cn.com.jalnenor.azdome.jieli.bean.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils implements StoragePaths {

    public static void refreshDisplayConfig(Context context, String language) {
        final Resources resources = context.getApplicationContext().getResources();
        resources.getDisplayMetrics();
        resources.getConfiguration();
    }

    /**
     * Sorts in place in descending String.compareTo order. For example, ["a1","b2","a3"] becomes
     * ["b2","a3","a1"]. A null or empty list is left as is, and a null element throws.
     */
    public static void sortNamesDesc(List<String> list){
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1.compareTo(o2) > 0) {
                        return -1;
                    } else if (o1.compareTo(o2) < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Descending by the createTime string. This puts newest first only when the formatted times
     * compare lexically in time order. A null createTime throws NullPointerException.
     */
    public static void sortByCreateTimeDesc(List<FileInfo> list){
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo o1, FileInfo o2) {
                    String t1 = o1.getCreateTime(), t2 = o2.getCreateTime();
                    if (t1.compareTo(t2) > 0) {
                        return -1;
                    } else if (t1.compareTo(t2) < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    public static String buildUrl(String ipAddress, int port, String fileName) {
        String url = null;
        if (!TextUtils.isEmpty(ipAddress) && port > 0) {
            url = "http://" + ipAddress + ":" + port + "/";
            if (!TextUtils.isEmpty(fileName)) {
                url += fileName;
            }
        }
        return url;
    }

    /**
     * Recurses into subdirectories and adds file lengths. A null or missing folder gives 0, and a
     * directory whose listFiles returns null adds nothing. An exception during the walk is
     * printed, and the partial sum so far is returned.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        if (folder != null && folder.exists()) {
            try {
                File[] fileList = folder.listFiles();
                if (fileList != null && fileList.length > 0) {
                    for (File file : fileList) {
                        if (file.isDirectory()) {
                            size += getFolderSize(file);
                        } else {
                            size += file.length();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Returns 1 for png, jpg and jpeg suffixes and 2 for mov, mp4 and avi. Anything else,
     * including null, empty or mixed case such as ".Jpg", gives 0, because only all-lowercase and
     * all-uppercase suffixes are tested.
     */
    public static int getFileType(String name) {
        int type = 0;
        if (!TextUtils.isEmpty(name)) {
            if (name.endsWith(".png") || name.endsWith(".PNG")
                    || name.endsWith(".JPEG") || name.endsWith(".jpeg")
                    || name.endsWith(".jpg") || name.endsWith(".JPG")) {
                type = 1;
            } else if (name.endsWith(".mov") || name.endsWith(".MOV")
                    || name.endsWith(".mp4") || name.endsWith(".MP4")
                    || name.endsWith(".avi") || name.endsWith(".AVI")) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Returns null when location is empty, the path does not exist, or an exception is thrown
     * before the list is created. A directory yields one record per regular file, in descending
     * name order, with subdirectories skipped. A plain file yields at most one record.
     */
    public static List<FileInfo> listFileInfos(String location){
        List<FileInfo> infos = null;
        try {
            if (!TextUtils.isEmpty(location)) {
                File file = new File(location);
                if (file.exists()) {
                    infos = new ArrayList<>();
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length > 0) {
                            Map<String, FileInfo> fileInfoMap = new HashMap<>();
                            List<String> nameList = new ArrayList<>();
                            for (File f : files) {
                                if (f != null && f.isFile()) {
                                    String time = TimeFormatter.format(f.lastModified());
                                    FileInfo info = new FileInfo();
                                    // Any name containing "SOS" gets type 2, and every other file
                                    // gets type 1.
                                    if (f.getName().contains("SOS")){
                                        info.setType(2);
                                    }else{
                                        info.setType(1);
                                    }
                                    info.setName(f.getName());
                                    info.setPath(f.getAbsolutePath());
                                    info.setSize(f.length());
                                    info.setCreateTime(time);
                                    // The video flag comes only from the extension check, so a
                                    // file with an unknown extension is not a video.
                                    info.setVideo(FileUtils.getFileType(f.getName()) == 2);
                                    info.setSource(1);
                                    // A path containing "RMedia" marks camera type "1", and all
                                    // others get "0".
                                    if (!TextUtils.isEmpty(info.getPath()) && info.getPath().contains("RMedia")){
                                        info.setCameraType("1");
                                    }else{
                                        info.setCameraType("0");
                                    }

                                    // Records are keyed by file name so the sorted name list can
                                    // pull them back in order. remove makes sure each record is
                                    // added only once.
                                    fileInfoMap.put(f.getName(), info);
                                    nameList.add(f.getName());
                                }
                            }
                            if (nameList.size() > 0) {
                                sortNamesDesc(nameList);
                                for (String name : nameList) {
                                    if (!TextUtils.isEmpty(name)) {
                                        FileInfo fileInfo = fileInfoMap.remove(name);
                                        if (fileInfo != null) {
                                            infos.add(fileInfo);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        String time = TimeFormatter.format(file.lastModified());
                        // Only this single-file branch needs a non-empty formatted time. The
                        // directory branch adds files regardless.
                        if (!TextUtils.isEmpty(time)) {
                            FileInfo info = new FileInfo();
                            if (file.getName().contains("SOS")){
                                info.setType(2);
                            }else{
                                info.setType(1);
                            }
                            info.setName(file.getName());
                            info.setPath(file.getAbsolutePath());
                            info.setSize(file.length());
                            info.setCreateTime(time);
                            info.setVideo(FileUtils.getFileType(file.getName()) == 2);
                            info.setSource(1);

                            if (!TextUtils.isEmpty(info.getPath()) && info.getPath().contains("RMedia")){
                                info.setCameraType("1");
                            }else{
                                info.setCameraType("0");
                            }
                            infos.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * Returns null when location is empty or missing. A directory named ".thumbnail" is returned
     * alone, without looking inside it. Other directories are searched recursively, so
     * root/A/.thumbnail and root/B/.thumbnail both come back. A plain file gives an empty list.
     */
    public static List<String> findThumbnailDirs(String location){
        if (!TextUtils.isEmpty(location)) {
            File f = new File(location);
            if (f.exists()) {
                List<String> dirList = new ArrayList<>();
                if (f.isDirectory()) {
                    if (".thumbnail".equals(f.getName())) {
                        dirList.add(f.getAbsolutePath());
                        return dirList;
                    }

                    File[] files = f.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                List<String> list = findThumbnailDirs(file.getAbsolutePath());
                                if (list != null && list.size() > 0) {
                                    dirList.addAll(list);
                                }
                            }
                        }
                    }
                }
                return dirList;
            }
        }
        return null;
    }

    /**
     * Returns null when location is null or when no thumbnail directory is found. Otherwise it
     * returns the merged records, which may be empty.
     */
    public static List<FileInfo> listAllFiles(String location){
        if (location != null) {
            List<String> thumbnailLocationList = findThumbnailDirs(location);
            if (thumbnailLocationList != null && thumbnailLocationList.size() > 0) {
                List<FileInfo> infoList = new ArrayList<>();
                for (String loc : thumbnailLocationList) {
                    List<FileInfo> list = listFileInfos(loc);
                    if (list != null) {
                        infoList.addAll(list);
                    }
                }
                if (infoList.size() > 0) {
                    FileUtils.sortByCreateTimeDesc(infoList);
                }
                return infoList;
            }
        }
        return null;
    }

    /**
     * Builds ROOT_PATH/sdcardDir[/dut[/fw[/appId]]] and creates each level in turn. fw is used
     * only when dut is set, and appId only when fw is set. The path is returned even if a mkdir
     * fails, and an empty sdcardDir returns ROOT_PATH itself.
     */
    public static String createDirs(String sdcardDir, String dut, String fw,String appId) {
        if (!TextUtils.isEmpty(sdcardDir)) {
            String dirs = ROOT_PATH;
            // A multi-segment sdcardDir is created one level at a time, because mkdir makes no
            // parents. Empty segments are skipped, so "/a//b" gives ROOT_PATH/a/b.
            if (sdcardDir.contains(File.separator)) {
                String[] array = sdcardDir.split(File.separator);
                if (array != null && array.length > 0) {
                    for (String s : array) {
                        if (!TextUtils.isEmpty(s)) {
                            dirs += File.separator + s;
                            File f1 = new File(dirs);
                            if (!f1.exists() && f1.mkdir()) {
                                Log.w("AppUtils", "create root dir success! path : " + dirs);
                            }
                        }
                    }
                }
            } else {
                dirs += File.separator + sdcardDir;
                File f = new File(dirs);
                if (!f.exists() && f.mkdir()) {
                    Log.w("AppUtils", "create root dir success! path : " + dirs);
                }
            }
            if (!TextUtils.isEmpty(dut)) {
                dirs += File.separator + dut;
                File f1 = new File(dirs);
                if (!f1.exists() && f1.mkdir()) {
                    Log.w("AppUtils", "create one dir success!");
                }
                if (!TextUtils.isEmpty(fw)) {
                    dirs += File.separator + fw;
                    File f2 = new File(dirs);
                    if (!f2.exists() && f2.mkdir()) {
                        Log.w("AppUtils", "create two dir success!");
                    }
                    if (!TextUtils.isEmpty(appId)){
                        dirs += File.separator + appId;
                        File f3 = new File(dirs);
                        if (!f3.exists() && f3.mkdir()) {
                            Log.w("AppUtils", "create three sub dir success!");
                        }
                    }
                }
            }
            return dirs;
        }
        return ROOT_PATH;
    }

    /**
     * 1920x1080 maps to 2 and 640x480 maps to 0. Every other size maps to 1.
     */
    public static int resolutionToIndex(int w, int h) {
        return (w == 1920 && h == 1080) ? 2 : ((w == 640 && h == 480) ? 0 : 1);
    }

    /**
     * Inverse of resolutionToIndex. Any index other than 0 or 2 gives 1280x720, so the three sizes
     * round-trip.
     */
    public static int[] indexToResolution(int index) {
        int w, h;
        if (2 == index) {
            w = 1920;
            h = 1080;
        } else if (index == 0) {
            w = 640;
            h = 480;
        } else {
            w = 1280;
            h = 720;
        }
        return new int[]{w, h};
    }
}
