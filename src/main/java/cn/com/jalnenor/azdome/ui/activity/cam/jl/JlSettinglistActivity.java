/*
 * A picker screen that shows the options for one device setting and sends the one the user taps.
 * initData reads the setting key, title, option list and setting info from the intent extras. It
 * works out the current option index for that key, mostly from the application-wide
 * DeviceSettingInfo, and builds one ResolutionBean row per option, marking the row whose index
 * equals it. initView hands that same row list to a ResolutionPickerAdapter. A tap passes the row
 * position to DashSettingController.submitSetting over the DeviceConnector, whose notify listener
 * is added in initData and removed in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.jl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.device.wifi.control.client.DeviceConnector;
import sdk.device.core.api.dv.notice.callback.NotifyListener;
import app.setting.control.DashSettingController;
import app.ui.adapter.ResolutionPickerAdapter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class JlSettinglistActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.jl_setting_text)
    TextView jl_setting_text;
    /**
     * Picker rows, one per option and in the same order as items, so a row position is also an
     * index into items. The adapter is given this same list object in initView.
     */
    private ArrayList<ResolutionBean> resolutions=new ArrayList<>();
    /**
     * Setting key from the extras. It chooses where the current value is read from in initData and
     * is passed on with every submitted choice.
     */
    private String topic;
    private String title;
    /**
     * Resolution text of the row tapped most recently.
     */
    private String resolution;
    /**
     * Only read for the VIDEO_PARAM key, where its current height picks the matching option.
     */
    private DeviceSettingInfo settingInfo;
    /**
     * Options for this setting. Each option's index string is compared with value to find the
     * current one, and its name becomes the row text.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> items;
    private DeviceConnector deviceConnector;
    private DashSettingController settingController = new DashSettingController();
    /**
     * Current option index as a string. It stays "" when the key matches no case, and then no row
     * is marked.
     */
    private String value="";
    /**
     * Registered in initData and removed in onDestroy. Notifications with a nonzero error type are
     * ignored.
     */
    private NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String notifyTopic = notifyInfo.getTopic();
            if (notifyInfo.getErrorType() != 0) {
                return;
            }
            // loop recording notifications need no handling here
            switch (notifyTopic) {
                case "VIDEO_LOOP":
                    break;
            }
        }
    };

    private void onBackClicked(View view) {
        finish();
    }



    @Override
    protected void initData() {
        super.initData();
        Intent args = getIntent();
        if(args != null) {
            topic = args.getStringExtra("arg_key_jl_topic");
            title = args.getStringExtra("arg_key_jl_title_name");
            // Header text comes from this extra first, but the title extra replaces it below
            // whenever the title is non-null.
            jl_setting_text.setText(args.getStringExtra("arg_key_hi_setting"));
            items = (List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>)args.getSerializableExtra("arg_key_jl_setting_items");
            settingInfo = (DeviceSettingInfo)args.getSerializableExtra("arg_key_jl_setting_value");
            args.getStringExtra("arg_key_jl_setting_type");
        }
        // The connector is only created when none exists yet.
        if (null == deviceConnector) {
            deviceConnector = new DeviceConnector(mContext, 0);
        }
        // The same listener instance is removed in onDestroy, so registration and removal stay
        // paired.
        deviceConnector.addNotifyListener(notifyListener);
        if(title!=null){
            jl_setting_text.setText(title);
        }
        // Most keys take their current value from the application-wide DeviceSettingInfo and turn
        // it into a string so it can be compared with each option's index string.
        switch (topic) {
            case "PHOTO_RESO":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getPhotoReso());
                break;
            case "VIDEO_RDER":
                 value = CalveRelApplication.getDeviceSettingInfo().getRder();
                break;
            case "GRA_SEN":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getGravitySensor());
                break;
            case "VIDEO_LOOP":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getVideoLoop());
                break;
            case "VIDEO_TIMEZONE":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getTimezone());
                break;
            case "LIGHT_FRE":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getLightFrequece());
                break;
            case "SCREEN_PRO":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getScreenOn());
                break;
            case "LANGUAGE":
                value = CalveRelApplication.getDeviceSettingInfo().getLanIndex();
                break;
            case "VIDEO_PARAM":
                // Marks the option whose name contains the current height as text. If several
                // names match, the last one wins. For example, with height 720, an option named
                // "720P" matches and "1080P" does not.
                for (int i = 0;i<items.size();i++){
                    if(items.get(i).getName().contains(String.valueOf(settingInfo.getCurrentH()))){
                        value = items.get(i).getIndex();
                    }
                }
                break;
            case "VIDEO_EXP":
                value = String.valueOf(CalveRelApplication.getDeviceSettingInfo().getVideoExp());
                break;
        }
        // A row is marked when its option's index equals value as a string. With value "2", only
        // the option whose index is exactly "2" is marked, and one with index "02" is not.
        for (int i = 0; i < items.size(); i++) {
            this.resolutions.add(new ResolutionBean(getApplicationContext(),items.get(i).getName(),(value.equals(items.get(i).getIndex()))));
        }
        ijk_back.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_resolution_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Vertical, non-reversed list of the rows.
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ResolutionPickerAdapter adapter = new ResolutionPickerAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setListener((list, v, position) -> onResolutionClicked(list,v,position));
    }

    /**
     * The position is used both to read the tapped row and as the option position passed to
     * submitSetting. This works because the rows were built in the order of items.
     */
    private void onResolutionClicked(List list, View v, int position) {
        resolution=((ResolutionBean)list.get(position)).getResolution();
        ((ResolutionBean)list.get(position)).getResolutionText();
        settingController.submitSetting(items,topic, position, resolution, false, deviceConnector, mContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without initData having created a
        // connector.
        if (null != deviceConnector)
            deviceConnector.removeNotifyListener(notifyListener);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly, with no confirmation step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
