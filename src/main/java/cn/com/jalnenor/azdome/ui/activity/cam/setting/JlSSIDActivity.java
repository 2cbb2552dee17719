/*
 * Opened with the arg_key_hi_setting extra: "ssidactivity" shows the name row, and any other value
 * shows the password rows. Both modes prefill the name from WifiInfoHolder. save validates only
 * the field being edited, then sends the pair to DeviceManager.setWifi, keeping the other half
 * from WifiInfoHolder. A result of 1 stops WiFiMonitorService, shows a toast and opens
 * MainActivity; any other result shows an error toast.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.base.tools.ToastUtil;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import common.modules.app.camera.model.nova.WifiInfoHolder;

/**
 * The Jieli camera's Wi-Fi name ("ssidactivity", 2 to 22 characters) or password
 * ("passwordactivity", typed twice alike with at least 8 characters): saving sends both to the
 * camera, then the phone connects again from home.
 */
public class JlSSIDActivity extends BaseCompatActivity {
    private EditText name;
    private EditText password;
    private EditText again;
    /**
     * This field decides both which rows are visible and which checks save runs.
     */
    private boolean editsName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        editsName = "ssidactivity".equals(getIntent().getStringExtra("arg_key_hi_setting"));
        name = findViewById(R.id.ssid_edit);
        password = findViewById(R.id.ssid_edit_pass);
        again = findViewById(R.id.ssid_edit_renew);
        findViewById(R.id.ssid_relat).setVisibility(editsName ? View.VISIBLE : View.GONE);
        findViewById(R.id.ssid_pass_relat).setVisibility(editsName ? View.GONE : View.VISIBLE);
        // Prefilling the name also matters in password mode: the name row is hidden, yet its text
        // is still what save sends as the name.
        name.setText(WifiInfoHolder.wifiConfig.getWifissid());
        findViewById(R.id.ssid_back).setOnClickListener(v -> finish());
        findViewById(R.id.ssid_settings).setOnClickListener(v -> save());
    }

    private void save() {
        KeyboardUtils.hideSoftInput(this);
        // In name mode the password sent is the stored one, so only the name changes.
        String pass = editsName ? WifiInfoHolder.wifiConfig.getWifiPassword() : password.getText().toString();
        // Name length bounds: 1 character gets the empty message, 23 gets the length message, and
        // 2 to 22 pass.
        if (editsName && (name.length() < 2 || name.length() > 22)) {
            name.setError(getString(name.length() < 2 ? R.string.hi_dash_setting_cannot_be_empty : R.string.hi_dash_setting_wifi_length));
            return;
        }
        // For example, "abc1234" has 7 characters and fails here, and the error shows on the first
        // password field even when the short one is the repeat.
        if (!editsName && (pass.length() < 8 || again.length() < 8)) {
            password.setError(getString(R.string.hi_dash_setting_cannot_be_empty_));
            return;
        }
        if (!editsName && !pass.equals(again.getText().toString())) {
            again.setError(getString(R.string.hi_dash_setting_repeat_password));
            return;
        }
        // The callback reports success only as result 1.
        DeviceManager.getInstance().setWifi(name.getText().toString(), pass, result -> {
            if (result != 1) {
                ToastUtil.showShortRes(R.string.dash_setting_error);
                return;
            }
            // Stopping the monitor first keeps its receiver from answering the coming Wi-Fi drop
            // with its own toast and trip home.
            stopService(new Intent(this, WiFiMonitorService.class));
            ToastUtil.showShortRes(editsName ? R.string.connect_wifi_name : R.string.connect_wifi_pass);
            openActivity(MainActivity.class);
        });
    }
}
