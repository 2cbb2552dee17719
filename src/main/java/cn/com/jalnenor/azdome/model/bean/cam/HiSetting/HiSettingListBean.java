package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * A Hi camera's settings menu (JSON), by topic.
 */
public class HiSettingListBean {
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public static class MainTopicBean {
    }
}
