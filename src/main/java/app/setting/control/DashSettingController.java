/*
 * Turns one edited dashcam setting into a command to the device. submitSetting stores the
 * connector, then applySetting switches on the refType string. Each case either calls a setter on
 * the DeviceManager singleton or builds a generic PUT command through sendSettingCmd. Every case
 * passes a callback that shows the success toast when the device answers 1 and the error toast
 * otherwise. List settings read the option at position from optionsList, and toggle settings turn
 * isDataChecked into "1" or "0". sendSettingCmd uses the connector that submitSetting saved, so
 * submitSetting has to run first.
 */
package app.setting.control;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import app.base.tools.ToastUtil;

import app.net.http.CameraRequester;

import app.storage.FileUtils;

import lib.device.wifi.control.client.DeviceConnector;
import lib.device.wifi.control.client.event.callback.CommandCallback;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.util.List;

public class DashSettingController {
    /**
     * Scratch value for toggle cases, holding "1" or "0". Every case that reads it assigns it just
     * before, so nothing carries over between calls.
     */
    private String stateValue;
    /**
     * Saved by submitSetting and dereferenced in sendSettingCmd. A direct public call to
     * sendSettingCmd before any submitSetting finds this field null.
     */
    private DeviceConnector deviceManager;

    public DashSettingController() {
        new CameraRequester();
    }

    /**
     * Entry point for one setting change. position must be a valid index into optionsList for the
     * list-type cases, and isDataChecked is read only by the toggle cases.
     */
    public void submitSetting(
            List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList,
            String refType, int position, String dataValue, boolean isDataChecked,
            DeviceConnector deviceManager, Context context
    ) {
        // Has to happen before applySetting, because every sendSettingCmd path sends through this
        // field.
        this.deviceManager = deviceManager;
        applySetting(optionsList, refType, position, dataValue, isDataChecked);
    }

    private void applySetting(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsList, String refType, int position, String dataValue, boolean isDataChecked) {
        // Switching on a String throws NullPointerException when refType is null. A refType that
        // matches no case sends nothing and shows no toast.
        switch (refType) {
            case "VIDEO_PARAM":
                // The looked-up resolution is only logged. The command takes width and height from
                // the option's W and H instead. For example, position 2 logs 1920 and 1080.
                int[] resolution = FileUtils.indexToResolution(position);
                // Format and rate are read back from the app's current device settings, so only
                // the resolution changes in the command.
                int frontFormat = CalveRelApplication.getDeviceSettingInfo().getFrontFormat();
                int frontRate = CalveRelApplication.getDeviceSettingInfo().getFrontRate();
                Log.d("ltnq", "分辨率" + resolution[0] + " ; " + resolution[1] + " ; " + frontFormat + " ; " + frontRate);
                // getW and getH are parsed with Integer.parseInt, so a non-numeric string throws
                // NumberFormatException before anything is sent.
                DeviceManager.getInstance().setResolution(Integer.parseInt(optionsList.get(position).getW()), Integer.parseInt(optionsList.get(position).getH()), frontFormat, frontRate, new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        // The Integer result is unboxed for this comparison. 1 means the device
                        // accepted the change, and any other value gets the error toast.
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            // Generic PUT whose topic is refType itself, with the single param "rder" set to the
            // option's index string, sent unparsed.
            case "VIDEO_RDER":
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "rder", optionsList.get(position).getIndex());
                break;
            // Same PUT pattern, with key "cyc" and the chosen option's index string. For example,
            // index "2" gives params {cyc=2}.
            case "VIDEO_LOOP":
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "cyc", optionsList.get(position).getIndex());
                break;
            // Same PUT pattern, with key "exp" and the chosen option's index string.
            case "VIDEO_EXP":
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "exp", optionsList.get(position).getIndex());
                break;
            // Same PUT pattern, with key "res" and the option's index.
            case "PHOTO_RESO":
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "res", optionsList.get(position).getIndex());
                break;
            case "VIDEO_SYNC":
                // Toggles go over the PUT path as strings, because the params map holds only
                // String values.
                if (isDataChecked) {
                    stateValue = "1";
                } else {
                    stateValue = "0";
                }
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "statesync", stateValue);
                break;
            // Toggle sent as key "rear", with "1" for checked and "0" for unchecked.
            case "VIDEO_REAR_MIRROR":
                if (isDataChecked) {
                    stateValue = "1";
                } else {
                    stateValue = "0";
                }
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "rear", stateValue);
                break;
            // Toggle sent as key "edog", with "1" or "0".
            case "VIDEO_EDOG":
                if (isDataChecked) {
                    stateValue = "1";
                } else {
                    stateValue = "0";
                }
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "edog", stateValue);
                break;
            // Toggle sent as key "kvo", with "1" or "0".
            case "KEY_VOICE":
                if (isDataChecked) {
                    stateValue = "1";
                } else {
                    stateValue = "0";
                }
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "kvo", stateValue);
                break;
            // List setting sent as key "fre", with the option's index string.
            case "LIGHT_FRE":
                sendSettingCmd(new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "fre", optionsList.get(position).getIndex());
                break;
            case "GRA_SEN":
                // This setter takes an int, so the index string is parsed here and throws
                // NumberFormatException if it is not numeric.
                DeviceManager.getInstance().setGravitySensor(Integer.parseInt(optionsList.get(position).getIndex()), new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "VIDEO_MIC":
                // Goes through the DeviceManager setter with the raw boolean, so stateValue is not
                // involved.
                DeviceManager.getInstance().setMic(isDataChecked, new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            case "VIDEO_PAR_CAR":
                // The boolean becomes "1" or "0" and is then parsed back to the int 1 or 0 that
                // setParkingCar takes.
                if (isDataChecked) {
                    stateValue = "1";
                } else {
                    stateValue = "0";
                }
                DeviceManager.getInstance().setParkingCar(Integer.parseInt(stateValue), new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            // List setting sent as key "pro", with the option's index string.
            case "SCREEN_PRO":
                sendSettingCmd(new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "pro", optionsList.get(position).getIndex());
                break;
            case "VIDEO_DATE":
                // Passes the checked state straight to the DeviceManager setter as a boolean.
                DeviceManager.getInstance().setVideoDate(isDataChecked, new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
            // Timezone is sent as the option's index string under key "timezone", not as a parsed
            // number.
            case "VIDEO_TIMEZONE":
                sendSettingCmd(new CommandCallback() {
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                }, refType, "timezone", optionsList.get(position).getIndex());
                break;
            case "LANGUAGE":
                // Language goes through its own setter, with the option index parsed to an int.
                DeviceManager.getInstance().setLanguage(Integer.parseInt(optionsList.get(position).getIndex()), new CommandCallback(){
                    @Override
                    public void onResponse(Integer result) {
                        if (result != 1) {
                            ToastUtil.showShortRes(R.string.dash_setting_error);
                        } else {
                            ToastUtil.showShortRes(R.string.dash_setting_toast);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a PUT command whose topic is settingType and whose params hold exactly one entry, key
     * to value. For example, ("VIDEO_LOOP", "cyc", "2") gives topic VIDEO_LOOP with params
     * {cyc=2}. The method returns at once, and the outcome arrives only through responseCallback.
     */
    public void sendSettingCmd(CommandCallback responseCallback, String settingType, String key, String value) {
        SettingCmd settingCmd = new SettingCmd();
        settingCmd.setTopic(settingType);
        settingCmd.setOperation("PUT");
        // A fresh map per call, so two commands never share params.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put(key, value);
        settingCmd.setParams(map);
        deviceManager.sendCommand(settingCmd, responseCallback);
    }
}
