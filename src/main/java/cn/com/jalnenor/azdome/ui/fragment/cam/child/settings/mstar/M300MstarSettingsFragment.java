/*
 * Shows a camera's menu settings and lets the user change them through CameraRequester's gateway
 * "get" and "set" calls. Each onResume runs one "get" of Camera.Menu.*. For each key it
 * recognises, the reply's value goes into a String field, some of them turned into localised text,
 * and a numbered message is posted to FragmentHandler, which writes that field into its view.
 * Tapping a switch sends a "set" with the flipped value and updates the field only on an "OK"
 * reply; otherwise the switch is restored. Tapping a list row opens MstarSettinglistActivity with
 * the key prefix and the current value. Reset and format ask for confirmation, show a wait dialog
 * and send one "set" request.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.lib.net.cam.util.NetworkUtils;
import app.base.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.MessageToast;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * M300系列机型设置
 */
public class M300MstarSettingsFragment extends BaseCompatFragment {

    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.sc_mic)
    SwitchCompat scMic;
    @BindView(R.id.sc_ringing)
    SwitchCompat scRinging;
    /**
     * Bound to the sc_time id but driven by the Slowmotion key, through message code 33 and the
     * slowMotion field.
     */
    @BindView(R.id.sc_time)
    SwitchCompat scSlowMotion;
    @BindView(R.id.sc_date)
    SwitchCompat scDateStamp;
    @BindView(R.id.sc_logo)
    SwitchCompat scLogoStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    /**
     * Filled once in initData with a fixed prefix plus the app's version name, not with data from
     * the camera.
     */
    @BindView(R.id.tv_app_info_star)
    TextView tvAppInfoStar;
    /**
     * Shows the camera firmware version read from Camera.Menu.FWversion (message code 21), not the
     * app version.
     */
    @BindView(R.id.tv_version_star)
    TextView tvVersion;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;

    /**
     * 客户端对象
     */
    private CameraRequester cameraClient;

    /**
     * Created in initData and used by loadMenuSettings to post view updates. Each message code
     * maps one stored field to one view in FragmentHandler.
     */
    private Handler handler;
    /**
     * 视频分辨率
     */
    private String videoRes;
    /**
     * 曝光
     */
    private String exposure;
    /**
     * 视频循环录制
     */
    private String loopVideo;
    /**
     * g-sensor
     */
    private String gSensor;
    /**
     * 麦克风
     */
    private String mic;
    /**
     * 时区
     */
    private String timeZone;

    /**
     * Filled from timeZone by code 32. Its row container clTimezoneSetting is shown or hidden by
     * the electronic-dog connection status.
     */
    @BindView(R.id.tiv_timezone_setting)
    TextImageView tivTimezoneSetting;

    /**
     * 速度水印
     */
    private String speedStamp;
    /**
     * GPS水印
     */
    private String gpsStamp;
    /**
     * ADAS
     */
    private String adas;
    /**
     * 电子狗
     */
    private String eDogState;

    /**
     * 停车监控
     */
    private String parkMode;

    /**
     * 语言
     */
    private String language;
    /**
     * 音量
     */
    private String volume;
    /**
     * 按键音
     */
    private String keySound;
    /**
     * 速度单位
     */
    private String speedUnit;
    /**
     * 固件版本
     */
    private String firmwareVersion;

    /**
     * 日期戳
     */
    private String dateStamp;
    /**
     * Shows the raw Dateformat value (code 37). No translateValue is applied.
     */
    @BindView(R.id.tiv_date_format)
    TextImageView tivDateFormat;
    /**
     * LOGO印章
     */
    private String logoStamp;

    /**
     * Stored after translateValue, so it holds display text, not the device value. openSettingList
     * receives that same text as the current value.
     */
    private String lcdPower;
    @BindView(R.id.tiv_lcd_power)
    TextImageView tivLCDPower;
    private String powerSaving;
    @BindView(R.id.tiv_power_saving)
    TextImageView tivPowerSaving;
    /**
     * Stored raw, without translateValue, unlike lcdPower and powerSaving above it.
     */
    private String flicker;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.tiv_gps_info)
    TextImageView tivGpsInfo;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    /**
     * Holds the raw value of Camera.Menu.addVoiceControl. A value containing "ON" checks
     * scVoiceControl through code 25.
     */
    private String voiceControl;
    @BindView(R.id.tiv_voice_control_describe)
    TextImageView tivVoiceControlDescribe;

    /**
     * Built once in initData from the star_voice_control_describe array and passed whole to
     * VoiceControlDescribeActivity.
     */
    private List<NovaCamSettingItemBean> voiceItems;

    /**
     * List settings are bound through their cl_ row containers, but switches are bound directly. A
     * tapped SwitchCompat has already flipped its checked state when this runs. toggleSwitch
     * therefore works out the new value from the stored field, not from the switch.
     */
    @OnClick({
            R.id.cl_exp,
            R.id.cl_loop,
            R.id.cl_g_sensor,
            R.id.tiv_format_star,
            R.id.cl_language,
            R.id.cl_volume,
            R.id.sc_mic,
            R.id.sc_ringing,
            R.id.sc_time,
            R.id.sc_date,
            R.id.sc_logo,
            R.id.sc_speed,
            R.id.sc_gps,
            R.id.sc_adas,
            R.id.cl_e_dog,
            R.id.tiv_reset_star,
            R.id.sc_parking,
            R.id.sc_key_tone,
            R.id.cl_speed_unit,
            R.id.cl_date_format,
            R.id.cl_lcd_power,
            R.id.cl_power_saving,
            R.id.cl_flicker,
            R.id.tiv_gps_info,
            R.id.cl_timezone_setting,
            R.id.sc_voice_control,
            R.id.tiv_voice_control_describe,
            R.id.tiv_wifi_star,
            R.id.cl_res,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_exp:
                // The first argument is the full key prefix, including "=", that loadMenuSettings
                // matches. The second is the translated display text held in exposure, so the list
                // page gets localised text, not the device's raw token.
                openSettingList("Camera.Menu.EV=", exposure);
                break;
            case R.id.cl_loop:
                openSettingList("Camera.Menu.LoopingVideo=", loopVideo);
                break;
            case R.id.cl_g_sensor:
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.tiv_format_star:
                showFormatDialog();
                break;
            case R.id.cl_language:
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.cl_volume:
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.sc_mic:
                // Switches pass the bare key name without "Camera.Menu." or "=", because
                // postGatewayValue takes the key on its own.
                toggleSwitch("addMIC", mic, scMic);
                break;
            case R.id.sc_ringing:
                toggleSwitch("Switchringing", ringing, scRinging);
                break;
            case R.id.sc_time:
                toggleSwitch("Slowmotion", slowMotion, scSlowMotion);
                break;
            case R.id.sc_date:
                toggleSwitch("addDatestamp", dateStamp, scDateStamp);
                break;
            case R.id.sc_logo:
                toggleSwitch("addLogoStamp", logoStamp, scLogoStamp);
                break;
            case R.id.sc_speed:
                toggleSwitch("addSpeedstamp", speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps:
                toggleSwitch("addGpsstamp", gpsStamp, scGPSStamp);
                break;
            case R.id.sc_adas:
                toggleSwitch("addADAS", adas, scADAS);
                break;
            case R.id.cl_e_dog:
                openSettingList("Camera.Menu.addEdogstate=", eDogState);
                break;
            case R.id.tiv_reset_star:
                showResetDialog();
                break;
            case R.id.sc_parking:
                toggleSwitch("addParkmode", parkMode, scParking);
                break;
            case R.id.sc_key_tone:
                toggleSwitch("addKeysound", keySound, scKeyTone);
                break;
            case R.id.cl_speed_unit:
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.cl_date_format:
                // dateFormat is stored raw, so unlike exposure the list page gets the device's own
                // value here.
                openSettingList("Camera.Menu.Dateformat=", dateFormat);
                break;
            case R.id.cl_power_saving:
                openSettingList("Camera.Menu.PowerSaving=", powerSaving);
                break;
            case R.id.cl_lcd_power:
                openSettingList("Camera.Menu.LCDPower=", lcdPower);
                break;
            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.cl_timezone_setting:
                openSettingList("Camera.Menu.addTimeZone=", timeZone);
                break;
            case R.id.cl_res:
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.tiv_gps_info:
                // Opens the GPS information page, passing its localised title under "NEW_HI_SG".
                Intent gpsIntent = new Intent(getActivity(), NewHiSGActivity.class);
                gpsIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(gpsIntent);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                break;
            case R.id.sc_voice_control:
                toggleSwitch("addVoiceControl", voiceControl, scVoiceControl);
                break;
            case R.id.tiv_voice_control_describe:
                Intent intent1 = new Intent(getContext(), VoiceControlDescribeActivity.class);
                // The Serializable cast works because voiceItems is the ArrayList returned by
                // buildVoiceItems.
                intent1.putExtra("NovaSetting", (Serializable) voiceItems);
                intent1.putExtra("NovaSetting_cmd", -1000);
                startActivity(intent1);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                break;
            case R.id.tiv_wifi_star:
                // Opens the Wi-Fi page through the base class helper, with no extras.
                openActivity(MstarSSIDActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_m300_star_settings;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

    }

    /**
     * 打开设置列表页面
     *
     * @param keyType 菜单项键名
     * @param keyInfo 当前值
     */
    private void openSettingList(String keyType, String keyInfo) {
        // keyInfo can be null if the camera has not yet reported this key, for example when the
        // row is tapped before the first load reply arrives.
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", keyType);
        intent.putExtra("arg_key_mstar_setting_position", keyInfo);
        startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // cameraClient and handler must exist before onResume calls loadMenuSettings, which uses
        // both.
        cameraClient = new CameraRequester();
        handler = new FragmentHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
        tvAppInfoStar.setText("ACMECAM_" + NetworkUtils.getVersionName(getContext()));
        voiceItems = buildVoiceItems();
        // Hides the voice-control row and its description row when the connected Wi-Fi name equals
        // "M300_JAPAN". Other names leave them visible.
        if ("M300_JAPAN".equals(AppConstants.wifiName)) {
            clVoiceControl.setVisibility(View.GONE);
            tivVoiceControlDescribe.setVisibility(View.GONE);
        }
    }

    /**
     * Makes one item per entry of star_voice_control_describe. For a three-entry array the items
     * get indexes 0, 1 and 2, each with its string as the id. An empty array gives an empty list.
     */
    private List<NovaCamSettingItemBean> buildVoiceItems() {
        List<NovaCamSettingItemBean> list = new ArrayList<>();
        List<String> voiceDescribe = Arrays.asList(getResources().getStringArray(R.array.star_voice_control_describe));
        for (int i = 0; i < voiceDescribe.size(); i++) {
            NovaCamSettingItemBean novaCamSettingItemBean = new NovaCamSettingItemBean();
            novaCamSettingItemBean.setIndex(i);
            novaCamSettingItemBean.setId(voiceDescribe.get(i));
            list.add(novaCamSettingItemBean);
        }
        return list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets the status bar to the purple title colour with light text and lets the layout fit
        // the system windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.purple_title).fitsSystemWindows(true).init();
    }

    @Override
    public void onDestroy() {
        if (null != handler) {
            // Passing null removes every pending message and callback, including the delayed
            // message from initData and any queued view updates. None of them can then reach views
            // after teardown.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != cameraClient) {
            // Disposes of the client, which also handles any "get" or "set" request still in
            // flight from this fragment.
            cameraClient.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a value changed in MstarSettinglistActivity shows up when
        // the user comes back.
        loadMenuSettings();
    }

    /**
     * 获取设备支持的所有选项
     */
    private void loadMenuSettings() {
        // One request returns every menu key as text with one "key=value" entry per line.
        cameraClient.getGatewayValue("get", "Camera.Menu.*", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {
                // For example, the line "Camera.Menu.addMIC=ON" passes the addMIC check and sets
                // mic to "ON". Code 5 is then posted, and FragmentHandler checks scMic.
                String[] items = result.split("\\n");
                // Every check below is an independent if, so each line is tested against all keys.
                // Lines that match no key, or are empty, change nothing.
                for (String item : items) {
                    Log.d("hiphop", "menu-->" + item);
                    // 分辨率
                    if (item.contains("Camera.Menu.VideoRes=")) {
                        // replace removes the prefix wherever it appears, leaving only the value
                        // text.
                        videoRes = item.replace("Camera.Menu.VideoRes=", "");
                        // The view is not set here. The code is posted, and FragmentHandler maps 1
                        // to tivRes.
                        handler.sendEmptyMessage(1);
                    }
                    // 慢动作
                    if (item.contains("Camera.Menu.Slowmotion=")) {
                        slowMotion = item.replace("Camera.Menu.Slowmotion=", "");
                        handler.sendEmptyMessage(33);
                    }
                    // 日期戳
                    if (item.contains("Camera.Menu.addDatestamp=")) {
                        dateStamp = item.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(34);
                    }
                    // LOGO印章
                    if (item.contains("Camera.Menu.addLogoStamp=")) {
                        logoStamp = item.replace("Camera.Menu.addLogoStamp=", "");
                        handler.sendEmptyMessage(35);
                    }
                    // 铃声
                    if (item.contains("Camera.Menu.Switchringing=")) {
                        ringing = item.replace("Camera.Menu.Switchringing=", "");
                        handler.sendEmptyMessage(36);
                    }
                    // 日期格式
                    if (item.contains("Camera.Menu.Dateformat=")) {
                        dateFormat = item.replace("Camera.Menu.Dateformat=", "");
                        handler.sendEmptyMessage(37);
                    }
                    // 曝光
                    if (item.contains("Camera.Menu.EV=")) {
                        // translateValue turns device tokens into display text, for example
                        // "EVP033" into the settings_exposure_evp033 string. Unknown tokens are
                        // kept as they are.
                        exposure = translateValue(item.replace("Camera.Menu.EV=", ""));
                        handler.sendEmptyMessage(2);
                    }
                    // 视频循环录制
                    if (item.contains("Camera.Menu.LoopingVideo=")) {
                        loopVideo = translateValue(item.replace("Camera.Menu.LoopingVideo=", ""));
                        handler.sendEmptyMessage(3);
                    }
                    // g-sensor
                    if (item.contains("Camera.Menu.GSensor=")) {
                        gSensor = translateValue(item.replace("Camera.Menu.GSensor=", ""));
                        handler.sendEmptyMessage(4);
                    }
                    // 麦克风
                    if (item.contains("Camera.Menu.addMIC=")) {
                        mic = item.replace("Camera.Menu.addMIC=", "");
                        handler.sendEmptyMessage(5);
                    }
                    // 时区设置
                    if (item.contains("Camera.Menu.addTimeZone=")) {
                        timeZone = item.replace("Camera.Menu.addTimeZone=", "");
                        handler.sendEmptyMessage(32);
                    }
                    // 声控
                    if (item.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = item.replace("Camera.Menu.addVoiceControl=", "");
                        handler.sendEmptyMessage(25);
                    }
                    // 速度水印
                    if (item.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = item.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }
                    // GPS水印
                    if (item.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = item.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }
                    // ADAS
                    if (item.contains("Camera.Menu.addADAS=")) {
                        adas = item.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }
                    // 电子狗
                    if (item.contains("Camera.Menu.addEdogstate=")) {
                        eDogState = translateValue(item.replace("Camera.Menu.addEdogstate=", ""));
                        handler.sendEmptyMessage(9);
                    }
                    // 停车监控
                    if (item.contains("Camera.Menu.addParkmode=")) {
                        parkMode = item.replace("Camera.Menu.addParkmode=", "");
                        handler.sendEmptyMessage(16);
                    }
                    // 语言
                    if (item.contains("Camera.Menu.addLanguage=")) {
                        language = translateValue(item.replace("Camera.Menu.addLanguage=", ""));
                        handler.sendEmptyMessage(17);
                    }
                    // 音量
                    if (item.contains("Camera.Menu.addVolume=")) {
                        volume = translateValue(item.replace("Camera.Menu.addVolume=", ""));
                        handler.sendEmptyMessage(18);
                    }
                    // 按键提示音
                    if (item.contains("Camera.Menu.addKeysound=")) {
                        keySound = item.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }
                    // 速度单位
                    if (item.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = item.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }
                    // 固件版本
                    if (item.contains("Camera.Menu.FWversion=")) {
                        // Only shown, never sent back. Code 21 writes it into tvVersion.
                        firmwareVersion = item.replace("Camera.Menu.FWversion=", "");
                        handler.sendEmptyMessage(21);
                    }
                    // LCD开关
                    if (item.contains("Camera.Menu.LCDPower=")) {
                        lcdPower = translateValue(item.replace("Camera.Menu.LCDPower=", ""));
                        handler.sendEmptyMessage(22);
                    }
                    // 省电模式
                    if (item.contains("Camera.Menu.PowerSaving=")) {
                        powerSaving = translateValue(item.replace("Camera.Menu.PowerSaving=", ""));
                        handler.sendEmptyMessage(23);
                    }
                    // 防闪烁
                    if (item.contains("Camera.Menu.Flicker=")) {
                        flicker = item.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(24);
                    }
                    // 电子狗已连接时才显示GPS相关选项
                    if (item.contains("Camera.Menu.addEdogstatus")) {
                        if ("Connection".equals(translateValue(item.replace("Camera.Menu.addEdogstatus=", "")))) {
                            tivGpsInfo.setVisibility(View.VISIBLE);
                            clTimezoneSetting.setVisibility(View.VISIBLE);
                            clSpeedUnit.setVisibility(View.VISIBLE);
                        } else {
                            tivGpsInfo.setVisibility(View.GONE);
                            clTimezoneSetting.setVisibility(View.GONE);
                            clSpeedUnit.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed load is ignored. Fields and views keep whatever they held before.
            @Override
            protected void handleError(Throwable error) {

            }
        });
    }

    /**
     * 将设备返回的选项值转换为本地化文字
     *
     * @param source 原文
     * @return 转换后结果
     */
    private String translateValue(String source) {
        // Tries an exact match first, then the default branch tests substrings in a fixed order.
        // For example, "3MIN" maps directly to settings_minute_3, while a value that merely
        // contains "3MIN" reaches the same string through the fallback. A value containing both
        // "1MIN" and "3MIN" maps to 1 minute, because that test comes first. Callers pass the
        // result of String.replace, so source is never null here.
        String destination = source;
        switch (destination) {
            case "EV0":
                // Resources come from the host activity, so this needs the fragment to be attached
                // when a load reply arrives.
                destination = activity.getResources().getString(R.string.settings_exposure_evn0);
                break;
            case "EVN033":
                destination = activity.getResources().getString(R.string.settings_exposure_evn033);
                break;
            case "EVN067":
                destination = activity.getResources().getString(R.string.settings_exposure_evn067);
                break;
            case "EVN100":
                destination = activity.getResources().getString(R.string.settings_exposure_evn100);
                break;
            case "EVN133":
                destination = activity.getResources().getString(R.string.settings_exposure_evn133);
                break;
            case "EVN167":
                destination = activity.getResources().getString(R.string.settings_exposure_evn167);
                break;
            case "EVN200":
                destination = activity.getResources().getString(R.string.settings_exposure_evn200);
                break;
            case "EVP033":
                destination = activity.getResources().getString(R.string.settings_exposure_evp033);
                break;
            case "EVP067":
                destination = activity.getResources().getString(R.string.settings_exposure_evp067);
                break;
            case "EVP100":
                destination = activity.getResources().getString(R.string.settings_exposure_evp100);
                break;
            case "EVP133":
                destination = activity.getResources().getString(R.string.settings_exposure_evp133);
                break;
            case "EVP200":
                destination = activity.getResources().getString(R.string.settings_exposure_evp200);
                break;
            // The LEVEL and word forms of a level share one string, so "LEVEL2" and "Middle" show
            // the same text.
            case "LEVEL0":
            case "Low":
                destination = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "LEVEL2":
            case "Middle":
                destination = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "LEVEL4":
            case "High":
                destination = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "English":
                destination = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "OFF":
                destination = activity.getResources().getString(R.string.settings_off);
                break;
            case "Beep":
                destination = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                destination = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "3MIN":
                destination = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
                destination = activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "1MIN":
                destination = activity.getResources().getString(R.string.settings_minute_1);
                break;

            // Values that match neither the cases nor any substring, such as a language other than
            // "English", come back as received.
            default:
                if (source.contains("1MIN")) {
                    destination = activity.getResources().getString(R.string.settings_minute_1);
                } else if (source.contains("3MIN")) {
                    destination = activity.getResources().getString(R.string.settings_minute_3);
                } else if (source.contains("5MIN")) {
                    destination = activity.getResources().getString(R.string.settings_minute_5);
                } else if (source.contains("OFF")) {
                    destination = activity.getResources().getString(R.string.settings_off);
                } else if (source.contains("LEVEL0") || source.contains("Low")) {
                    destination = activity.getResources().getString(R.string.settings_audio_low);
                } else if (source.contains("LEVEL2") || source.contains("Middle")) {
                    destination = activity.getResources().getString(R.string.settings_audio_mid);
                } else if (source.contains("LEVEL4") || source.contains("High")) {
                    destination = activity.getResources().getString(R.string.settings_audio_high);
                } else if (source.contains("Beep")) {
                    destination = activity.getResources().getString(R.string.settings_e_dog_beep);
                } else if (source.contains("Voice")) {
                    destination = activity.getResources().getString(R.string.settings_e_dog_voice);
                }
                break;
        }
        return destination;
    }

    /**
     * 切换 SWITCH状态
     *
     * @param key          关键词
     * @param currentValue 当前开关状态的值
     * @param switchView   切换控件
     */
    private void toggleSwitch(final String key, final String currentValue, final SwitchCompat switchView) {
        // 需要修改的值
        String value = currentValue != null && currentValue.contains("ON") ? "OFF" : "ON";
        // The value to send comes from the stored field, not from the switch. A value containing
        // "ON" sends "OFF", and anything else (none yet included) sends "ON". The field changes only after the device
        // replies.
        cameraClient.postGatewayValue("set", key, value, new CallbackObserver<String>() {
            // A failed request restores the switch just as a non-OK reply does, but shows the
            // general settings error instead.
            @Override
            protected void handleError(Throwable error) {
                // The pre-tap state is recomputed from the field, which this call has not changed.
                // For example, mic "ON" gives checked.
                switchView.setChecked(currentValue != null && currentValue.contains("ON"));
                showToast(R.string.dash_setting_error);
            }

            @Override
            protected void handleResult(String result) {
                // Any reply containing "OK" is taken as success. For example, with mic "ON" the
                // value sent is "OFF"; after an OK reply mic becomes "OFF", so the next tap sends
                // "ON".
                if (result.contains("OK")) {
                    // The switch is not touched on success because the tap already flipped it. A
                    // key not listed here is sent but updates no field.
                    switch (key) {
                        case "addMIC":
                            mic = value;
                            break;
                        case "Switchringing":
                            ringing = value;
                            break;
                        case "Slowmotion":
                            slowMotion = value;
                            break;
                        case "addDatestamp":
                            dateStamp = value;
                            break;
                        case "addLogoStamp":
                            logoStamp = value;
                            break;
                        case "addSpeedstamp":
                            speedStamp = value;
                            break;
                        case "addGpsstamp":
                            gpsStamp = value;
                            break;
                        case "addADAS":
                            adas = value;
                            break;
                        case "addParkmode":
                            parkMode = value;
                            break;
                        case "addKeysound":
                            keySound = value;
                            break;
                        case "addVoiceControl":
                            voiceControl = value;
                            break;
                    }
                } else if (!result.contains("OK")) {
                    // Any reply without "OK" puts the switch back to its state before the tap.
                    switchView.setChecked(currentValue != null && currentValue.contains("ON"));
                    // Shows the same message as a failed reset or format.
                    showToast(R.string.mstar_settings_restart_format_fail);
                }
            }
        });
    }

    /**
     * 重置设备
     *
     * @param dialog 弹出框对象
     */
    private void resetDevice(ConfirmDialog dialog) {
        // Shows a wait dialog that only the callbacks below dismiss.
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        // Sends the reset as key "addRestset" with value "reset".
        cameraClient.postGatewayValue("set", "addRestset", "reset", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.dismiss();
                showToast(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleResult(String result) {
                // Any reply is treated as success, unlike toggleSwitch's "OK" check. The user is
                // then taken to MainActivity.
                TipDialog.dismiss();
                ToastUtil.showCentered(activity.getResources().getString(R.string.note_settings_done));
                openActivity(MainActivity.class);
            }
        });
        // The confirmation dialog closes right after the request is sent, without waiting for the
        // reply.
        dialog.dismiss();
    }

    /**
     * 格式化内存卡
     *
     * @param dialog 弹出框对象
     */
    private void formatSdCard(ConfirmDialog dialog) {
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        // Formats the card by sending value "format" to key "SD0".
        cameraClient.postGatewayValue("set", "SD0", "format", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.dismiss();
                showToast(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleResult(String result) {
                // Any reply counts as done, whatever its content.
                TipDialog.dismiss();
                showToast(R.string.note_settings_done);
            }
        });
        dialog.dismiss();
    }

    /**
     * 重置弹出框
     */
    private void showResetDialog() {
        // Cancel only dismisses. Confirm passes the same dialog to resetDevice, which dismisses it
        // after sending the request.
        final ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog,
                false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0,
                dialog::dismiss,
                () -> resetDevice(dialog));
    }

    /**
     * 格式化弹出框
     */
    private void showFormatDialog() {
        // Uses 0 for the title, so only the warning text is given. Confirm passes the dialog to
        // formatSdCard.
        final ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog,
                false,
                0,
                R.string.settings_f_tf_undone,
                0,
                dialog::dismiss,
                () -> formatSdCard(dialog));
    }

    /**
     * Toast消息弹出
     *
     * @param id 消息ID
     */
    private void showToast(@StringRes int id) {
        // Shows the message for 1000 ms at the bottom of the screen.
        MessageToast.ToastBuilder builder = new MessageToast.ToastBuilder(activity);
        builder.setMessage(id);
        builder.setDuration(1000);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    /**
     * 自定义Handler
     */
    private static class FragmentHandler extends Handler {

        /**
         * 弱引用
         */
        private final WeakReference<M300MstarSettingsFragment> fragmentRef;

        FragmentHandler(M300MstarSettingsFragment reference) {
            // A weak reference keeps queued messages from holding the fragment in memory after it
            // is gone.
            fragmentRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case copies one field into its view. Switch cases check the view when the value
            // contains "ON", so "ON" gives checked and "OFF" unchecked. A code with no case, such
            // as 0, does nothing.
            switch (msg.what) {
                case 1:
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;
                case 2:
                    fragmentRef.get().tivExp.setText(fragmentRef.get().exposure);
                    break;
                case 3:
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loopVideo);
                    break;
                case 4:
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case 5:
                    fragmentRef.get().scMic.setChecked(fragmentRef.get().mic.contains("ON"));
                    break;
                case 6:
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adas.contains("ON"));
                    break;
                case 9:
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().eDogState);
                    break;
                case 16:
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains("ON"));
                    break;
                case 17:
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;
                case 18:
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case 19:
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keySound.contains("ON"));
                    break;
                case 20:
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;
                case 21:
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().firmwareVersion);
                    break;
                case 22:
                    fragmentRef.get().tivLCDPower.setText(fragmentRef.get().lcdPower);
                    break;
                case 23:
                    fragmentRef.get().tivPowerSaving.setText(fragmentRef.get().powerSaving);
                    break;
                case 24:
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                case 25:
                    fragmentRef.get().scVoiceControl.setChecked(fragmentRef.get().voiceControl.contains("ON"));
                    break;
                case 32:
                    fragmentRef.get().tivTimezoneSetting.setText(fragmentRef.get().timeZone);
                    break;
                case 33:
                    fragmentRef.get().scSlowMotion.setChecked(fragmentRef.get().slowMotion.contains("ON"));
                    break;
                case 34:
                    fragmentRef.get().scDateStamp.setChecked(fragmentRef.get().dateStamp.contains("ON"));
                    break;
                case 35:
                    fragmentRef.get().scLogoStamp.setChecked(fragmentRef.get().logoStamp.contains("ON"));
                    break;
                case 36:
                    fragmentRef.get().scRinging.setChecked(fragmentRef.get().ringing.contains("ON"));
                    break;
                case 37:
                    fragmentRef.get().tivDateFormat.setText(fragmentRef.get().dateFormat);
                    break;
            }
        }
    }

    /**
     * This and the row containers below are referenced only for visibility. The time zone and
     * speed unit rows follow the electronic-dog status; the voice-control row is hidden for
     * "M300_JAPAN".
     */
    @BindView(R.id.cl_power_saving)
    ConstraintLayout clPowerSaving;
    @BindView(R.id.cl_exp)
    ConstraintLayout clExp;
    @BindView(R.id.cl_app_info)
    ConstraintLayout clAppInfo;
    @BindView(R.id.cl_timezone_setting)
    ConstraintLayout clTimezoneSetting;
    @BindView(R.id.cl_mic)
    ConstraintLayout clMic;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.cl_version)
    ConstraintLayout clVersion;
    /**
     * Raw values for the date-format row and the ringing and slow-motion switches. They are set by
     * loadMenuSettings and, for the two switches, by successful toggles.
     */
    private String dateFormat;
    private String ringing;
    private String slowMotion;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
}
