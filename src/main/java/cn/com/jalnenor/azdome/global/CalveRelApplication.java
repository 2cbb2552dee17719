package cn.com.jalnenor.azdome.global;

import android.content.pm.PackageManager;

import app.base.tools.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.library.global.GlobalApplication;

/**
 * The app's application class: the shared state the screens hand to each other.
 */
public class CalveRelApplication extends GlobalApplication {
    /**
     * The camera the phone was last connected to; nothing stores one yet, so both stay unset.
     */
    public static boolean hasSavedDevice;
    public static String savedDeviceName;
    /** The Nova camera's menu (cmd 3031) and its video resolutions (cmd 3030). */
    public static List<NovaCamSettingBean> camSettings = new ArrayList<>();
    public static List<CalveRelResolutionListBean> resolutions = new ArrayList<>();
    /** The camera's files as its album last listed them: videos, photos and emergency videos. */
    public static List<CalveRelFile> movieFiles = new ArrayList<>();
    public static List<CalveRelFile> photoFiles = new ArrayList<>();
    public static List<CalveRelFile> roFiles = new ArrayList<>();
    /** The phone's photos as the local album last listed them. */
    public static List<CalveRelFilePreview> previewFiles = new ArrayList<>();
    /** The Hi camera's settings menu and their current values. */
    public static List<HiSettingListBean.MainTopicBean> settingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> currentValues = new ArrayList<>();
    /** The app's own preferences, such as the download that is running. */
    public static PrefsStore prefs;
    /** The Jieli camera's settings menu (its dev_desc.txt), as the live view last loaded it. */
    public static List<JlSettingListBean.MenuListBean> menuList = new ArrayList<>();
    private static final DeviceSettingInfo deviceSettingInfo = new DeviceSettingInfo();

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PrefsStore(this, true);
    }

    public void setPhotoFiles(List<CalveRelFile> files) {
        photoFiles = files;
    }

    public void setMovieFiles(List<CalveRelFile> files) {
        movieFiles = files;
    }

    public void setRoFiles(List<CalveRelFile> files) {
        roFiles = files;
    }

    /** The connected Jieli camera's state, kept by CommunicationService. */
    public static DeviceSettingInfo getDeviceSettingInfo() {
        return deviceSettingInfo;
    }

    public static CalveRelApplication getInstance() {
        return (CalveRelApplication) GlobalApplication.getInstance();
    }

    /**
     * The value sent to a Jieli camera on each connection change: this app's version code.
     */
    public static int getSettingValue() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
