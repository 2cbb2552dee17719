/*
 * Turns one settings change from the UI into one request to the camera and reports the outcome
 * with a toast. applySetting passes a setting id, a chosen value and a switch state to
 * dispatchSetting, which maps the id to a config key and picks one of five senders. sendSetting
 * and sendSettingWithTips use setHisConfig; sendNormSetting and sendGroupSetting use
 * updateHisConfig with the "NORM_REC" group; setWorkMode uses setHisWorkMode. Each sender treats a
 * reply containing "Success" as accepted, shows a short error toast for any other reply, and shows
 * a long error toast when the request fails.
 */
package app.calverel.setting;

import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;

public class DashSettingPresenter {
    /**
     * A single CameraRequester per presenter instance, reused by every sender below.
     */
    private CameraRequester api = new CameraRequester();

    /**
     * Sets one top-level key through setHisConfig. The reply test is a case-sensitive substring
     * match, so "Result: Success" counts as accepted but "success" does not.
     */
    private void sendSetting(String type, String value) {
        api.setHisConfig(type, value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                // Toast text is loaded from the application resources each time, so it follows the
                // current locale.
                if (s.contains("Success")) {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                // A failed request shows the same error text as a rejected reply, but as a long
                // toast.
                ToastUtil.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Updates a key inside a named group through updateHisConfig; reply and failure handling match
     * sendSetting.
     */
    private void sendNormSetting(String group, String type, String value) {
        api.updateHisConfig(group, type, value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                if (s.contains("Success")) {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Identical call and handlers to sendNormSetting. dispatchSetting routes MEDIAMODE,
     * ENC_PAYLOAD_TYPE, MD_SENSITIVITY, BACK_REC and SpeedOSD through this one.
     */
    private void sendGroupSetting(String group, String type, String value) {
        api.updateHisConfig(group, type, value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                if (s.contains("Success")) {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Calls setHisWorkMode with the one work mode and judges the reply with the same "Success" test.
     */
    private void setWorkMode(String workMode) {
        api.setHisWorkMode(workMode, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                if (s.contains("Success")) {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Same setHisConfig call as sendSetting; only the success toast differs. On an accepted reply
     * it may show setting_e_dog_tips instead of the normal text, depending on the device model and
     * the value.
     */
    private void sendSettingWithTips(String type, String value) {
        api.setHisConfig(type, value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                if (s.contains("Success")) {
                    // Both tests must hold for the inner choice: deviceModel must contain
                    // "LS01-TRCH7" and the value must be "BEEP", "VOICE" or "OFF". For that model,
                    // "VOICE" shows the tips text and "OFF" the normal text. Any other value, such
                    // as "1", or any other model, shows the normal text.
                    if (AppConstants.deviceModel.contains("LS01-TRCH7") && (value.equals("BEEP") || value.equals("VOICE") || value.equals("OFF"))) {
                        if (!value.equals("OFF")) {
                            ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.setting_e_dog_tips));
                        } else {
                            ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                        }
                    } else {
                        ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                    }
                } else {
                    // A reply without "Success" shows the error text whatever the model or value.
                    ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLong(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Each matched case sends exactly one request. An id with no case falls through the switch, so
     * nothing is sent and no toast appears.
     */
    private void dispatchSetting(int settingId, int viewId, String value, boolean settingOpen) {
        switch (settingId) {
            case 1001:
                // Only the value is passed; settingOpen is ignored for this id.
                setWorkMode(value);
                break;
            case 1002:
                // List-choice ids pass the selected value through unchanged as the value.
                sendGroupSetting("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                sendGroupSetting("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            case 1004:
                // Switch-type ids turn settingOpen into a fixed value, so the value argument is
                // not used for them.
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "LDC", "ON");
                } else {
                    sendNormSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case 1005:
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "WDR", "ON");
                } else {
                    sendNormSetting("NORM_REC", "WDR", "OFF");
                }
                break;
            case 1006:
                // OSD encodes the switch as "1"/"0", unlike LDC and WDR just above, which send
                // "ON"/"OFF".
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "OSD", "1");
                } else {
                    sendNormSetting("NORM_REC", "OSD", "0");
                }
                break;
            case 1007:
                // Top-level choice keys go through sendSettingWithTips. On an LS01-TRCH7 model,
                // any of them whose value is "BEEP" or "VOICE" gets the tips toast on success.
                sendSettingWithTips("ANTI_FLICKER", value);
                break;
            case 1013:
                sendSettingWithTips("GSR_SENSITIVITY", value);
                break;
            case 1014:
                // On these models GSR_PARKING is sent as a "1"/"0" switch from settingOpen; on
                // every other model the chosen value is sent, with the tips check on success.
                if (AppConstants.deviceModel.contains("HIS83-ZX") || AppConstants.deviceModel.contains("Z320-Y100") || AppConstants.deviceModel.startsWith("LS01-BN03")) {
                    if (settingOpen) {
                        sendSetting("GSR_PARKING", "1");
                    } else {
                        sendSetting("GSR_PARKING", "0");
                    }
                } else {
                    sendSettingWithTips("GSR_PARKING", value);
                }
                break;
            case 1015:
                // MD_SENSITIVITY is a grouped key, so it is updated inside "NORM_REC" rather than
                // set at top level.
                sendGroupSetting("NORM_REC", "MD_SENSITIVITY", value);
                break;
            case 1016:
                sendSettingWithTips("REC_TYPE", value);
                break;
            case 1017:
                sendSettingWithTips("LAPSE_INTERVAL", value);
                break;
            case 1018:
                sendSettingWithTips("REC_SPLIT_TIME", value);
                break;
            // Case order has no effect on dispatch. Ids 1034 to 1038 each map to a distinct key,
            // and each sends "1" or "0" from settingOpen.
            case 1037:
                if (settingOpen) {
                    // BACK_REC is sent through sendGroupSetting, while the OSD switches below use
                    // sendNormSetting; both issue the same updateHisConfig call.
                    sendGroupSetting("NORM_REC", "BACK_REC", "1");
                } else {
                    sendGroupSetting("NORM_REC", "BACK_REC", "0");
                }
                break;
            case 1036:
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "StringOSD", "1");
                } else {
                    sendNormSetting("NORM_REC", "StringOSD", "0");
                }
                break;
            case 1035:
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "BitmapOSD", "1");
                } else {
                    sendNormSetting("NORM_REC", "BitmapOSD", "0");
                }
                break;
            case 1034:
                if (settingOpen) {
                    sendNormSetting("NORM_REC", "TimeOSD", "1");
                } else {
                    sendNormSetting("NORM_REC", "TimeOSD", "0");
                }
                break;
            case 1038:
                if (settingOpen) {
                    sendGroupSetting("NORM_REC", "SpeedOSD", "1");
                } else {
                    sendGroupSetting("NORM_REC", "SpeedOSD", "0");
                }
                break;
            case 1019:
                sendSettingWithTips("USB_MODE", value);
                break;
            case 1020:
                sendSettingWithTips("SPEED_UNITS", value);
                break;
            case 1056:
                if (settingOpen) {
                    // MIRROR and the other top-level switches below use plain sendSetting, so they
                    // never show the tips text.
                    sendSetting("MIRROR", "1");
                } else {
                    sendSetting("MIRROR", "0");
                }
                break;
            case 1021:
                sendSettingWithTips("SCREEN_DORMANT", value);
                break;
            case 1022:
                sendSettingWithTips("SYS_DORMANT", value);
                break;
            case 1025:
                // LANGUAGE and TIME_ZONE pass the selected value unchanged to setHisConfig.
                sendSettingWithTips("LANGUAGE", value);
                break;
            case 1024:
                sendSettingWithTips("TIME_ZONE", value);
                break;
            case 1012:
                if (settingOpen) {
                    sendSetting("BOOTSOUND", "1");
                } else {
                    sendSetting("BOOTSOUND", "0");
                }
                break;
            case 1011:
                if (settingOpen) {
                    sendSetting("KEYTONE", "1");
                } else {
                    sendSetting("KEYTONE", "0");
                }
                break;
            case 1010:
                sendSettingWithTips("VOLUME", value);
                break;
            case 1008:
                if (settingOpen) {
                    // PreviewPIP keeps its mixed-case key exactly as the request sends it.
                    sendSetting("PreviewPIP", "1");
                } else {
                    sendSetting("PreviewPIP", "0");
                }
                break;
            case 1009:
                if (settingOpen) {
                    sendSetting("AUDIO", "1");
                } else {
                    sendSetting("AUDIO", "0");
                }
                break;
            case 1039:
                if (settingOpen) {
                    sendSetting("EDGSOUND", "1");
                } else {
                    sendSetting("EDGSOUND", "0");
                }
                break;
            case 1081:
                if (settingOpen) {
                    // WAIT_CHARGING is a top-level "1"/"0" switch, like MIRROR.
                    sendSetting("WAIT_CHARGING", "1");
                } else {
                    sendSetting("WAIT_CHARGING", "0");
                }
                break;
            case 1077:
                sendSettingWithTips("TIME_FORMAT", value);
                break;
            case 1076:
                sendSettingWithTips("DATE_FORMAT", value);
                break;
            case 1042:
                if (settingOpen) {
                    sendSetting("GPSOSD", "1");
                } else {
                    sendSetting("GPSOSD", "0");
                }
                break;
            case 1072:
                // PARKING_MODE and PARKING_TIME are separate keys under separate ids, 1072 and
                // 1046.
                sendSettingWithTips("PARKING_MODE", value);
                break;
            case 1046:
                sendSettingWithTips("PARKING_TIME", value);
                break;
            case 1043:
                if (settingOpen) {
                    sendSetting("CARNUMOSD", "1");
                } else {
                    sendSetting("CARNUMOSD", "0");
                }
                break;
            case 1073:
                if (settingOpen) {
                    sendSetting("WIFI_AUTO_OPEN", "1");
                } else {
                    sendSetting("WIFI_AUTO_OPEN", "0");
                }
                break;
            case 1075:
                if (settingOpen) {
                    sendSetting("LIVE_SPEED", "1");
                } else {
                    sendSetting("LIVE_SPEED", "0");
                }
                break;
            case 1078:
                sendSettingWithTips("DELAYED_SHUTDOWN", value);
                break;
            case 1079:
                sendSettingWithTips("SCREEN_SAVER", value);
                break;
            case 1080:
                // OVERLAY_ICONS is the last mapped id; any id beyond these cases sends nothing.
                sendSettingWithTips("OVERLAY_ICONS", value);
                break;
        }
    }

    public void applySetting(int settingId, int viewId, String value, boolean settingOpen) {
        // Arguments are forwarded unchanged. The outcome reaches the user only through the toasts
        // shown in the sender handlers, and nothing is returned to the caller.
        dispatchSetting(settingId, viewId, value, settingOpen);
    }

}
