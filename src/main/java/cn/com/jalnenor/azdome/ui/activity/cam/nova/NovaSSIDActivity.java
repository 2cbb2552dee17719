/*
 * Edits the camera's Wi-Fi name or password, depending on the mode string passed in the intent
 * extra "arg_key_nova_setting_picture" ("ssidactivity" or "passwordactivity"). initView reads that
 * mode, shows the matching panel, pre-fills the name from WifiInfoHolder.wifiConfig and attaches
 * watchers that show live character counts. The save button in onClick checks the input again
 * under the same mode and sends one request through the shared CameraRequester. On success,
 * waitForConnectAndExit sends a second request, and either outcome of that request leads to
 * exitAfterSave. exitAfterSave stops two services, dismisses the loading dialog, shows a toast and
 * opens MainActivity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import common.modules.app.camera.model.nova.WifiInfoHolder;
import app.base.tools.ToastUtil;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_nova_wifi_name)
    TextView tvWiFi;
    @BindView(R.id.tv_title_nova_ssid)
    TextView tvTitle;

    /**
     * One requester serves both the save request and the follow-up request in
     * waitForConnectAndExit.
     */
    private CameraRequester commander =  new CameraRequester();
    /**
     * Set once in initView and switched on again in onClick, so a click relies on initView having
     * run. A value other than the two handled strings leaves both panels untouched and makes save
     * do nothing.
     */
    private String settingMode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The Wi-Fi name label is hidden in both modes.
        tvWiFi.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null){
            settingMode = intent.getStringExtra("arg_key_nova_setting_picture");
        }
        switch (settingMode) {

            case "ssidactivity":
                tvTitle.setText(R.string.settings_wifi_name);

                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // This value comes from the shared holder that NovaWifiActivity fills when the
                // camera answers, so it reflects whatever was stored when this screen opened.
                String ssid_wifi = WifiInfoHolder.wifiConfig.getWifissid();


                // Only the first character is checked and only one character is removed: "_Cam1"
                // becomes "Cam1", but "__Cam" becomes "_Cam".
                if ("_".equals(ssid_wifi.substring(0,1)) || "-".equals(ssid_wifi.substring(0,1))) {
                    ssid_wifi = ssid_wifi.substring(1);
                }
                ssid_edit.setText(ssid_wifi);

                int len = ssid_wifi.length();

                // The initial counter is shown before any typing, e.g. "Cam1" gives "4/22".
                ssid_edit_text.setText(len + "/" + 22);
                // Above 22 characters the counter takes the ic_editt_bar color, otherwise
                // ic_bg_view. That is the same bound that save rejects, so a highlighted counter
                // means save will refuse.
                if (len  > 22) {
                    ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Recomputed on every edit from the full text, so pasting or deleting
                        // several characters still gives the right count.
                        int len = editable.length();

                        ssid_edit_text.setText(len + "/" + 22);
                        if (editable.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            case "passwordactivity":
                tvTitle.setText(R.string.settings_wifi_pwd);
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The password counter is measured against 12, but it only changes color. The save
                // check enforces only the 8-character minimum.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ssid_text_pass.setText(editable.length() + "/" + 12);
                        if (editable.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                // The confirm field gets its own counter with the same 12-character coloring rule.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ssid_text_renew.setText(editable.length() + "/" + 12);
                        if (editable.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;

        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the base bar with a light-font status bar on the purple title color.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initData() {
        // Both buttons route to onClick below, which dispatches on the view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ssid_back:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            // 保存
            case R.id.ssid_settings:
                // Save dispatches on the mode read in initView.
                switch (settingMode) {

                    case "ssidactivity":
                        // Names shorter than 2 characters get the "cannot be empty" message, so a
                        // 1-character name shows it too.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() < 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty));
                        } else if (ssid_edit.getText().length() > 22) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_wifi_length));
                        }else {
                            // The length checks use the raw text, but the trimmed name is sent: "
                            // a " passes at length 3 and is sent as "a".
                            String wifi_name = ssid_edit.getText().toString();
                            commander.getCamFileListByPath(1,
                                    3003,
                                    wifi_name.trim(),new CallbackObserver<CamListCmdBean>() {
                                        @Override
                                        protected void handleError(Throwable e) {
                                            // On failure only a toast appears, and the screen
                                            // stays open for a retry.
                                            ToastUtils.showShort(R.string.dash_setting_error);
                                        }

                                        @Override
                                        protected void handleResult(CamListCmdBean camWiFiCmdBean) {
                                            // Success hands off to waitForConnectAndExit with the
                                            // name-change toast text.
                                            waitForConnectAndExit(getResources().getString(R.string.connect_wifi_name));
                                        }
                                    });

                        }
                        break;
                // Wi-Fi password
                    case "passwordactivity":
                        // Both fields need at least 8 characters. If either is short, the error is
                        // shown on the first field only.
                        if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_cannot_be_empty_));
                        } else if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())){
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }else {
                            // Unlike the name, the password is sent untrimmed.
                            commander.getCamFileListByPath(1, 3004,
                                    ssid_edit_pass.getText().toString(),new CallbackObserver<CamListCmdBean>() {
                                        @Override
                                        protected void handleError(Throwable e) {
                                            ToastUtils.showShort(R.string.dash_setting_error);
                                        }

                                        @Override
                                        protected void handleResult(CamListCmdBean camWiFiCmdBean) {
                                            waitForConnectAndExit(getResources().getString(R.string.connect_wifi_pass));
                                        }
                                    });
                        }
                        break;

                }
                break;
        }
    }
    // Sends one more request to the camera and exits once it answers
    private void waitForConnectAndExit(final String text) {
        // The camera has already taken the change, so a failed request (its Wi-Fi changed) exits
        // too.
        commander.getCamFileListPage(1, 3018,
                new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleResult(CamListCmdBean camFileListCmdBean) {
                        // text is the toast chosen by the caller, either connect_wifi_name or
                        // connect_wifi_pass.
                        exitAfterSave(text);
                    }
                    @Override
                    protected void handleError(Throwable e) {
                        exitAfterSave(text);
                    }
                });
    }
    /**
     * 退出
     */
    private void exitAfterSave(String text) {
        KeyboardUtils.hideSoftInput(this);
        // Both services are stopped before returning to MainActivity.
        stopService(new Intent(this,WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));

        // The static dismiss is called whether or not a dialog was shown by this screen.
        LoadingDialog.dismiss();
        ToastUtil.showShort(text);
        // This method never calls finish itself, so whether this screen stays on the back stack
        // depends on openActivity in the base class.
        openActivity(MainActivity.class);
    }

}
