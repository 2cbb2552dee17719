/*
 * Shows the camera's Wi-Fi name and password from WifiInfoHolder.wifiConfig and opens
 * JlSSIDActivity to change either one. Clicks on the back, name and password rows arrive through
 * onViewClicked. The two editing rows start the same activity and differ only in the
 * arg_key_hi_setting extra: ssidactivity or passwordactivity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.tools.PrefsStore;
import common.modules.app.camera.model.nova.WifiInfoHolder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class NewJlWifiActivity extends BaseCompatActivity {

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        new PrefsStore(this,true);
        // Reads the static WifiInfoHolder.wifiConfig. It must be set before this screen opens, or
        // these calls throw NullPointerException.
        hi_ssid_get.setText(WifiInfoHolder.wifiConfig.getWifissid());
        hi_ssid_pass_get.setText(WifiInfoHolder.wifiConfig.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.hi_setting_bean_wifi_settings));
    }


    @OnClick({ R.id.ijk_back, R.id.hi_ssid_set,R.id.hi_password_set})
    public void onViewClicked(View view) {
        // Only the three ids bound in the click annotation reach here; any other id does nothing.
        switch (view.getId()) {

            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
            default:
        }
    }




    /**
     * The target screen reads which field to edit from arg_key_hi_setting. No result is requested,
     * and the name and password shown here are set only in initView.
     */
    private void openSettingPage(String setting) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", setting);
        startActivity(JlSSIDActivity.class, intent);
    }

}
