/*
 * Shows the camera's Wi-Fi name and password and opens NovaSSIDActivity in name or password mode.
 * When opened, initData sets the title and asks the camera for its Wi-Fi config with command 3029.
 * On a reply, it takes the name from the phone's current connection and the password from the
 * reply, then stores both in WifiInfoHolder.wifiConfig, where NovaSSIDActivity later reads the
 * name. The clickable rows reach onViewClicked through the generated binding.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import common.modules.app.camera.model.nova.WifiInfoHolder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Dash WiFi设置.
 */
public class NovaWifiActivity extends BaseCompatActivity {

    /**
     * Used only for the config request in initData.
     */
    private CameraRequester commander =  new CameraRequester();
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;

    @OnClick({R.id.hi_ssid_set, R.id.hi_password_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            // Wi-Fi name
            case R.id.hi_ssid_set:
                //调整修改wifi名界面
                openSettingPage("ssidactivity");
                break;
            // Wi-Fi password
            case R.id.hi_password_set:
                // The mode strings must match the cases in NovaSSIDActivity exactly, or that
                // screen will show nothing and save will do nothing.
                openSettingPage("passwordactivity");
                break;
        }
    }

    private void openSettingPage(String type) {
        Intent intent = new Intent();
        // The extra key must match the one NovaSSIDActivity reads in initView.
        intent.putExtra("arg_key_nova_setting_picture", type);
        // This screen is not finished here, so closing the edit screen returns to it.
        startActivity(NovaSSIDActivity.class,intent);
    }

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
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initData() {
        //wifi名称
        commander.getCamWifiConfig(1, 3029, new CallbackObserver<CamWiFiCmdBean>() {
            @Override
            protected void handleResult(final CamWiFiCmdBean camWiFiCmdBean) {
                // The name is taken from the phone's connected network, not from the camera reply.
                // This assumes the phone is connected to the camera's access point.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                // Android wraps UTF-8 SSIDs in double quotes, so "\"CamAP\"" is stored as "CamAP".
                WifiInfoHolder.wifiConfig.setWifissid(info.getSSID().replace("\"",""));
                // Only the password comes from the camera reply.
                WifiInfoHolder.wifiConfig.setWifiPassword(camWiFiCmdBean.getPass());

                hi_ssid_get.setText(info.getSSID().replace("\"",""));
                hi_ssid_pass_get.setText(camWiFiCmdBean.getPass());
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

        // The title is set right away, before the reply arrives.
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));
    }

}
