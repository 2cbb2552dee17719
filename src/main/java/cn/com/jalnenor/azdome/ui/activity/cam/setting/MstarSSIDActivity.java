/*
 * Shows both name and password rows. On start it asks the camera for Net.WIFI_AP.SSID and fills
 * the name from the reply. save checks the fields, then sets the SSID. If a password was typed,
 * CryptoKey is set only after the SSID call succeeds. Success ends in reconnect, and any failed
 * call shows an error toast and stays on the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * The MStar camera's Wi-Fi name and password: the name is read from the camera; saving sends the
 * new name (2 to 22 characters), and the new password when it is typed twice alike with at least
 * 8 characters, then the phone connects again from home.
 */
public class MstarSSIDActivity extends BaseCompatActivity {
    private final CameraRequester camera = new CameraRequester();
    private EditText name;
    private EditText password;
    private EditText again;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        name = findViewById(R.id.ssid_edit);
        password = findViewById(R.id.ssid_edit_pass);
        again = findViewById(R.id.ssid_edit_renew);
        findViewById(R.id.ssid_relat).setVisibility(View.VISIBLE);
        findViewById(R.id.ssid_pass_relat).setVisibility(View.VISIBLE);
        findViewById(R.id.ssid_back).setOnClickListener(v -> finish());
        findViewById(R.id.ssid_settings).setOnClickListener(v -> save());
        // The reply is read as lines of key=value.
        camera.getGatewayValue("get", "Net.WIFI_AP.SSID", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String reply) {
                // Only the line starting with the SSID key is used, trimmed. If no such line
                // exists the field stays empty, and if several match, the last one wins.
                for (String line : reply.split("\n")) {
                    if (line.startsWith("Net.WIFI_AP.SSID=")) {
                        name.setText(line.substring("Net.WIFI_AP.SSID=".length()).trim());
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShortRes(R.string.dash_setting_error);
            }
        });
    }

    private void save() {
        KeyboardUtils.hideSoftInput(this);
        String pass = password.getText().toString();
        // The same name bounds as the Jieli screen: 2 to 22 characters.
        if (name.length() < 2 || name.length() > 22) {
            name.setError(getString(name.length() < 2 ? R.string.hi_dash_setting_cannot_be_empty : R.string.hi_dash_setting_wifi_length));
            return;
        }
        // An empty password skips the length check, meaning "keep the password". A non-empty one
        // needs both fields to be at least 8 characters.
        if (!pass.isEmpty() && (pass.length() < 8 || again.length() < 8)) {
            password.setError(getString(R.string.hi_dash_setting_cannot_be_empty_));
            return;
        }
        // This comparison also runs when the password is empty, so an empty password with text in
        // the repeat field is refused.
        if (!pass.equals(again.getText().toString())) {
            again.setError(getString(R.string.hi_dash_setting_repeat_password));
            return;
        }
        camera.postGatewayValue("set", "Net.WIFI_AP.SSID", name.getText().toString(), new CallbackObserver<String>() {
            @Override
            protected void handleResult(String reply) {
                // With no password typed, the chain stops after the SSID and the toast reports a
                // name change.
                if (pass.isEmpty()) {
                    reconnect(R.string.connect_wifi_name);
                    return;
                }
                // The key is sent only after the SSID call has succeeded, so a failure at this
                // step leaves the new name set with the old password.
                camera.postGatewayValue("set", "Net.WIFI_AP.CryptoKey", pass, new CallbackObserver<String>() {
                    @Override
                    protected void handleResult(String reply) {
                        reconnect(R.string.connect_wifi_pass);
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtil.showShortRes(R.string.dash_setting_error);
                    }
                });
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showShortRes(R.string.dash_setting_error);
            }
        });
    }

    /** The camera's Wi-Fi changes, so the phone connects to it again from home. */
    private void reconnect(int message) {
        // Stopping the monitor before the camera's network changes keeps it from reacting to the
        // drop on its own.
        stopService(new Intent(this, WiFiMonitorService.class));
        ToastUtil.showShortRes(message);
        openActivity(MainActivity.class);
        finish();
    }
}
