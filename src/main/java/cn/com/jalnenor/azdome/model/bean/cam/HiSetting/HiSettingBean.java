/*
 * Builds one row of a camera settings list, either a section header or a setting entry, and turns
 * device keys and values into localized display strings. The single-string constructor fills only
 * id and SubTopic, through topText, for headers. The other two constructors set id, item and cmd
 * and resolve Name from the setting key through hiItemName. The five-argument one then fills
 * Item_title by finding the current value for cmd in CalveRelApplication.currentValues and
 * localizing it with initText, so that list must be filled before such beans are built. Keys or
 * values with no mapping are shown as they arrive.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import app.lib.net.cam.util.MapParser;

import app.base.tools.ResourceUtil;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

public class HiSettingBean {
    /**
     * For headers this is the section index 0 to 3 chosen by topText; unknown headers leave it at
     * 0, the same as "Video".
     */
    private int id;
    /**
     * Set only by the header constructor or by setSubTopic; setting rows leave it null.
     */
    private String SubTopic;//类型
    private int item;//所属功能类型
    /**
     * hiItemCmd uses this to find the matching entry in CalveRelApplication.currentValues.
     */
    private int cmd;//标识
    /**
     * Localized setting name from hiItemName, or the raw key when it has no mapping.
     */
    private String Name;//功能名
    /**
     * Stored and returned as passed; no method here reads or derives it.
     */
    private String Switch;// 参数
    /**
     * Localized current value; the five-argument constructor gets it from hiItemCmd, and the other
     * paths store it as passed.
     */
    private String Item_title;//参数显示名

    /**
     * Item_title is kept exactly as given, without going through initText, and SubTopic stays
     * null. The name must be non-null, because hiItemName switches on it and a switch on a null
     * String throws NullPointerException.
     */
    public HiSettingBean(int id, int item, int cmd, String name, String aSwitch, String item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        Item_title = item_title;
        hiItemName(name);
    }

    /**
     * Looks the display title up in CalveRelApplication.currentValues by cmd. If no entry has that
     * cmd, Item_title stays null. Switch is stored as passed.
     */
    public HiSettingBean(int id, int item, int cmd, String itemName, String aSwitch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        Switch = aSwitch;
        // Name is resolved first, then hiItemCmd overwrites Item_title; a null itemName throws
        // NullPointerException here, before any lookup happens.
        hiItemName(itemName);
        hiItemCmd(cmd);
    }

    /**
     * Header constructor: item and cmd stay 0, and Name, Switch and Item_title stay null. A null
     * item throws NullPointerException from the switch in topText.
     */
    public HiSettingBean(String item) {
        topText(item);
    }

    private void topText(String item) {
        // Each known English header gets a fixed id and a localized title; for example "Voice"
        // gives id 1 and the audio settings string.
        switch (item) {
            case "Video":
                id = 0;
                SubTopic = ResourceUtil.getStringRes(R.string.settings_video_settings);
                break;
            case "Voice":
                id = 1;
                SubTopic = ResourceUtil.getStringRes(R.string.settings_audio_settings);
                break;
            case "Parking monitoring":
                id = 2;
                SubTopic = ResourceUtil.getStringRes(R.string.hi_dash_setting_monitoring);
                break;
            case "Administration":
                id = 3;
                SubTopic = ResourceUtil.getStringRes(R.string.hi_dash_setting_features);
                break;
            default:
                // Unknown headers keep their text as the title and leave id untouched, so "Other"
                // yields id 0 and SubTopic "Other".
                SubTopic = item;
                break;
        }
    }

    private void hiItemName(String itemName) {
        // Matching is exact and case-sensitive, and several keys share one string, such as
        // "G-Sensor" and "G-Sensor sensitivity", or "Drivers Name" and "PlateNumber". For example
        // "WDR" gives the hi_setting_bean_wdr string.
        switch (itemName) {
            case "Resolution":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_resolution);
                break;
            case "LoopRecord":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_loop_record);
                break;
            case "ParkingMonitor":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_parking_monitor);
                break;
            case "G-Sensor":
            case "G-Sensor sensitivity":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_g_sensor);
                break;
            case "WDR":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_wdr);
                break;
            case "VideoEncode":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_video_encode);
                break;
            case "LuminaireFrequency":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "StorageSpace":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_storage_space);
                break;
            case "DistortionCorrection":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_distortion_correction);
                break;
            case "Format SD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_format_sd);
                break;
            case "Audio":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_audio);
                break;
            case "Language":
                Name = ResourceUtil.getStringRes(R.string.dash_language);
                break;
            case "Volume":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_volume);
                break;
            case "ScreenDormant":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_screen_dormant);
                break;
            case "TIMEOSD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_time_osd);
                break;
            case "SPEEDOSD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_speedosd);
                break;
            case "BITMAPOSD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "CARNUMOSD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_car_osd);
                break;
            case "ResetSystem":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_reset_system);
                break;
            case "PictureInPicture":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_pic_in_pic);
                break;
            case "Drivers Name":
            case "PlateNumber":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_plate_number);
                break;
            case "RecordType":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_record_type);
                break;
            case "ScreenSaver":
                Name = ResourceUtil.getStringRes(R.string.settings_screensaver);
                break;
            case "SCREEN_DORMANT":
                Name = ResourceUtil.getStringRes(R.string.settings_screen_dormant);
                break;
            case "SCREEN_SAVER":
                Name = ResourceUtil.getStringRes(R.string.settings_screen_saver);
                break;
            case "BootSound":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_boot_sound);
                break;
            case "EdgSound":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_edgSound);
                break;
            case "MotionDetection":
                Name = ResourceUtil.getStringRes(R.string.cam_settings_detection);
                break;
            case "AutoPowerOff":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_auto_power_off);
                break;
            case "WaitCharging":
                Name = ResourceUtil.getStringRes(R.string.settings_wait_charging);
                break;
            case "DeleyedShutDown":
                Name = ResourceUtil.getStringRes(R.string.settings_deleyedshutdown);
                break;
            case "DateFormat":
                Name = ResourceUtil.getStringRes(R.string.settings_dateformat);
                break;
            case "TimeFormat":
                Name = ResourceUtil.getStringRes(R.string.settings_timeformat);
                break;
            case "SpeedUnit":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_speed_unit);
                break;
            case "WorkMode":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_work_mode);
                break;
            case "ParkingMode":
                Name = ResourceUtil.getStringRes(R.string.settings_parkingmode);
                break;
            case "ALWAYS_LIGHT":
                Name = ResourceUtil.getStringRes(R.string.settings_always_light);
                break;
            case "BackRec":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_back_rec);
                break;
            case "WaterMark":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_water_mark);
                break;
            case "GPSOSD":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_gps_osd);
                break;
            case "KeyTone":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_key_tone);
                break;
            case "MIRROR":
                Name = ResourceUtil.getStringRes(R.string.settings_mirror);
                break;
            case "LapseInterval":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_lapse_interval);
                break;
            case "TimeZoneSetting":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_timezone_setting);
                break;
            case "DateTimeSetting":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_date_time_setting);
                break;
            case "Wifi":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_wifi_settings);
                break;
            case "About":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_about);
                break;
            case "GpsInfo":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_gps_info);
                break;
            case "UsbMode":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_usb_mode);
                break;
            case "ParkingMonitorMode":
                Name = ResourceUtil.getStringRes(R.string.hi_setting_bean_parkingmonitormode);
                break;
            case "LiveSpeed":
                Name = ResourceUtil.getStringRes(R.string.settings_livespeed);
                break;
            case "OverlayIcons":
                Name = ResourceUtil.getStringRes(R.string.settings_overlayicons);
                break;
            default:
                // Unlisted keys fall through here and are shown raw, including keys that differ
                // from a case only in letter case, so "Foo" and "wdr" stay as they are.
                Name = itemName;
                break;
        }
    }

    private void hiItemCmd(int cmd) {
        // Scans every entry without stopping, so if several entries share cmd, the last match sets
        // Item_title. A null currentValues would throw NullPointerException from the loop.
        for (HiGetSettingBean.CurrentValuesBean c : CalveRelApplication.currentValues) {
            if (c.getCmd() == cmd) {
                // Only for cmd 1027 does the entry's value pass through MapParser.mapValue before
                // localization; every other cmd localizes c.getId() directly.
                if (c.getCmd() == 1027) {
                    Item_title = initText(MapParser.mapValue(c.getId()));
                } else {
                    Item_title = initText(c.getId());
                }
            }
        }
    }

    /**
     * 获取显示名
     */
    private String initText(String label) {
        // A null value yields a null title instead of throwing, unlike the switch in hiItemName.
        if (label == null) {
            return null;
        }
        // Only these audio level, interval and duration tokens are replaced, with "3MIN"/"3MINS"
        // and "5MIN"/"5MINS" as aliases; for example "1/2S" becomes the settings_second_0_5
        // string. There is no default branch, so any other value, such as "2MIN", comes back
        // unchanged.
        switch (label) {
            case "MUTE":
                label = CalveRelApplication.getContext().getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                label = CalveRelApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                label = CalveRelApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                label = CalveRelApplication.getContext().getString(R.string.settings_audio_high);
                break;
            case "OFF":
                label = CalveRelApplication.getContext().getString(R.string.settings_off);
                break;
            case "1S":
                label = CalveRelApplication.getContext().getString(R.string.settings_second_1);
                break;
            case "1/2S":
                label = CalveRelApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                label = CalveRelApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "1MIN":
                label = CalveRelApplication.getContext().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3MINS":
                label = CalveRelApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                label = CalveRelApplication.getContext().getString(R.string.settings_minute_5);
                break;
        }
        return label;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return Name;
    }

    /**
     * Setting Name here skips hiItemName, so the value is shown exactly as given.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getItem_title() {
        return Item_title;
    }

    /**
     * Setting the title here skips initText, so a raw token such as "OFF" is not localized.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

}
