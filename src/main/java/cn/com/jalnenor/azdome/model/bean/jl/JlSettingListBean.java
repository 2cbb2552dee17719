package cn.com.jalnenor.azdome.model.bean.jl;

/**
 * A Jieli camera's menu (JSON); its members are read as the screens need them.
 */
public class JlSettingListBean {
}
