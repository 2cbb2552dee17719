package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

/**
 * A Hi camera's JSON reply; its members are read as the screens need them.
 */
public class HiGetSettingBean {
}
