package cn.com.jalnenor.azdome.model.bean.cam.jlSetting;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

import java.util.List;

/**
 * A row of the Jieli settings: a group title, or an item of the camera's menu with a readable name
 * made from its topic ("VIDEO_LOOP" reads "Video loop"), whether it switches, its options and the
 * name of the option the camera has now.
 */
public class JlSettingBean {
    private String subTopic;
    private String topic;
    private String name;
    private String switchFlag;
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options;

    public JlSettingBean(String subTopic) {
        this.subTopic = subTopic;
    }

    public JlSettingBean(int menuIndex, int itemIndex, String topic, String name, String switchFlag,
                         List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options) {
        this.topic = topic;
        String words = name.replace('_', ' ').toLowerCase();
        this.name = words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        this.switchFlag = switchFlag;
        this.options = options;
    }

    /** The group title; null for an item. */
    public String getSubTopic() {
        return subTopic;
    }

    public String getTopic() {
        return topic;
    }

    public String getName() {
        return name;
    }

    public String getSwitch() {
        return switchFlag;
    }

    public List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> getOptions_list() {
        return options;
    }

    /**
     * The name of the option the camera has now (for the video size, the one of its height); ""
     * when unknown.
     */
    public String getItem_title() {
        if (options == null) {
            return "";
        }
        DeviceSettingInfo info = CalveRelApplication.getDeviceSettingInfo();
        String value = info.getValue(topic);
        for (JlSettingListBean.MenuListBean.ItemBean.OptionsListBean option : options) {
            if ("VIDEO_PARAM".equals(topic) ? option.getName().contains(String.valueOf(info.getCurrentH())) : option.getIndex().equals(value)) {
                return option.getName();
            }
        }
        return "";
    }
}
