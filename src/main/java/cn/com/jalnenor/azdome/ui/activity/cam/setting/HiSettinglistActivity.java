/*
 * Shows one camera setting as a single-choice list, sends the chosen value to the camera, and
 * returns the chosen label to the caller. initData reads the setting key from the launching
 * intent. From it, initData picks a title, a label list, the stored index from
 * AppConstants.CameraInfo and a result code, then fills resolutionBeans with one row per label.
 * Tapping a row stores its position in selectedIndex and maps that position, by setting key and
 * camera model, to a device value sent through CameraRequester; a reply containing "Success"
 * writes the position back into the matching CameraInfo field. The back key or the back button
 * ends the screen, returning the label at selectedIndex as the "value" extra under the chosen
 * result code.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.ui.resolution.ResolutionAdapter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiSettinglistActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * Rows shown by the list. initData adds one bean per entry of settingOptions, in the same
     * order, and flags only the entry whose index equals selectedIndex as selected.
     */
    private ArrayList<ResolutionBean> resolutionBeans = new ArrayList<ResolutionBean>();
    /**
     * One requester serves every write on this screen; each set* helper passes it an anonymous
     * callback that shows a toast and, where it has one, updates a CameraInfo index.
     */
    private CameraRequester cameraApi = new CameraRequester();

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over resolutionBeans, the same list initData fills, so tap
        // positions line up with indexes into settingOptions.
        ResolutionAdapter adapter = new ResolutionAdapter(resolutionBeans);
        rv.setAdapter(adapter);
        adapter.setListener((parent, view, position) -> {
            // selectedIndex moves on every tap, before any request is sent and whatever the camera
            // replies, so leaving the screen returns the tapped label even if the write failed.
            selectedIndex = position;
            // Keys with no case here, such as "picture", only move selectedIndex; nothing is sent
            // to the camera.
            switch (settingKey) {
                case "durationactivity":
                    // For this model prefix the seven positions map to OFF, 1, 2, 3, 5, 10 and 20
                    // minutes. For example, position 4 sends "5MIN" and, on success, stores 4 in
                    // loopRecordIndex.
                    if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                setRecordSplitTime("OFF", position);
                                break;
                            case 1:
                                setRecordSplitTime("1MIN", position);
                                break;
                            case 2:
                                setRecordSplitTime("2MIN", position);
                                break;
                            case 3:
                                setRecordSplitTime("3MIN", position);
                                break;
                            case 4:
                                setRecordSplitTime("5MIN", position);
                                break;
                            case 5:
                                setRecordSplitTime("10MIN", position);
                                break;
                            case 6:
                                setRecordSplitTime("20MIN", position);
                                break;
                        }
                    } else {
                        // Other models get four choices, so position 2 here means "3MIN", not
                        // "2MIN". A position above 3 matches no case and sends nothing.
                        switch (position) {
                            case 0:
                                setRecordSplitTime("OFF", position);
                                break;
                            case 1:
                                setRecordSplitTime("1MIN", position);
                                break;
                            case 2:
                                setRecordSplitTime("3MIN", position);
                                break;
                            case 3:
                                setRecordSplitTime("5MIN", position);
                                break;
                        }
                    }
                    break;
                case "sleepactivity":
                    // Auto sleep offers four choices; the tapped position is stored in
                    // screenDormantIndex only after the camera confirms.
                    switch (position) {
                        case 0:
                            setScreenDormant("OFF", position);
                            break;
                        case 1:
                            setScreenDormant("1MIN", position);
                            break;
                        case 2:
                            setScreenDormant("3MIN", position);
                            break;
                        case 3:
                            setScreenDormant("5MIN", position);
                            break;
                    }
                    break;
                case "monitoractivity":
                    // Parking mode lists levels from HIGH down to OFF, so position 3 turns it off.
                    // On success the same position goes to parkingSensitivityIndex.
                    switch (position) {
                        case 0:
                            setGsrParking("HIGH", position);
                            break;
                        case 1:
                            setGsrParking("MIDDLE", position);
                            break;
                        case 2:
                            setGsrParking("LOW", position);
                            break;
                        case 3:
                            setGsrParking("OFF", position);
                            break;
                    }
                    break;
                case "videoactivtiy":
                    switch (position) {
                        case 0:
                            // encodeType is written before the request, so it changes even when
                            // the camera rejects the payload; setEncodingPayload stores no index
                            // of its own.
                            AppConstants.CameraInfo.encodeType = position;
                            setEncodingPayload("H264");
                            break;
                        case 1:
                            AppConstants.CameraInfo.encodeType = position;
                            setEncodingPayload("H265");
                            break;
                    }
                    break;
                case "reductionactivity":
                    // Both branches write LAPSE_INTERVAL through setSettingValue, which on success
                    // stores the position in lapseIntervalIndex. Only the value strings differ:
                    // frame rates for this model prefix, intervals in seconds for the rest.
                    if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                setSettingValue("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                setSettingValue("LAPSE_INTERVAL", "1fps", position);
                                break;
                            case 2:
                                setSettingValue("LAPSE_INTERVAL", "2fps", position);
                                break;
                            case 3:
                                setSettingValue("LAPSE_INTERVAL", "4fps", position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                setSettingValue("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                setSettingValue("LAPSE_INTERVAL", "1/2S", position);
                                break;
                            case 2:
                                setSettingValue("LAPSE_INTERVAL", "1/5S", position);
                                break;
                            case 3:
                                setSettingValue("LAPSE_INTERVAL", "1S", position);
                                break;
                        }
                    }
                    break;
                case "sensitivity":
                    if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                        // Ten sensitivity steps from OFF up to 90%. Some values carry descriptive
                        // text, such as "50% Med Impact", and are sent exactly as written.
                        switch (position) {
                            case 0:
                                setGsrSensitivity("OFF", position);
                                break;
                            case 1:
                                setGsrSensitivity("10% Low Impact", position);
                                break;
                            case 2:
                                setGsrSensitivity("20%", position);
                                break;
                            case 3:
                                setGsrSensitivity("30%", position);
                                break;
                            case 4:
                                setGsrSensitivity("40%", position);
                                break;
                            case 5:
                                setGsrSensitivity("50% Med Impact", position);
                                break;
                            case 6:
                                setGsrSensitivity("60%", position);
                                break;
                            case 7:
                                setGsrSensitivity("70%", position);
                                break;
                            case 8:
                                setGsrSensitivity("80%", position);
                                break;
                            case 9:
                                setGsrSensitivity("90% High Impact", position);
                                break;
                        }
                    } else {
                        // Other models use four levels, HIGH to OFF, the same values that parking
                        // mode sends, but the result goes to GSR_SENSITIVITY.
                        switch (position) {
                            case 0:
                                setGsrSensitivity("HIGH", position);
                                break;
                            case 1:
                                setGsrSensitivity("MIDDLE", position);
                                break;
                            case 2:
                                setGsrSensitivity("LOW", position);
                                break;
                            case 3:
                                setGsrSensitivity("OFF", position);
                                break;
                        }
                    }
                    break;
                case "resolution":
                    // This branch tests deviceModel while the next one tests netCtrlModel. Position
                    // 0 sends a fixed "2160P30"; any other position sends the list label itself.
                    if (AppConstants.deviceModel.startsWith("KPT")) {
                        if (position == 0) {
                            setMediaMode("2160P30", position);
                        } else {
                            setMediaModeByIndex(position);
                        }
                    } else if (AppConstants.netCtrlModel.startsWith("GS63T-ZX")) {
                        // Five fixed modes in falling resolution; a position above 4 sends
                        // nothing. On success setMediaMode stores the position in resolutionIndex.
                        switch (position) {
                            case 0:
                                setMediaMode("2160P30", position);
                                break;
                            case 1:
                                setMediaMode("1440P30", position);
                                break;
                            case 2:
                                setMediaMode("1296P30", position);
                                break;
                            case 3:
                                setMediaMode("1080P30", position);
                                break;
                            case 4:
                                setMediaMode("720P30", position);
                                break;
                        }
                    } else {
                        // All remaining models send the tapped label as the media mode, so the
                        // resolution string array for that model must hold values the camera
                        // accepts.
                        setMediaModeByIndex(position);
                    }
                    break;
            }
        });
    }

    /**
     * Value of the "arg_key_hi_setting" extra; it picks the title, the list, the stored index and
     * the result code in initData, and the device mapping in the tap listener.
     */
    private String settingKey;
    /**
     * Index into settingOptions of the current choice. It starts from a CameraInfo field, or 0
     * when none applies, and then follows taps.
     */
    private int selectedIndex = 0;
    /**
     * Code returned through setResult: 24 resolution, 25 sensitivity, 26 encoding, 27 sleep, 28
     * parking, 29 time lapse, 30 loop recording. It stays 0 for "picture".
     */
    private int resultCode = 0;
    /**
     * Labels shown in the list and returned on exit; the position of a label is both the tap
     * position and the stored CameraInfo index.
     */
    private List<String> settingOptions;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key hands the current selection back to the caller
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String settingValue;
            // In this case the label is re-read from hi_sensitivity_list_rove_l at the same index.
            // That array must therefore line up entry for entry with hi_sensitivity_list_rove.
            // This check uses deviceModel, while initData uses netCtrlModel.
            if (resultCode == 25 && AppConstants.deviceModel.contains("GS63E-ROVE")) {
                settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
            }
            // selectedIndex must be a valid index into settingOptions; a stored CameraInfo index
            // larger than the current list would throw here.
            settingValue = settingOptions.get(selectedIndex);
            finishWithValue(settingValue, resultCode);
            // finishWithValue has already called finish, so the key event is not handed on to the
            // superclass.
            return false;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent settingKey stays null. The switch below then throws, because a
            // Java switch on a null String raises NullPointerException.
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingKey) {
            case "videoactivtiy":
                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                selectedIndex = AppConstants.CameraInfo.encodeType;
                settingOptions = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                resultCode = 26;
                break;
            case "resolution":
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                selectedIndex = AppConstants.CameraInfo.resolutionIndex;
                resultCode = 24;
                // The first matching branch wins, so the order of the model checks decides the
                // list. Whenever isTypeT picks the T list, selectedIndex is reset to 0 and the
                // stored resolutionIndex is ignored.
                if (AppConstants.netCtrlModel.startsWith("GS63S-ZX") || AppConstants.netCtrlModel.startsWith("GS63S-V380")) {
                    if (AppConstants.isTypeT) {
                        settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                        selectedIndex = 0;
                    } else {
                        settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    }
                } else if (AppConstants.isTypeT) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                    selectedIndex = 0;
                } else if (AppConstants.deviceModel.startsWith("GS63S")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
                } else if (AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));
                } else if (AppConstants.deviceModel.startsWith("KPT")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                } else if (AppConstants.netCtrlModel.startsWith("M06P-ZX")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                } else if (AppConstants.netCtrlModel.startsWith("GS63E-Xblitz")) {
                    // This list comes from an array held in CameraInfo rather than from resources,
                    // so its contents depend on what was stored there earlier.
                    settingOptions = Arrays.asList(AppConstants.CameraInfo.xblitzResolutions);
                } else if (AppConstants.netCtrlModel.startsWith("GS63T-ZX")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
                } else {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                }
                break;
            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                selectedIndex = AppConstants.CameraInfo.parkingSensitivityIndex;
                if (AppConstants.netCtrlModel.startsWith("M06P-ZX")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));
                } else {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                resultCode = 28;
                break;
            case "picture":
                // "picture" sets only the title and list; selectedIndex and resultCode keep their
                // defaults of 0, so the first entry is shown as selected.
                hi_setting_text.setText(getResources().getString(R.string.dash_setting_picture_effect));
                settingOptions = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
            case "durationactivity":
                // The list chosen here must match the tap listener's position mapping for the same
                // model test: seven entries for this prefix and four for the rest.
                if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                } else {
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                selectedIndex = AppConstants.CameraInfo.loopRecordIndex;
                resultCode = 30;
                break;
            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                selectedIndex = AppConstants.CameraInfo.screenDormantIndex;
                settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                resultCode = 27;
                break;
            case "sensitivity":
                // Both branches set the same title, index source and code 25; only the label array
                // differs.
                if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConstants.CameraInfo.gsrSensitivityIndex;
                    resultCode = 25;
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConstants.CameraInfo.gsrSensitivityIndex;
                    resultCode = 25;
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                break;
            case "reductionactivity":
                if (AppConstants.netCtrlModel != null && AppConstants.netCtrlModel.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConstants.CameraInfo.lapseIntervalIndex;
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                    resultCode = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConstants.CameraInfo.lapseIntervalIndex;
                    settingOptions = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                    resultCode = 29;
                }
                break;
        }
        // Runs once after the switch, so settingOptions must be set by then; a key that matches no
        // case leaves it null and the loop throws.
        for (int index = 0; index < settingOptions.size(); index++) {
            resolutionBeans.add(new ResolutionBean(getApplicationContext(), settingOptions.get(index), selectedIndex == index));
        }
        // The on-screen back button follows the same path as the back key, except that it does not
        // re-read the sensitivity labels.
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    /**
     * Puts the label under the extra "value", sets the given result code and closes the screen;
     * the caller reads both.
     */
    private void finishWithValue(String value, int resultCode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("value", value);
        setResult(resultCode, resultIntent);
        finish();
    }

    private void setMediaModeByIndex(int position) {
        // The label itself is the device value; for example, tapping row 3 sends
        // settingOptions.get(3) and, on success, stores 3 in resolutionIndex.
        String selectedResolution = settingOptions.get(position);
        // Media mode is written within the NORM_REC section through updateHisConfig, while the
        // other settings go through setHisConfig with a key alone.
        cameraApi.updateHisConfig("NORM_REC", "MEDIAMODE", selectedResolution, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                // Success is judged by a substring test on the raw reply; any reply without
                // "Success" counts as a failure and leaves the stored index unchanged.
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.resolutionIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * On success this shows a toast and stores nothing; encodeType was already set by the tap
     * listener.
     */
    private void setEncodingPayload(String payloadType) {
        cameraApi.updateHisConfig("NORM_REC", "ENC_PAYLOAD_TYPE", payloadType, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Same write as setMediaModeByIndex, but with a value fixed by the caller instead of the list
     * label; the position is still the one stored on success.
     */
    private void setMediaMode(String mediaMode, int position) {
        cameraApi.updateHisConfig("NORM_REC", "MEDIAMODE", mediaMode, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.resolutionIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Takes any key but on success always stores the position in lapseIntervalIndex; its only
     * caller passes LAPSE_INTERVAL.
     */
    private void setSettingValue(String setting, String value, int position) {
        cameraApi.setHisConfig(setting, value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.lapseIntervalIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Returns the label at selectedIndex with the current result code, the same as the back key.
     */
    private void onBackClicked(View view) {
        String selectedOption = settingOptions.get(selectedIndex);
        finishWithValue(selectedOption, resultCode);
    }

    /**
     * Writes GSR_SENSITIVITY and, on success, stores the index in gsrSensitivityIndex, which
     * initData reads back as the preselected row.
     */
    private void setGsrSensitivity(String value, int index) {
        cameraApi.setHisConfig("GSR_SENSITIVITY", value, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.gsrSensitivityIndex = index;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes SCREEN_DORMANT; a confirmed write stores the position in screenDormantIndex for the
     * next opening of this screen.
     */
    private void setScreenDormant(String duration, int position) {
        cameraApi.setHisConfig("SCREEN_DORMANT", duration, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.screenDormantIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes GSR_PARKING; a confirmed write stores the position in parkingSensitivityIndex.
     */
    private void setGsrParking(String mode, int position) {
        cameraApi.setHisConfig("GSR_PARKING", mode, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.parkingSensitivityIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Writes REC_SPLIT_TIME; a confirmed write stores the position in loopRecordIndex, which
     * initData reads back for the loop recording list.
     */
    private void setRecordSplitTime(String duration, int position) {
        cameraApi.setHisConfig("REC_SPLIT_TIME", duration, new CallbackObserver<String>() {
            @Override
            protected void handleResult(String response) {
                if (response.contains("Success")) {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraInfo.loopRecordIndex = position;
                } else {
                    ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShort(HiSettinglistActivity.this.getResources().getString(R.string.dash_setting_error));
            }
        });
    }
}
