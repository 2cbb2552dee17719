/*
 * Shows a camera settings screen and reacts to its four entries. Each time the fragment resumes it
 * asks the camera for all Camera.Menu values and keeps the current resolution and exposure
 * strings. openSettingList passes these to the list activity under a position key. The SSID entry
 * opens its own activity, and the format entry asks for confirmation before sending a format
 * request for SD0 and reporting the outcome in a toast. All camera calls go through one
 * CameraRequester held by the fragment.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.tools.ToastUtil;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

public class MstarSettingsFragment extends BaseCompatFragment {

    /**
     * Latest VideoRes and EV values from the camera; null until the first successful read, and
     * unchanged when a read fails or the reply lacks that line.
     */
    private String videoRes,exposure;

    private CameraRequester client = new CameraRequester();

    /**
     * Parses the reply line by line. A line containing Camera.Menu.VideoRes= has that prefix
     * removed, so Camera.Menu.VideoRes=X leaves X in videoRes, and EV lines fill exposure the same
     * way. Other lines are ignored, and a later matching line overwrites an earlier one.
     */
    private void readMenuSettings() {
        client.getGatewayValue("get", "Camera.Menu.*", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String result) {

                for (String s : result.split("\\n")) {

                    if (s.contains("Camera.Menu.VideoRes=")) {

                        videoRes = s.replace("Camera.Menu.VideoRes=", "");
                    }
                    if (s.contains("Camera.Menu.EV=")) {

                        exposure = s.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // failures keep the previously read values
            }
        });
    }

    /**
     * Shows a wait dialog, sends the format command and closes the confirm dialog at once without
     * waiting for the reply. Either callback dismisses the progress dialog and shows a success or
     * failure toast.
     */
    private void formatSdCard(ConfirmDialog confirmDialog){
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        client.postGatewayValue("set","SD0" , "format", new CallbackObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                TipDialog.dismiss();
                ToastUtil.showLongRes(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleResult(String result) {
                TipDialog.dismiss();
                ToastUtil.showShortRes(R.string.mstar_settings_restart_format_confirm);

            }
        });

        confirmDialog.dismiss();
    }
    private void confirmFormat(){
        // Of the two actions, one just dismisses the dialog; the other hands the same dialog to
        // formatSdCard, which closes it after sending the request.
        ConfirmDialog confirmDialog = ConfirmDialog.create(activity);
        confirmDialog.showConfirm(confirmDialog, false, 0, R.string.settings_f_tf_undone, 0,
                confirmDialog::dismiss,
                ()-> formatSdCard(confirmDialog));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }


    /**
     * Passes the setting name, plus the last value read for resolution or exposure under the
     * position key, which is null if none has been read yet; other names get no position. The
     * slide animation is applied right after starting the activity.
     */
    private void openSettingList(String setting, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", setting);
        if ("resolution".equals(setting)) {
            intent.putExtra("arg_key_mstar_setting_position",videoRes);
        }

        if ("exposure".equals(setting)) {
            intent.putExtra("arg_key_mstar_setting_position",exposure);
        }

        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).statusBarColor(R.color.purple_title).fitsSystemWindows(true).init();
    }

    /**
     * Picks the resolution array by device model. getSSID wraps a plain-text network name in
     * double quotes, hence the stripping.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String[] resolutionList = null;
        if ("BL980WiFi".equals(AppConstants.deviceModel)) {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        String[] exposureList = getResources().getStringArray(R.array.m_star_exposure_list);

        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wm.getConnectionInfo().getSSID();
        ssid = ssid.replace("\"", "");
    }

    /**
     * Reads again on every resume, so the stored values are refreshed after returning from any
     * activity opened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        readMenuSettings();
    }

    /**
     * Only these four IDs are wired to this handler; startActivityForResult gets request code 31
     * for resolution and 32 for exposure.
     */
    @OnClick({
            R.id.mstar_resolution_set,
            R.id.mstar_exposure_set,
            R.id.mstar_ssid_set,
            R.id.mstar_format_set,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                openSettingList("resolution", 31);
                break;
            case R.id.mstar_exposure_set:
                openSettingList("exposure", 32);
                break;
            case R.id.mstar_ssid_set:
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.mstar_format_set: {
                confirmFormat();
                break;
            }
        }
    }
}
