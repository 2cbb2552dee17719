package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * A Hi camera's current settings (JSON): one {Cmd, Id} pair a setting.
 */
public class HiGetSettingBean {
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public static class CurrentValuesBean {
        private int Cmd;
        private String Id;

        public int getCmd() {
            return Cmd;
        }

        public String getId() {
            return Id;
        }
    }
}
