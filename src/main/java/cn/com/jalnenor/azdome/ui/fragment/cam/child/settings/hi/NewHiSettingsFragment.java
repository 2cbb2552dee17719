package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;

import androidx.annotation.Nullable;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Hi settings page of the newer models: the settings are the ones the camera's menu lists, and
 * a value is picked in NewHiSettinglistActivity from the values the menu gives, which this page
 * leaves in its public lists first.
 */
public class NewHiSettingsFragment extends HiSettingsFragment {
    private static final int PICKER = 2;
    /** The values of the setting being picked: the front camera's video sizes for 1002. */
    public static List<?> resolutionItems = new ArrayList<>();
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> settingItems = new ArrayList<>();
    private final Map<HiSettingBean, HiSettingListBean.MainTopicBean.ItemBean> menuItems = new HashMap<>();
    private HiSettingBean picking;

    @Override
    protected List<HiSettingBean> loadRows() {
        List<HiSettingBean> list = new ArrayList<>();
        for (int topic = 0; topic < CalveRelApplication.settingTopics.size(); topic++) {
            HiSettingListBean.MainTopicBean mainTopic = CalveRelApplication.settingTopics.get(topic);
            list.add(new HiSettingBean(mainTopic.getSubTopic()));
            for (HiSettingListBean.MainTopicBean.ItemBean item : mainTopic.getItem()) {
                HiSettingBean row = new HiSettingBean(topic, 0, item.getCmd(), item.getName(),
                        item.getSwitch() == null ? null : switchState(item.getCmd()));
                menuItems.put(row, item);
                list.add(row);
            }
        }
        return list;
    }

    @Override
    protected void openPicker(HiSettingBean row) {
        HiSettingListBean.MainTopicBean.ItemBean item = menuItems.get(row);
        if (item.getCmd() == 1002) {
            resolutionItems = item.getRecFront();
        } else {
            settingItems = item.getOption();
        }
        picking = row;
        Intent intent = new Intent(activity, NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting_cmd", item.getCmd());
        intent.putExtra("arg_key_hi_setting", row.getName());
        intent.putExtra("arg_key_hi_setting_value", currentValue(item.getCmd()));
        intent.putExtra("arg_key_hi_setting_type", "00");
        startActivityForResult(intent, PICKER);
    }

    /** The picker answers 1 with the text of the value picked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICKER && resultCode == 1 && data != null) {
            picking.setItem_title(data.getStringExtra("arg_key_hi_setting_result"));
            adapter.notifyDataSetChanged();
        }
    }
}
