/*
 * Shows and changes the menu settings of a camera over its gateway. Each time the fragment resumes
 * it asks for every "Camera.Menu.*" value, splits the reply into lines and strips each known key
 * prefix into a field. For each field it then posts a numbered message, and FragmentHandler copies
 * that field into its row on the handler's thread. Switch rows send the flipped ON/OFF value to
 * the camera at once and roll back on failure. List rows open MstarSettinglistActivity with the
 * key prefix and the current value. Format and reset go through a confirm dialog first, and every
 * request uses the camClient and handler that initData creates.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.MessageToast;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.lang.ref.WeakReference;

public class MStarNewSettingsFragment extends BaseCompatFragment {

    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.tiv_lcd_power)
    TextImageView tivLCDPower;
    @BindView(R.id.tiv_power_saving)
    TextImageView tivPowerSaving;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.tv_version_star)
    TextView tvVersion;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    /**
     * Row containers that initView hides or shows by camera model. clExp and clPowerSaving are
     * also click targets in onViewClicked.
     */
    @BindView(R.id.cl_exp)
    ConstraintLayout clExp;
    @BindView(R.id.cl_time_stamp)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.cl_version)
    ConstraintLayout clVersion;
    @BindView(R.id.cl_power_saving)
    ConstraintLayout clPowerSaving;

    /**
     * Bound to the looper of the thread that runs initData. queryCameraSettings posts message
     * codes through it, and each code refreshes one row.
     */
    private Handler handler;
    /**
     * Created in initData and disposed in onDestroy. Every gateway request this screen makes goes
     * through it, so it must exist before the first query.
     */
    private CameraRequester camClient;

    /**
     * These fields hold the values last read from the camera or last set by a switch. Fields
     * passed through translateValue hold localized display text, not the raw camera value. The
     * others keep the raw text after the key prefix, which may still end in a carriage return.
     */
    private String videoRes;//分辨率
    private String exposure;//曝光
    private String loopingVideo;//循环录像
    private String gSensor;//G-Sensor
    /**
     * The stamp, ADAS, park mode and key sound fields are only ever read with contains("ON"). A
     * trailing character therefore does not change what the switch shows.
     */
    private String dateStamp;//时间戳开关
    private String speedStamp;//速度戳开关
    private String gpsStamp;//GPS戳开关
    private String adasState;//ADAS功能
    private String eDogState;//电子狗功能
    private String parkMode;//停车监控
    private String language;//语言
    private String volume;//音量
    private String keySound;//按键音
    private String speedUnit;//测速单位
    private String fwVersion;//版本
    private String lcdPower;//屏幕熄灭
    private String powerSaving;//省电模式
    private String flicker;//防闪烁

    /**
     * Holds the fragment weakly so a queued message does not keep it reachable. Each message code
     * maps to exactly one field and one view: codes 1 to 9 and 16 to 24 match the codes sent by
     * queryCameraSettings.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<MStarNewSettingsFragment> fragmentWeakReference;

        FragmentHandler(MStarNewSettingsFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {//根据消息更新界面
            super.handleMessage(msg);
            // A code that is not listed, such as the what 0 message posted in initData, matches no
            // case and changes nothing.
            switch (msg.what) {
                case 1:
                    fragmentWeakReference.get().tivRes.setText(fragmentWeakReference.get().videoRes);//分辨率
                    break;
                case 2:
                    fragmentWeakReference.get().tivExp.setText(fragmentWeakReference.get().exposure);//曝光
                    break;
                case 3:
                    fragmentWeakReference.get().tivLoop.setText(fragmentWeakReference.get().loopingVideo);//循环录像
                    break;
                case 4:
                    fragmentWeakReference.get().tivGSenor.setText(fragmentWeakReference.get().gSensor);//G-sensor
                    break;
                case 5:
                    // Switch rows turn on when the stored value contains "ON". For example, "ON\r"
                    // checks the box, while "OFF" or "OFF\r" clears it.
                    fragmentWeakReference.get().scTimeStamp.setChecked(fragmentWeakReference.get().dateStamp.contains("ON"));//时间戳
                    break;
                case 6:
                    fragmentWeakReference.get().scSpeedStamp.setChecked(fragmentWeakReference.get().speedStamp.contains("ON"));//速度戳
                    break;
                case 7:
                    fragmentWeakReference.get().scGPSStamp.setChecked(fragmentWeakReference.get().gpsStamp.contains("ON"));//GPS戳
                    break;
                case 8:
                    fragmentWeakReference.get().scADAS.setChecked(fragmentWeakReference.get().adasState.contains("ON"));//ADAS功能
                    break;
                case 9:
                    fragmentWeakReference.get().tivEDog.setText(fragmentWeakReference.get().eDogState);//电子狗
                    break;
                case 16:
                    fragmentWeakReference.get().scParking.setChecked(fragmentWeakReference.get().parkMode.contains("ON"));//停车监控
                    break;
                case 17:
                    fragmentWeakReference.get().tivLanguage.setText(fragmentWeakReference.get().language);//语言
                    break;
                case 18:
                    fragmentWeakReference.get().tivVolume.setText(fragmentWeakReference.get().volume);//音量
                    break;
                case 19:
                    fragmentWeakReference.get().scKeyTone.setChecked(fragmentWeakReference.get().keySound.contains("ON"));//按键声音
                    break;
                case 20:
                    fragmentWeakReference.get().tivSpeedUnit.setText(fragmentWeakReference.get().speedUnit);//测速单位
                    break;
                case 21:
                    fragmentWeakReference.get().tvVersion.setText(fragmentWeakReference.get().fwVersion);//版本
                    break;
                case 22:
                    fragmentWeakReference.get().tivLCDPower.setText(fragmentWeakReference.get().lcdPower);//屏幕熄灭
                    break;
                case 23:
                    fragmentWeakReference.get().tivPowerSaving.setText(fragmentWeakReference.get().powerSaving);//省电模式
                    break;
                case 24:
                    fragmentWeakReference.get().tivFlicker.setText(fragmentWeakReference.get().flicker);//防闪烁
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        camClient = new CameraRequester();
        handler = new FragmentHandler(MStarNewSettingsFragment.this);
        // Message.obtain() carries what 0. After 60 seconds it reaches handleMessage and falls
        // through the switch, and onDestroy removes it if it is still queued.
        handler.sendMessageDelayed(Message.obtain(), 60000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar the purple title colour with light text, and lets the layout fit
        // inside the system windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .statusBarColor(R.color.purple_title)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // When the connected Wi-Fi name is "PG17-C", the exposure, time stamp and power saving
        // rows are hidden and the version row is shown. Every other name keeps the layout's own
        // visibility.
        if ("PG17-C".equals(AppConstants.wifiName)) {
            clExp.setVisibility(View.GONE);
            clTimeStamp.setVisibility(View.GONE);
            clPowerSaving.setVisibility(View.GONE);
            clVersion.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clearing the queue stops a late row refresh, or the delayed what 0 message, from
            // touching the views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (camClient != null) {
            camClient.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on every resume means a value changed in MstarSettinglistActivity shows up
        // as soon as the user comes back here.
        queryCameraSettings();
    }

    /**
     * 获取当前设置状态
     */
    private void queryCameraSettings() {
        // Asks for all menu values in one request. The reply is plain text with one key=value pair
        // per line.
        camClient.getGatewayValue("get", "Camera.Menu.*", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                // Splits on line feed only. If the reply uses CRLF, each value keeps a trailing
                // carriage return, which is why the switches and translateValue match with
                // contains.
                String[] responseArray = response.split("\\n");

                // Each line is tested against every key with separate ifs, not else-if. The order
                // of lines in the reply does not matter, and unknown keys are skipped.
                for (String res : responseArray) {

                    if (res.contains("Camera.Menu.VideoRes=")) {
                        // replace removes the key prefix and leaves the value, so
                        // "Camera.Menu.VideoRes=1080P" gives "1080P". Resolution, speed unit,
                        // flicker and version are shown without translation.
                        videoRes = res.replace("Camera.Menu.VideoRes=", "");
                        handler.sendEmptyMessage(1);
                    }
                    if (res.contains("Camera.Menu.EV=")) {
                        exposure = res.replace("Camera.Menu.EV=", "");
                        exposure = translateValue(exposure);
                        handler.sendEmptyMessage(2);
                    }
                    if (res.contains("Camera.Menu.LoopingVideo=")) {
                        loopingVideo = res.replace("Camera.Menu.LoopingVideo=", "");
                        loopingVideo = translateValue(loopingVideo);
                        handler.sendEmptyMessage(3);
                    }
                    if (res.contains("Camera.Menu.GSensor=")) {
                        // For example, "Camera.Menu.GSensor=LEVEL2\r" gives "LEVEL2\r". That
                        // matches no exact case in translateValue but contains "LEVEL2", so the
                        // row shows settings_audio_mid.
                        String l = res.replace("Camera.Menu.GSensor=", "");
                        gSensor = translateValue(l);
                        handler.sendEmptyMessage(4);
                    }
                    if (res.contains("Camera.Menu.addDatestamp=")) {
                        dateStamp = res.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(5);
                    }
                    if (res.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = res.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }
                    if (res.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = res.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }
                    if (res.contains("Camera.Menu.addADAS=")) {
                        adasState = res.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }
                    if (res.contains("Camera.Menu.addEdogstate=")) {
                        eDogState = res.replace("Camera.Menu.addEdogstate=", "");
                        eDogState = translateValue(eDogState);
                        handler.sendEmptyMessage(9);
                    }
                    if (res.contains("Camera.Menu.addParkmode=")) {
                        parkMode = res.replace("Camera.Menu.addParkmode=", "");
                        handler.sendEmptyMessage(16);
                    }
                    if (res.contains("Camera.Menu.addLanguage=")) {
                        language = res.replace("Camera.Menu.addLanguage=", "");
                        language = translateValue(language);
                        handler.sendEmptyMessage(17);
                    }
                    if (res.contains("Camera.Menu.addVolume=")) {
                        volume = res.replace("Camera.Menu.addVolume=", "");
                        volume = translateValue(volume);
                        handler.sendEmptyMessage(18);
                    }
                    if (res.contains("Camera.Menu.addKeysound=")) {
                        keySound = res.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }
                    if (res.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = res.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }
                    if (res.contains("Camera.Menu.FWversion=")) {
                        fwVersion = res.replace("Camera.Menu.FWversion=", "");
                        handler.sendEmptyMessage(21);
                    }
                    if (res.contains("Camera.Menu.LCDPower=")) {
                        lcdPower = res.replace("Camera.Menu.LCDPower=", "");
                        lcdPower = translateValue(lcdPower);
                        handler.sendEmptyMessage(22);
                    }
                    if (res.contains("Camera.Menu.PowerSaving=")) {
                        powerSaving = res.replace("Camera.Menu.PowerSaving=", "");
                        powerSaving = translateValue(powerSaving);
                        handler.sendEmptyMessage(23);
                    }
                    if (res.contains("Camera.Menu.Flicker=")) {
                        flicker = res.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(24);
                    }
                }
            }

            // Errors are ignored, so every row keeps whatever it showed before the query.
            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    @OnClick({R.id.tiv_format_star, R.id.tiv_reset_star, R.id.tiv_wifi_star, R.id.sc_adas, R.id.cl_e_dog, R.id.sc_time, R.id.sc_speed, R.id.sc_gps, R.id.sc_parking, R.id.cl_res, R.id.cl_exp, R.id.cl_loop, R.id.cl_g_sensor, R.id.cl_lcd_power, R.id.cl_power_saving, R.id.cl_flicker, R.id.sc_key_tone, R.id.cl_volume, R.id.cl_speed_unit, R.id.cl_language})
    public void onViewClicked(View view) {
        // Switch ids toggle a camera flag directly. Row ids open the list picker with the full key
        // prefix and the stored value. The format, reset and Wi-Fi items open a confirm dialog or
        // the SSID screen.
        switch (view.getId()) {
            case R.id.tiv_format_star:
                showFormatConfirm();
                break;
            case R.id.tiv_reset_star:
                showResetConfirm();
                break;
            case R.id.tiv_wifi_star:
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.sc_adas:
                // By the time this runs, the SwitchCompat has already flipped itself, because a
                // compound button toggles before its click listener fires. toggleSwitch only
                // undoes that flip on failure.
                toggleSwitch("addADAS", adasState, scADAS);
                break;
            case R.id.sc_time:
                toggleSwitch("addDatestamp", dateStamp, scTimeStamp);
                break;
            case R.id.sc_speed:
                toggleSwitch("addSpeedstamp", speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps:
                toggleSwitch("addGpsstamp", gpsStamp, scGPSStamp);
                break;
            case R.id.sc_parking:
                toggleSwitch("addParkmode", parkMode, scParking);
                break;
            case R.id.sc_key_tone:
                toggleSwitch("addKeysound", keySound, scKeyTone);
                break;
            case R.id.cl_res:
                // The stored field goes along as it is. For translated settings such as exposure
                // or volume this is localized display text, and it is null if the query has not
                // answered yet.
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.cl_exp:
                openSettingList("Camera.Menu.EV=", exposure);
                break;
            case R.id.cl_loop:
                openSettingList("Camera.Menu.LoopingVideo=", loopingVideo);
                break;
            case R.id.cl_g_sensor:
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.cl_e_dog:
                openSettingList("Camera.Menu.addEdogstate=", eDogState);
                break;
            case R.id.cl_language:
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.cl_volume:
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.cl_speed_unit:
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.cl_lcd_power:
                openSettingList("Camera.Menu.LCDPower=", lcdPower);
                break;
            case R.id.cl_power_saving:
                openSettingList("Camera.Menu.PowerSaving=", powerSaving);
                break;
            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
        }
    }

    /**
     * 显示格式化弹框
     */
    private void showFormatConfirm() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        // One callback only dismisses the dialog. The other starts the format, and formatSdCard
        // closes the dialog right after posting its request.
        dialog.showConfirm(dialog, false, 0,
                R.string.settings_f_tf_undone, 0,
                dialog::dismiss, () -> {
                    formatSdCard(dialog);
                });
    }


    /**
     * 显示重置弹框
     */
    private void showResetConfirm() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, R.string.settings_reset_device,
                R.string.settings_reset_device_confirm, 0,
                dialog::dismiss, () -> {
                    resetDevice(dialog);
                });
    }

    /**
     * 处理重置事件
     *
     * @param dialog 确认弹框
     */
    private void resetDevice(ConfirmDialog dialog) {
        // The wait dialog stays up until the camera answers or the request fails. Both callbacks
        // close it before showing their result.
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        // Sets key "addRestset" to "reset" on the gateway. The confirm dialog is closed straight
        // after this call, without waiting for the reply.
        camClient.postGatewayValue("set", "addRestset", "reset", new CallbackObserver<String>() {
            @Override
            protected void handleResult(final String response) {
                TipDialog.dismiss();
                ToastUtil.showCentered(activity.getResources().getString(R.string.note_settings_done));
                // Unlike format, a successful reset leaves this screen and opens MainActivity.
                openActivity(MainActivity.class);
            }

            @Override
            protected void handleError(final Throwable e) {
                TipDialog.dismiss();
                // Reset and format share this one failure message.
                showToast(R.string.mstar_settings_restart_format_fail);
            }
        });
        //关闭对话框
        dialog.dismiss();
    }

    /**
     * 处理格式化事件
     *
     * @param dialog 确认弹框
     */
    private void formatSdCard(ConfirmDialog dialog) {
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        // Sends key "SD0" with value "format". The call returns at once, and the outcome arrives
        // later in the observer.
        camClient.postGatewayValue("set", "SD0", "format", new CallbackObserver<String>() {
            @Override
            protected void handleResult(final String response) {
                TipDialog.dismiss();
                // Success only shows a toast, and the screen stays open with its current values.
                showToast(R.string.note_settings_done);
            }

            @Override
            protected void handleError(final Throwable e) {
                TipDialog.dismiss();
                showToast(R.string.mstar_settings_restart_format_fail);
            }
        });
        //关闭对话框
        dialog.dismiss();
    }

    /**
     * 切换开关设定
     *
     * @param innerSettingName 设定名称
     * @param currentSetting   当前值
     * @param registeredSc     根据设定名称开关控件状态
     */
    private void toggleSwitch(final String innerSettingName, final String currentSetting, final SwitchCompat registeredSc) {
        // The new value is always exactly "ON" or "OFF". Anything not containing "ON", including
        // "OFF\r" and no value yet, becomes "ON".
        final String newSetting = currentSetting != null && currentSetting.contains("ON") ? "OFF" : "ON";
        // Sends the flipped value under the short key name, without the "Camera.Menu." prefix that
        // openSettingList passes. For example, with adasState "OFF" this sends addADAS=ON.
        camClient.postGatewayValue("set", innerSettingName, newSetting,
                new CallbackObserver<String>() {
                    @Override
                    protected void handleResult(final String response) {
                        // Any reply containing "OK" counts as success. The matching field then
                        // takes the new value, so the next click flips from it and not from the
                        // value read at resume.
                        if (response.contains("OK")) {
                            // The six cases match the names onViewClicked passes in. Because the
                            // switch has no default, any other name would still send its request
                            // but store nothing.
                            switch (innerSettingName) {
                                case "addDatestamp":
                                    dateStamp = newSetting;
                                    break;
                                case "addSpeedstamp":
                                    speedStamp = newSetting;
                                    break;
                                case "addGpsstamp":
                                    gpsStamp = newSetting;
                                    break;
                                case "addADAS":
                                    adasState = newSetting;
                                    break;
                                case "addParkmode":
                                    parkMode = newSetting;
                                    break;
                                case "addKeysound":
                                    keySound = newSetting;
                                    break;
                            }
                        } else {
                            if (!response.contains("OK")) {
                                // This restores the switch to its state before the click.
                                registeredSc.setChecked(currentSetting != null && currentSetting.contains("ON"));
                                showToast(R.string.mstar_settings_restart_format_fail);
                            }
                        }
                    }

                    // On a transport error the switch goes back too; the stored field keeps the old
                    // value.
                    @Override
                    protected void handleError(final Throwable e) {
                        registeredSc.setChecked(currentSetting != null && currentSetting.contains("ON"));
                        // A transport error shows dash_setting_error, while a reply without "OK"
                        // shows the shared format/reset failure text.
                        showToast(R.string.dash_setting_error);
                    }
                });
    }

    /**
     * 打开设置列表
     *
     * @param innerValueName          命令前部
     * @param currentInnerValue 当前值
     */
    private void openSettingList(String innerValueName, String currentInnerValue) {
        // The receiving screen reads the key prefix and the current value through these two
        // extras.
        Intent i = new Intent(getContext(), MstarSettinglistActivity.class);
        i.putExtra("arg_key_mstar_setting", innerValueName);
        i.putExtra("arg_key_mstar_setting_position", currentInnerValue);
        startActivity(i);

    }

    /**
     * 显示Toast
     *
     * @param id 要显示的消息
     */
    private void showToast(int id) {

        // Toasts on this screen last one second and appear at the bottom.
        MessageToast.ToastBuilder builder = new MessageToast.ToastBuilder(activity);
        builder.setMessage(id);
        builder.setDuration(1000L);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    /**
     * 转换返回的值
     *
     * @param position 当前值
     */
    private String translateValue(String position) {
        // A value with no mapping comes back unchanged, so its raw text is shown as it is.
        String showTxt = position;
        // Exact matches are tried first. The default branch repeats the mapping with contains, so
        // values with trailing characters such as "1MIN\r" still resolve. Those checks run in
        // order, so the minute values are tried before "OFF".
        switch (position) {
            case "OFF":
                showTxt = activity.getResources().getString(R.string.settings_off);
                break;
            case "1MIN":
                showTxt = activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
                showTxt = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
                showTxt = activity.getResources().getString(R.string.settings_minute_5);
                break;
            // LEVEL0/2/4 and Low/Middle/High map to the same three level strings. This one method
            // therefore serves volume, G-sensor and the other leveled settings.
            case "LEVEL0":
            case "Low":
                showTxt = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "LEVEL2":
            case "Middle":
                showTxt = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "LEVEL4":
            case "High":
                showTxt = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "Beep":
                showTxt = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                showTxt = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "English":
                showTxt = activity.getResources().getString(R.string.settings_language_english);
                break;
            default:
                if (position.contains("1MIN")) {
                    showTxt = activity.getResources().getString(R.string.settings_minute_1);
                } else if (position.contains("3MIN")) {
                    showTxt = activity.getResources().getString(R.string.settings_minute_3);
                } else if (position.contains("5MIN")) {
                    showTxt = activity.getResources().getString(R.string.settings_minute_5);
                } else if (position.contains("OFF")) {
                    showTxt = activity.getResources().getString(R.string.settings_off);
                } else if (position.contains("LEVEL0") || position.contains("Low")) {
                    showTxt = activity.getResources().getString(R.string.settings_audio_low);
                } else if (position.contains("LEVEL2") || position.contains("Middle")) {
                    showTxt = activity.getResources().getString(R.string.settings_audio_mid);
                } else if (position.contains("LEVEL4") || position.contains("High")) {
                    showTxt = activity.getResources().getString(R.string.settings_audio_high);
                } else if (position.contains("Beep")) {
                    showTxt = activity.getResources().getString(R.string.settings_e_dog_beep);
                } else if (position.contains("Voice")) {
                    showTxt = activity.getResources().getString(R.string.settings_e_dog_voice);
                }
                break;
        }
        return showTxt;
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every row and switch bound by the @BindView fields above.
        return R.layout.fragment_new_m_star_settings;
    }

}
