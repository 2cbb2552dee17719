/*
 * Describes one row of a camera settings screen, built in one of three shapes: a row with a list
 * of selectable option beans, a sub-topic header, or a row with a single current value. The two
 * non-header constructors derive the row title Nova_Name from the numeric command code. Known
 * codes look up a localized resource string, and any other code uses the name passed in. Labels
 * are resolved through the application context once, at construction, and setters can later
 * overwrite any field without re-running that lookup.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import app.base.tools.PrefsStore;
import app.base.tools.ResourceUtil;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

import java.io.Serializable;
import java.util.List;

public class NovaCamGetItem implements Serializable {
    /**
     * Numeric command code; novaResetName uses it to pick the localized title.
     */
    private int Nova_Cmd;
    /**
     * Title shown for the row: a resource string for recognized codes, otherwise the same text as
     * Nova_CmdName.
     */
    private String Nova_Name;
    /**
     * Name supplied with the command, kept unchanged and used as the title fallback.
     */
    private String Nova_CmdName;
    private int Nova_Item;

    /**
     * Current value text, set only by the single-value constructor or its setter, so it is null
     * for list and header rows.
     */
    private String Nova_Name_Text;
    /**
     * Header text, set only by the sub-topic constructor through topText, otherwise null.
     */
    private String SubTopic;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through this row.
     */
    private List<NovaCamSettingItemBean> itemBeans;

    /**
     * Builds a row whose options come from itemBeans; Nova_Name_Text and SubTopic stay null.
     */
    public NovaCamGetItem(int Nova_Cmd,String Nova_CmdName, int itemId, List<NovaCamSettingItemBean> itemBeans) {
        this.Nova_Cmd = Nova_Cmd;
        this.Nova_Item = itemId;
        this.Nova_CmdName = Nova_CmdName;
        this.itemBeans = itemBeans;
        novaItemText(Nova_Cmd, itemBeans);
        // The title lookup reads only its arguments, so it gives the same result wherever it runs
        // in the constructor.
        novaResetName(Nova_Cmd,Nova_CmdName);
    }

    /**
     * Sub-topic header row. Only SubTopic gets text; Nova_Name and Nova_CmdName stay null. A null
     * SubTopic throws NullPointerException in topText.
     */
    public NovaCamGetItem(int Nova_Cmd,int Nova_Item,String SubTopic) {
        this.Nova_Cmd = Nova_Cmd;
        this.Nova_Item = Nova_Item;
        topText(SubTopic);
    }

    /**
     * Builds a row that shows one current value and has no option list; itemBeans stays null.
     */
    public NovaCamGetItem(int Nova_Cmd,String Nova_CmdName, int itemId,String Value) {
        this.Nova_Cmd = Nova_Cmd;
        this.Nova_Item = itemId;
        this.Nova_CmdName = Nova_CmdName;
        this.Nova_Name_Text = Value;
        novaResetName(Nova_Cmd,Nova_CmdName);
    }

    private void novaItemText(int msgType, List<NovaCamSettingItemBean> itemBeans) {
        new PrefsStore(CalveRelApplication.getContext(), true);
    }

    /**
     * Assigns Nova_Name from msgType. Each listed code reads its string from the application
     * context's resources; for example 2003 yields R.string.settings_loop_recording. A code not
     * listed, such as 1, takes DesName unchanged, which may itself be null.
     */
    private void novaResetName(int msgType, String DesName) {
        switch (msgType) {
            case 1002:
                // Needs CalveRelApplication.getContext() to return a non-null context, because
                // this runs inside the constructor; a recognized code looked up without one throws
                // NullPointerException.
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.dash_setting_photo_quality);
                break;
            case 2002:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_resolution);
                break;
            case 2003:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_loop_recording);
                break;
            case 2004:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.hi_setting_bean_wdr);  //应该是宽动态模式
                break;
            case 2005:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_exposure);
                break;
            case 2006:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.cam_settings_detection);
                break;
            case 2007:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_item_mic);
                break;
            case 2008:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_time_stamp);
                break;
            case 2009:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_remaining_time_recording);
                break;
            case 2011:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_g_sensor_sensitivity);
                break;
            case 2012:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_auto_video);
                break;
            case 3007:  //自动休眠
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_auto_sleep);
                break;
            case 3008:  //语言
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.dash_language);
                break;
            case 3009:  //Tv系统
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_tv_system);
                break;
            case 3028:  //图片效果
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.dash_setting_picture_effect);
                break;
            case 3101:  //停车录视
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.dash_setting_parking_monitoring);
                break;
            case 6788: //日期字符（Nova）
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.date_stamp);
                break;
            case 6789: //点阵地图字符（Nova）
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case 6790: //投放速度（Nova）
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.hi_setting_bean_speedosd);
                break;
            case 6791: //日期标记（Nova）
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.cam_settings_date_format);
                break;
            case 6793: //镜像后摄像头
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_mirror_rear_camera);
                break;
            case 6794: //后置相机翻转
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_rear_camera_inversion);
                break;

            case 6804: //gps显示状态
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_bean_gps_osd);
                break;
            case 6805: //gps速度显示状态
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_bean_speed_unit);
                break;
            case 6806:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_gps_info);
                break;
            case 6807: //音量
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_bean_volume);
                break;

            case 6808: //开机提示音
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_boot_up_tone);
                break;
            case 6800: //时区
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_bean_timezone_setting);
                break;

            case 6810:
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.dash_plate_car);
                break;

            case 6802: //停车录像
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.cam_settings_parking_monitor);
                break;


            case 6809: //电子频率补偿
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_bean_luminaire_frequency);
                break;

            case 6813: //语音控制
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.setting_voice_control);
                break;
            case 6814: //语音控制描述
                this.Nova_Name = CalveRelApplication.getContext().getResources().getString(R.string.settings_voice_control_describe);
                break;
            // Unrecognized codes show the caller's name, so new commands still get a title without
            // an entry here.
            default:
                this.Nova_Name = DesName;
                break;
        }
    }

    /**
     * Translates only the exact header "Video Watermarking" to its resource string; any other
     * text, such as "Other", is stored unchanged.
     */
    private void topText(String str) {
        switch (str) {
            case "Video Watermarking":
                SubTopic = ResourceUtil.getStringRes(R.string.cam_setting_video_watermarking);
                break;
            default:
                SubTopic = str;
                break;
        }
    }

    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public List<NovaCamSettingItemBean> getItemBeans() {
        return itemBeans;
    }

    /**
     * Replaces only the option list; Nova_Name and the other labels are not recomputed.
     */
    public void setItemBeans(List<NovaCamSettingItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    /**
     * Changes only the stored name; a Nova_Name already derived from it at construction stays as
     * it was.
     */
    public void setNova_CmdName(String nova_Name) {
        Nova_CmdName = nova_Name;
    }

    public void setNova_Item(int nova_Item) {
        Nova_Item = nova_Item;
    }

    /**
     * Overrides the title chosen by novaResetName, including a localized one.
     */
    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }
}
