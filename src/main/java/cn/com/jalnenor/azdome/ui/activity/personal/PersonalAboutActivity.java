/*
 * Shows an about screen with the app version, the camera software version and the cache size, and
 * handles its taps. The generated binding routes clicks to onViewClicked. The clear-cache and
 * update taps each open a ConfirmDialog, whose actions are dismiss and either clearCache or
 * openMarket. initData fills the app version and cache size and hides the device row. initView
 * picks the camera version text and shows or hides nova_version from the "NovaAbout" intent extra.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lib.net.cam.util.NetworkUtils;
import lib.util.CacheUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.about.AboutProtocolActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

/**
 * 个人中心－关于
 */

public class PersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.about_device)
    RelativeLayout about_device;

    @BindView(R.id.progress_version)
    TextView p_version;

    @BindView(R.id.progress_cam_version)
    TextView p_cam_version;

    @BindView(R.id.about_clear)
    RelativeLayout about_clear;

    @BindView(R.id.about_clear_size)
    TextView about_clear_size;

    @BindView(R.id.about_privacy_policy)
    RelativeLayout about_privacy_policy;

    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;


    @BindView(R.id.nova_version)
    LinearLayout nova_version;

    @BindView(R.id.about_central)
    LinearLayout about_central;

    /**
     * Shown as the camera version whenever AppConstants.CameraInfo.softVersion is null.
     */
    public String pVersion = "v1.0";

    /**
     * Called through the debouncing listeners set in the view binding. The switch on view id
     * selects the action.
     */
    @OnClick({R.id.about_device,R.id.ijk_back,R.id.about_clear, R.id.about_privacy_policy, R.id.about_upgrade, R.id.about_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_device:
                openActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_clear: {
                    showCleanCacheDialog();
                    break;
                }

            case R.id.about_privacy_policy: {
                Bundle bundle = new Bundle();
                // Passes the int 3 under the key "click" to AboutProtocolActivity.
                bundle.putInt("click", 3);
                openActivityWithBundle(AboutProtocolActivity.class, bundle);
                break;
            }
            case R.id.about_upgrade: {
                showUpdateDialog();
                break;
            }

        }
    }

    private void showUpdateDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.create(this);
        // The last two arguments are the dialog's two actions: dismiss only, or openMarket.
        confirmDialog.showConfirm(confirmDialog, true, 0, R.string.main_check_update, confirmDialog::dismiss, this::openMarket);
    }

    private void showCleanCacheDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.create(this);
        // Same dialog shape as the update prompt, with clearCache as the second action.
        confirmDialog.showConfirm(confirmDialog, true, 0, R.string.main_clean_cache, confirmDialog::dismiss, this::clearCache);
    }

    /**
     * Tries a market: link for this package first. If no installed app resolves it, the same
     * intent is given an https store page for the same package id.
     */
    private void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }
    }


    private void clearCache() {
        // The size is read again after clearing, so the label shows what is left rather than the
        // old value.
        CacheUtils.clear(this);
        String size = CacheUtils.getSize(this);
        about_clear_size.setText(size);
        TipDialog.show(this, R.string.about_cache_done, TipDialog.TYPE.SUCCESS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    @Override
    protected void initData() {
        super.initData();
        // The device row is hidden on every start, so its click case is reached only if the row is
        // shown again.
        about_device.setVisibility(View.GONE);
        String version = NetworkUtils.getVersionName(this);
        p_version.setText(version);

        String cacheSize = CacheUtils.getSize(this);
        about_clear_size.setText(cacheSize);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .statusBarColor(R.color.purple_title)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String version = AppConstants.CameraInfo.softVersion;
        if (version != null) {
            p_cam_version.setText(version);
        }else {
            p_cam_version.setText(pVersion);
        }

        // Without extras, nova_version keeps its layout visibility. With extras but no "NovaAbout"
        // key, getBoolean returns false and the row is hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean about = bundle.getBoolean("NovaAbout");
            if (about){
                nova_version.setVisibility(View.VISIBLE);
            }else {
                nova_version.setVisibility(View.GONE);
            }
        }

        // The privacy row is forced visible whatever its layout default is.
        about_privacy_policy.setVisibility(View.VISIBLE);
    }

}
