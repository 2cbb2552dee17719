/*
 * Shows one camera setting as a single-choice list and sends the chosen value to the camera
 * through its gateway. initData reads a setting key and the current value from the launching
 * Intent, picks a title and an option list by key and by AppConstants.wifiName, and builds one
 * ResolutionBean per option with the current one marked selected. initView hands those beans to a
 * ResolutionAdapter, so they must already be filled. A tap goes through onItemClicked to a per-key
 * setter, which maps the row index to a value string and posts it with CameraRequester, moving
 * currentIndex only when the reply contains "OK". Leaving by the back control or the back key
 * returns the last tapped option in the "value" extra.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.ui.resolution.ResolutionAdapter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.widgets.MessageToast;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarSettinglistActivity extends BaseCompatActivity {

    /**
     * The three view fields below are assigned by MstarSettinglistActivity_ViewBinding from the
     * inflated layout.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.mstar_setting_text)
    TextView mstar_setting_text;
    private CameraRequester cameraClient;
    /**
     * Chooses both the title and option list in initData and the setter used in onItemClicked; it
     * is matched against the same case labels in both switches.
     */
    private String settingKey;
    // 传过来当前选择
    private String settingPosition;
    /**
     * Display strings for the rows; a row index here is also the index the setters use into their
     * own value arrays, so those arrays must share this order.
     */
    private List<String> options;
    /**
     * One bean per option, added in the same order as options, so index i in both lists is the
     * same row.
     */
    private ArrayList<ResolutionBean> resolutionBeans = new ArrayList<>();
    private ResolutionAdapter adapter;

    /**
     * Row the camera is taken to hold; it starts at 0, is set in initData on a match and again
     * after each reply containing "OK". Every setter returns early when the tapped row equals it.
     */
    private int currentIndex;
    /**
     * Last tapped row, recorded before the camera answers; the back paths return
     * options.get(clickedIndex) whether or not that setting was accepted.
     */
    private int clickedIndex = 0;
    /**
     * Nothing in this class reassigns it, so setResult always receives 0.
     */
    private int resultCode=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are read only when an Intent is present; otherwise settingKey stays null.
        Intent intent=getIntent();
        if (intent!=null){
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition=intent.getStringExtra("arg_key_mstar_setting_position");
        }
        cameraClient = new CameraRequester();
        //根据传过来的key，设置标题和下面列表数据
        switch (settingKey) {
            case "resolution":   //分辨率
            case "Camera.Menu.VideoRes=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // The list depends on the connected camera model, identified by
                // AppConstants.wifiName; models not named fall to the last branch.
                if ("PG17-C".equals(AppConstants.wifiName)) {
                    options = Arrays.asList("1296P30", "1080P30");
                }else if ("M300".equals(AppConstants.wifiName)){
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));
                }else if ("M300_JAPAN".equals(AppConstants.wifiName)){
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists_m300_japan));
                }else {
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                }

                break;

            case "Camera.Menu.Flicker=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_flicker));
                options = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;
            case "Camera.Menu.GSensor=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                options = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;
            case "Camera.Menu.PowerSaving=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_power_saving));
                options = Arrays.asList(getResources().getStringArray(R.array.star_power_saving_list));
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));
                if ("M300".equals(AppConstants.wifiName)|| "M300_JAPAN".equals(AppConstants.wifiName)){
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_m300_list));
                }else {
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list));
                }
                break;
            case "Camera.Menu.Dateformat=":   //日期格式
                mstar_setting_text.setText(R.string.settings_date_time);
                options = Arrays.asList(getResources().getStringArray(R.array.star_date_format_list));
                break;
            case "Camera.Menu.LoopingVideo=":   //循环录影
                mstar_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                if ("PG17-C".equals(AppConstants.wifiName)) {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_pg17_loop_list));
                }else if ("M300".equals(AppConstants.wifiName)) {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_m300_loop_list));
                }else {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                }
                break;
            case "Camera.Menu.LCDPower=":   //LCD关闭
                mstar_setting_text.setText(getResources().getString(R.string.settings_lcd_power));
                options = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list));
                break;
            case "Camera.Menu.addVolume=":   //音量
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                options = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
            case "Camera.Menu.addSpeedUnit=":   //SPEED UNIT
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                if ("M300".equals(AppConstants.wifiName)||"M300_JAPAN".equals(AppConstants.wifiName)){
                    options = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list_m300));
                }else {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                }
                break;
            case "Camera.Menu.addEdogstate=":   //E狗设置
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                options = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.addLanguage=":   //语言设置
                mstar_setting_text.setText(getResources().getString(R.string.dash_language));
                options = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.addTimeZone=":   //时区设置
                mstar_setting_text.setText(getResources().getString(R.string.setting_bean_timezone_setting));
                options = Arrays.asList(getResources().getStringArray(R.array.m_star_timezone_list));
                break;
        }
        // With an unknown key or no current value no beans are built, so the list is empty;
        // returning here also skips attaching the back listener below.
        if (options == null || settingPosition == null) {
            return;
        }
        //标记与当前值匹配的选项为选中
        for (int i = 0; i < options.size(); i++) {
            // M300 models need an exact match. Other models accept any option that is a substring
            // of the current value, e.g. a value "1080P30" matches option "1080P30"; if several
            // options are substrings, each is marked selected and currentIndex ends on the last of
            // them.
            if ("M300".equals(AppConstants.wifiName)|| "M300_JAPAN".equals(AppConstants.wifiName)){
                if (settingPosition.equals(options.get(i))){
                    currentIndex=i;
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(),options.get(i),true));
                }else {
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(),options.get(i),false));
                }
            }else {
                if (settingPosition.contains(options.get(i))) {
                    currentIndex = i;        //记住当前值
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(), options.get(i), true));
                } else {
                    resolutionBeans.add(new ResolutionBean(getApplicationContext(), options.get(i), false));
                }
            }

        }
        // The back control finishes with the last tapped option as the result.
        ijk_back.setOnClickListener(v -> {
            onBackClicked(v);
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text on the title colour, with the layout kept below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // resolutionBeans is shared with the adapter, so changing a bean's selection and notifying
        // the adapter redraws the list.
        adapter = new ResolutionAdapter(resolutionBeans);
        rv.setAdapter(adapter);
        adapter.setListener((data, view, position) -> {
            onItemClicked(data, view, position);
        });
    }

    /**
     * Routes a tap to the setter for settingKey; position is the row index into options and into
     * each setter's value array.
     */
    private void onItemClicked(List dataBeans, View itemView, int position) {
        long currentTime = System.currentTimeMillis();
        //防止快速重复点击
        if (currentTime - lastClickTime <= clickIntervalMs) {
            return;
        }
        lastClickTime = currentTime;
        // Recorded before the setter runs, so a rejected or failed setting still becomes the back
        // result.
        clickedIndex=position;
        switch (settingKey){
            case  "resolution":
            case  "Camera.Menu.VideoRes=":               //  分辨率
                setResolution(position);
                break;
            case  "exposure":
            case  "Camera.Menu.EV=":
                setExposure(position);
                break;
            case "Camera.Menu.GSensor=":
                setGSensor(position);
                break;
            case "Camera.Menu.PowerSaving=":
                setPowerSaving(position);
                break;
            case "Camera.Menu.Flicker=":
                setFlicker(position);
                break;
            case "Camera.Menu.LoopingVideo=":
                setLoopRecording(position);
                break;
            case "Camera.Menu.LCDPower=":
                setLcdPower(position);
                break;
            case "Camera.Menu.Dateformat=":
                setDateFormat(position);
                break;
            case "Camera.Menu.addVolume=":
                setVolume(position);
                break;
            case "Camera.Menu.addSpeedUnit=":
                setSpeedUnit(position);
                break;
            case "Camera.Menu.addEdogstate=":
                setEdogState(position);
                break;
            case "Camera.Menu.addLanguage=":
                setLanguage(position);
                break;
            case "Camera.Menu.addTimeZone=":
                setTimeZone(position);
                break;

        }

    }


    /**
     * Shared shape of the setters below: skip a tap on the current row, map the index to a value,
     * post ("set", name, value), and on a reply containing "OK" move currentIndex and show a
     * success toast.
     */
    private void setTimeZone(final int index) {
        if (currentIndex==index){
            return;
        }
        // Reuses the display array, so the sent value is the same text shown in the row.
        List<String> timeZoneList = Arrays.asList(getResources().getStringArray(R.array.m_star_timezone_list));
        final String setting = timeZoneList.get(index);
        // The reply arrives asynchronously; currentIndex is only moved in the callback, so a
        // second tap before it returns is compared against the old row.
        cameraClient.postGatewayValue("set", "addTimeZone", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });

    }

    private void setLanguage(final int index) {
        if (currentIndex==index){
            return;
        }
        // Values come from a separate _set array that must line up index for index with
        // star_language_list shown in the rows.
        List<String> languageList = Arrays.asList(getResources().getStringArray(R.array.star_language_list_set));
        final String setting = languageList.get(index);
        cameraClient.postGatewayValue("set", "addLanguage", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }


    private void setEdogState(final int index) {
        if (currentIndex==index){
            return;
        }
        // Index into star_e_dog_list_set, paired by position with the displayed star_e_dog_list.
        List<String> eDogList = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list_set));
        final String setting = eDogList.get(index);
        cameraClient.postGatewayValue("set", "addEdogstate", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    private void setSpeedUnit(final int index) {
        if (currentIndex==index){
            return;
        }
        // Sends the displayed option text itself, for every model.
        final String setting = options.get(index);
        cameraClient.postGatewayValue("set", "addSpeedUnit", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    private void setVolume(final int index) {
        if (currentIndex==index){
            return;
        }
        // star_volume_list_set is paired by position with the displayed star_volume_list.
        List<String> volumeList = Arrays.asList(getResources().getStringArray(R.array.star_volume_list_set));
        final String setting = volumeList.get(index);
        cameraClient.postGatewayValue("set", "addVolume", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

    }

    private void setDateFormat(final int index) {
            if (currentIndex==index){
                return;
            }
            // Same array as the displayed list, so the row text is sent as is.
            List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.star_date_format_list));
            final String setting = dataList.get(index);
        cameraClient.postGatewayValue("set", "Dateformat", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }


    private void setLcdPower(final int index) {
        if (currentIndex==index){
            return;
        }
        // star_lcd_list_set is paired by position with the displayed star_lcd_list.
        List<String> lcdList = Arrays.asList(getResources().getStringArray(R.array.star_lcd_list_set));
        final String setting = lcdList.get(index);
            cameraClient.postGatewayValue("set", "LCDPower", setting, new CallbackObserver<String>() {
                @Override
                protected void handleResult(String result) {
                    if (result.contains("OK")) {
                        currentIndex = index;
                        showToast(R.string.note_settings_done);
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    showToast(R.string.dash_setting_error);
                }
            });
    }

    private void setLoopRecording(final int index) {
            if (currentIndex==index){
                return;
            }
            List<String> dataList;
            String setting;

            // The value array is picked by model here independently of initData's list choice; the
            // tapped index must be valid in whichever array is chosen.
            if ("PG17-C".equals(AppConstants.wifiName)) {
                dataList = Arrays.asList(getResources().getStringArray(R.array.star_pg17_loop_list_set));
                setting = dataList.get(index);
            }else if ("M300".equals(AppConstants.wifiName)){
                dataList = Arrays.asList(getResources().getStringArray(R.array.star_pg17_loop_list_set));
                setting = dataList.get(index);
            } else {
                dataList = Arrays.asList(getResources().getStringArray(R.array.star_loop_list_set));
                setting = dataList.get(index);
            }

            List<String> listShow= Arrays.asList(getResources().getStringArray(R.array.star_loop_list_set));
            String show =listShow.get(index);
        cameraClient.postGatewayValue("set", "LoopingVideo", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    private void setFlicker(final int index) {
        if (currentIndex==index){
            return;
        }
        // Same array as the displayed flicker list, so the row text is sent as is.
        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
        final String setting = dataList.get(index);
        cameraClient.postGatewayValue("set", "Flicker", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    private void setPowerSaving(final int index) {
        if (currentIndex==index){
            return;
        }
        // star_power_saving_set is paired by position with the displayed star_power_saving_list.
        List<String> dataList = Arrays.asList(getResources().getStringArray(R.array.star_power_saving_set));
        final String setting = dataList.get(index);
        cameraClient.postGatewayValue("set", "PowerSaving", setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });

    }

    private void setGSensor(final int index) {
        if (currentIndex==index){
            return;
        }
        // star_g_sensor_list_set is paired by position with the displayed star_g_sensor_list.
        List<String> gSensorLists = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list_set));
        final String setting = gSensorLists.get(index);
            cameraClient.postGatewayValue("set", "GSensor", setting, new CallbackObserver<String>() {
                @Override
                protected void handleResult(String result) {
                    if (result.contains("OK")) {
                        currentIndex = index;
                        showToast(R.string.note_settings_done);
                    }
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });

    }

    /**
     * Turns a signed decimal exposure string into a camera code by table lookup, e.g. "-0.67"
     * becomes "EVN067" and "1.33" becomes "EVP133"; any string not listed is returned unchanged.
     */
    private String toEvCode(String value) {
        switch (value) {
            case "2":
                value ="EVP200";
                break;
            case "1":
                value ="EVP100";
                break;
            case "0.67":
                value ="EVP067";
                break;
            case "0.33":
                value ="EVP033";
                break;
            case "0":
                value ="EV0";
                break;
            case "-0.33":
                value ="EVN033";
                break;
            case "-0.67":
                value ="EVN067";
                break;
            case "-1":
                value ="EVN100";
                break;
            case "-1.33":
                value ="EVN133";
                break;
            case "-1.67":
                value ="EVN167";
                break;
            case "-2":
                value ="EVN200";
                break;
            case "1.67":
                value ="EVP167";
                break;
            case "1.33":
                value ="EVP133";
                break;
        }
        return value;
    }

    private void setExposure(final int index) {
            if (currentIndex==index){
                return;
            }
        // For M300 models the displayed value is converted by toEvCode before sending; other
        // models send the row text.
        String setting = options.get(index);
        if ("M300".equals(AppConstants.wifiName)||"M300_JAPAN".equals(AppConstants.wifiName)) {
            setting = toEvCode(setting);
        }
            cameraClient.postGatewayValue("set", "EV", setting, new CallbackObserver<String>() {
                @Override
                protected void handleResult(String result) {
                    if (result.contains("OK")) {
                        currentIndex = index;
                        showToast(R.string.note_settings_done);

                    }else {
                        // On a reply without "OK" the selection marks are reset so only the row at
                        // currentIndex, the last accepted value, shows as selected, and the list
                        // is redrawn. options and resolutionBeans have the same size, so the loop
                        // stays in range.
                        showToast(R.string.note_not_support);
                        for (int i = 0; i < options.size(); i++) {
                            if (currentIndex==i){
                                resolutionBeans.get(i).setSelected(true);
                            }else {
                                resolutionBeans.get(i).setSelected(false);
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });

    }

    /**
     * Maps the row to a fixed resolution string by model instead of reading options. For example
     * M300_JAPAN row 1 sends "1080P27.5". An index with no case sends nothing, e.g. row 2 on
     * models in the last branch.
     */
    private void setResolution(final int index) {
        if ("BL980WiFi".equals(AppConstants.wifiName) || "PG17-C".equals(AppConstants.wifiName) || "M300".equals(AppConstants.wifiName)) {
            switch (index) {
                case 0:
                    sendSetting(1, "1296P30", index);
                    break;
                case 1:
                    sendSetting(1, "1080P30", index);
                    break;
                case 2:
                    sendSetting(1, "720P30", index);
                    break;
            }
        } else if ("M300_JAPAN".equals(AppConstants.wifiName)) {
            switch (index) {
                case 0:
                    sendSetting(1, "1296P27.5", index);
                    break;
                case 1:
                    sendSetting(1, "1080P27.5", index);
                    break;
                case 2:
                    sendSetting(1, "720P27.5", index);
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    sendSetting(1, "1080P30", index);
                    break;
                case 1:
                    sendSetting(1, "720P30", index);
                    break;
            }
        }
    }

    /**
     * Here the skip for an unchanged row sits in the shared sender, not in setResolution.
     */
    private void sendSetting(final int type, final String setting, final int index) {
        if (currentIndex == index) {   //setting值是改变的目标值
            return;
        }
        String key1;
        // Only type 1 is passed in this class, so the key sent is "Videores".
        if (type == 1) {   //分辨率设置
            key1 = "Videores";
        } else {
            key1 = "EV";
        }
        cameraClient.postGatewayValue("set", key1, setting, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                if (result.contains("OK")) {
                    currentIndex = index;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);
                    // Same reset as in setExposure: only the last accepted row keeps its selected
                    // mark.
                    for (int i = 0; i < options.size(); i++) {
                        if (currentIndex==i){
                            resolutionBeans.get(i).setSelected(true);
                        }else {
                            resolutionBeans.get(i).setSelected(false);
                        }

                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    private void onBackClicked(View view) {
        // options is non-null whenever this listener exists, since it is attached only after the
        // null check in initData.
        finishWithResult(options.get(clickedIndex),resultCode);
    }

    private void finishWithResult(String setting, int code) {
        Intent intent = new Intent();
        // The caller reads the chosen option text from the "value" extra.
        intent.putExtra("value", setting);
        setResult(code, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the requester's pending work so callbacks do not run against a destroyed
        // activity.
        if (cameraClient != null) {
            cameraClient.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling in every case; the activity finishes here
        // only when options was loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (options!=null){
                finishWithResult(options.get(clickedIndex),resultCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Time of the last accepted tap, used with clickIntervalMs to debounce onItemClicked.
     */
    private long lastClickTime;
    private long clickIntervalMs = 700;

    /**
     * Shows a one-second message at the bottom of the screen.
     */
    private void showToast(int msg) {
        MessageToast.ToastBuilder builder = new MessageToast.ToastBuilder(this);
        builder.setMessage(msg);
        builder.setDuration(1000L);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }
}
