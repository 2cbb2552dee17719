package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.camera.hisi.cgi.CgiUtils;
import app.base.tools.ToastUtil;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import common.modules.app.camera.model.nova.WifiInfoHolder;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tv_hi_wifi_name)
    TextView tvWiFi;

    /**
     * Fixed start of the new SSID, the app Wi-Fi name plus "_". It is shown in tvWiFi instead of
     * being edited, is put in front of the user's text on submit, and counts toward the
     * 22-character total.
     */
    private String ssidPrefix;

    /**
     * Set in initData and read again in onClick; only "ssidactivity" and "passwordactivity" pick a
     * mode, and any other value shows neither counter nor sends anything.
     */
    private String settingType;

    /**
     * Runs CgiUtils.send off the main thread; cgiHandler is bound to this thread's looper.
     */
    private HandlerThread cgiThread;
    private Handler cgiHandler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        cgiThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper, which waits for the looper to exist.
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);

                ssidPrefix = AppConstants.wifiName + "_";
                tvWiFi.setText(ssidPrefix);
                // replace removes every occurrence of the app name, not only a leading one. With a
                // hypothetical name "CAM" and stored SSID "CAM_1234", this gives "_1234", and the
                // check below trims it to "1234".
                String tempSSID = WifiInfoHolder.wifiConfig.getWifissid().replace(AppConstants.wifiName, "");

                // Guards substring against an SSID that was exactly the app name and is now empty.
                String firstChar = tempSSID.isEmpty() ? "" : tempSSID.substring(0, 1);
                if ("_".equals(firstChar) || "-".equals(firstChar)) {
                    // 去掉前缀后剩下的分隔符 _ 或 -
                    tempSSID = tempSSID.substring(1);
                }
                ssid_edit.setText(tempSSID);
                // The counter shows the full SSID length. Prefix "CAM_" (4) plus "1234" (4) shows
                // "8/22".
                int textLen = ssidPrefix.length() + tempSSID.length();
                ssid_edit_text.setText(textLen + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int textLength = s.length() + ssidPrefix.length();
                        ssid_edit_text.setText(textLength + "/22");

                        // The user part may be at most 22 minus the prefix length, so 18
                        // characters with a 4-character prefix. Going over only recolours the
                        // counter and does not block typing.
                        int maxLength = 22 - ssidPrefix.length();
                        if (s.length() > (maxLength)) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int textLength = s.length();
                        ssid_text_pass.setText(textLength + "/12");
                        // Past 12 characters the counter is recoloured as a warning. Submitting
                        // still only needs 8 or more characters.
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int textLength = s.length();
                        // Same 12-character counter as the first password field, for the
                        // confirmation field.
                        ssid_text_renew.setText(textLength + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    /**
     * Shared exit path after a change is sent. It stops WiFiMonitorService, dismisses the loading
     * dialog, toasts the given text and opens MainActivity without finishing this activity.
     */
    private void returnToMain(String toastText) {
        KeyboardUtils.hideSoftInput(this);

        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismiss(); //关闭加载框
        ToastUtil.showShort(toastText);
        startActivity(new Intent(this, MainActivity.class));
    }

    /***
     * 用户修改WiFiSSID完毕，跳回MainActivity并提示用户
     */
    private void exitAfterSsidChange() {
        String state = getResources().getString(R.string.connect_wifi_name);
        returnToMain(state);
    }

    /**
     * 用户修改WiFi密码完毕，跳回MainActivity并提示用户
     */
    private void exitAfterPasswordChange() {
        String toastText = getResources().getString(R.string.connect_wifi_pass);
        returnToMain(toastText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ssid_back) {
            // Back leaves without sending anything to the camera.
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else if (id == R.id.ssid_settings) {
            switch (settingType) {
                case "ssidactivity":
                    // The editable part needs at least 3 characters. Shorter input shows an error
                    // on the field instead of sending.
                    if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                        String newSSID = ssidPrefix + ssid_edit.getText();
                        // Each parameter is appended with a leading "&-", so the query reads
                        // "/setwifi.cgi?&-wifissid=...&-wifikey=...&-wifichannel=...".
                        StringBuilder cgiSB = new StringBuilder("/setwifi.cgi?");
                        if (ssid_edit.getText() != null) {
                            // Uri.encode percent-escapes spaces and reserved characters so the
                            // SSID cannot split the query.
                            cgiSB.append("&-wifissid=").append(Uri.encode(newSSID));
                        }
                        // The stored password and channel are sent along with the new SSID. Either
                        // one is left out when it is null.
                        if (WifiInfoHolder.wifiConfig.getWifiPassword() != null) {
                            cgiSB.append("&-wifikey=").append(Uri.encode(WifiInfoHolder.wifiConfig.getWifiPassword()));
                        }
                        if (WifiInfoHolder.wifiConfig.getWifichannel() != null) {
                            cgiSB.append("&-wifichannel=").append(WifiInfoHolder.wifiConfig.getWifichannel());
                        }
                        // The send is queued on cgiThread. onClick already runs on the UI thread,
                        // so runOnUiThread runs the exit at once without waiting for the request's
                        // result.
                        cgiHandler.post(() -> CgiUtils.send(cgiSB.toString(), "192.168.0.1"));
                        runOnUiThread(this::exitAfterSsidChange);
                    } else {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty));
                    }
                    break;
                case "passwordactivity":
                    // Both password fields need 8 or more characters. Otherwise the error goes on
                    // the first field.
                    if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null
                            && ssid_edit_pass.getText().length() >= 8
                            && ssid_edit_renew.getText().length() >= 8) {
                        // Texts are compared as Strings because Editable does not compare by
                        // content.
                        if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        } else {
                            // Same query shape as the SSID case, with the stored SSID and channel
                            // and the new key.
                            StringBuilder cgiSB = new StringBuilder("/setwifi.cgi?");
                            if (WifiInfoHolder.wifiConfig.getWifissid() != null) {
                                cgiSB.append("&-wifissid=").append(Uri.encode(WifiInfoHolder.wifiConfig.getWifissid()));
                            }
                            if (ssid_edit_pass.getText() != null) {
                                cgiSB.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                            }
                            if (WifiInfoHolder.wifiConfig.getWifichannel() != null) {
                                cgiSB.append("&-wifichannel=").append(WifiInfoHolder.wifiConfig.getWifichannel());
                            }
                            cgiHandler.post(() -> CgiUtils.send(cgiSB.toString(), "192.168.0.1"));
                            runOnUiThread(this::exitAfterPasswordChange);
                        }
                    } else {
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
                    }
                    break;
            }
        }
    }
}
