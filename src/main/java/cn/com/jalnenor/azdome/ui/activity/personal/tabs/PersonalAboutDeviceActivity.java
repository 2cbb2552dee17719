/*
 * Shows the about screen: a fixed title, the device model and the camera's software version, with
 * a back button that closes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.widget.TextView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.library.base.activity.BaseCompatActivity;

/** The connected camera's model and firmware version, as the connection read them. */
public class PersonalAboutDeviceActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    /**
     * Values are copied into the labels once, when the screen starts, so later changes to
     * AppConstants show only on the next opening.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.base_text)).setText(R.string.dash_about);
        ((TextView) findViewById(R.id.hi_about_model)).setText(AppConstants.deviceModel);
        ((TextView) findViewById(R.id.hi_about_softversion)).setText(AppConstants.CameraInfo.softVersion);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
