package app.base.core.data.util;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;

/**
 * Lookups in the Nova menu (cmd 3031): a setting's options, in order, each with the value the
 * camera takes (Index) and its name (Id).
 */
public class NovaSettingUtil {

    /** The options of the setting with this command; empty when the menu has none. */
    public static List<NovaCamSettingItemBean> getSettingList(List<NovaCamSettingBean> settings, int cmd) {
        List<NovaCamSettingItemBean> options = new ArrayList<>();
        for (NovaCamSettingBean setting : settings) {
            if (setting.getCmd() == cmd && setting.getMenu() != null) {
                for (NovaCamSettingListBean list : setting.getMenu()) {
                    if (list.getOption() != null) {
                        options.addAll(list.getOption());
                    }
                }
            }
        }
        return options;
    }

    /** The camera value of the option at this position. */
    public static int getSettingValue(List<NovaCamSettingBean> settings, int cmd, int position) {
        return getSettingList(settings, cmd).get(position).getIndex();
    }

    /** The option whose camera value is index, or null. */
    public static NovaCamSettingItemBean getSettingItem(List<NovaCamSettingBean> settings, int cmd, int index) {
        for (NovaCamSettingItemBean option : getSettingList(settings, cmd)) {
            if (option.getIndex() == index) {
                return option;
            }
        }
        return null;
    }

    /** The position of the option whose camera value is value, or 0. */
    public static int getSettingIndex(List<NovaCamSettingBean> settings, int cmd, int value) {
        List<NovaCamSettingItemBean> options = getSettingList(settings, cmd);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getIndex() == value) {
                return i;
            }
        }
        return 0;
    }
}
