/*
 * Edits a dashcam's license-plate text and sends it to the camera. initData loads the current
 * value from the intent into the field and installs a filter that drops typed chunks containing
 * listed symbols. It also shows a length counter whose limit is 8 for model "GS63Pro-ZX" and 10
 * otherwise. The settings control checks the length and then, by AppConstants.platformType, sends
 * the text through CameraRequester on type 1, which finishes on success, or through the Nova HTTP
 * API on type 2, which updates CalveRelApplication.camSettings and stays open. Back, by key or
 * button, returns plateNumber under "arg_key_hi_setting_result" with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import app.api.CameraApi;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import java.util.regex.Pattern;

public class NewHiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    /**
     * Starts as the text "null", but initData replaces it with the intent extra, which is itself
     * null when the extra is missing.
     */
    private String plateNumber = "null";
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;
    /**
     * Every exit path reports code 1, whether or not the plate changed.
     */
    private void finishWithResult(String plateNumber) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", plateNumber);
        setResult(1, intent);
        finish();
    }

    private void onPlateSentToCamera(final NovaCamBean bean) {
        // Looks for the cached setting with command 6810, the number uploadPlateNumberHttp sends,
        // and writes the plate into its first menu's first option. The casts need that shape or
        // they throw. If no entry matches, the cache is untouched but the toast still shows.
        for (int i = 0; i < CalveRelApplication.camSettings.size(); i++) {
            if (CalveRelApplication.camSettings.get(i).getCmd() == 6810) {
                ((NovaCamSettingItemBean)((NovaCamSettingListBean) CalveRelApplication.camSettings.get(i).getMenu().get(0)).getOption().get(0)).setId(this.plateNumber);
                break;
            }
        }
        ToastUtil.showShortRes(R.string.dash_setting_toast);
    }

    private void uploadPlateNumber() {
        // Sends the text untrimmed, while handleResult stores a trimmed copy: for " AB12 " the
        // camera gets the spaces and plateNumber becomes "AB12".
        new CameraRequester().setHisConfig("CAR_NUM", this.input_edit.getText().toString(), new CallbackObserver<String>() {
            @Override
            protected void handleError(final Throwable ex) {
                // Shows the raw exception text to the user.
                ToastUtil.showShort(ex.toString());
            }

            @Override
            protected void handleResult(final String s) {
                // The reply is matched by substring: "Success" stores the plate and leaves, "5555"
                // reports no support, and any other reply leaves the screen open with no message.
                if (s.contains("Success")) {
                    NewHiLicensePlateActivity.this.plateNumber = NewHiLicensePlateActivity.this.input_edit.getText().toString().trim();
                    NewHiLicensePlateActivity.this.finishWithResult(NewHiLicensePlateActivity.this.plateNumber);
                    ToastUtil.showShort(NewHiLicensePlateActivity.this.getResources().getString(R.string.dash_setting_toast));
                } else if (s.contains("5555")) {
                    ToastUtil.showShort(NewHiLicensePlateActivity.this.getResources().getString(R.string.note_not_support));
                }
            }
        });
    }

    private void uploadPlateNumberHttp() {
        // plateNumber changes once the camera has taken the new text, so leaving after a failed
        // send returns the stored one. On success this path only shows a toast and stays open.
        final String newPlate = this.input_edit.getText().toString().trim();
        new PrefsStore(this, true);
        final String baseUrl = "http://192.168.1.254";
        final CameraApi service = RetrofitFactory.createNovaApi(baseUrl, CameraApi.class);
        int drivingMode;
        String novaOther;
        drivingMode = 6810;
        novaOther = newPlate;
        // newPlate is taken before the request, so edits made while it is in flight do not change
        // what gets stored.
        service.fetchCamStatus(1, drivingMode, novaOther).compose(RxSchedulers.apply()).subscribe(bean -> {
            this.plateNumber = newPlate;
            onPlateSentToCamera(bean);
        }, throwable -> ToastUtil.showShortRes(R.string.dash_setting_error));
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Returns without calling super, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishWithResult(this.plateNumber);
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ijk_back: {
                finishWithResult(plateNumber);
                break;
            }
            case R.id.ijk_settings: {
                // Hides the keyboard even when the check below rejects the input.
                KeyboardUtils.hideSoftInput(this);
                // The 10-character cap applies to every model, but the 8-character cap for
                // "GS63Pro-ZX" is checked only on platform type 1, so 9 characters are rejected
                // there but sent on type 2.
                if (this.input_edit.getText().length() > 10) {
                    this.input_edit.setError(getResources().getString(R.string.album_note));
                    return;
                }
                // Any other platform type does nothing once the length check passes.
                switch (AppConstants.platformType) {
                    case 1: {
                        // A null or different model goes straight to upload, since the
                        // 10-character limit was already checked.
                        if (AppConstants.deviceModel == null || !AppConstants.deviceModel.equals("GS63Pro-ZX")) {
                            this.uploadPlateNumber();
                            break;
                        }
                        if (this.input_edit.getText().length() <= 8) {
                            this.uploadPlateNumber();
                            break;
                        }
                        this.input_edit.setError(this.getResources().getString(R.string.album_note));
                        break;
                    }
                    case 2: {
                        this.uploadPlateNumberHttp();
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same status-bar style as NewCameraImageActivity: light text on purple_title.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.purple_title).init();
    }

    @Override
    protected void initData() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            this.plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // Reject any input containing punctuation or special characters
        this.input_edit.setFilters(new InputFilter[]{(s, start, end, dest, dstart, dend) -> {
            // Returning "" discards the whole inserted chunk, and null keeps it: pasting "AB.12"
            // adds nothing, while "AB-12" passes because "-" is not in the class.
            if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]").matcher(s.toString()).find()) {
                return "";
            }
            else {
                return null;
            }
        }});
        // The trimmed stored value seeds both the field and the counter, so " AB12 " shows "AB12"
        // and "4/8".
        if (AppConstants.deviceModel != null && AppConstants.deviceModel.equals("GS63Pro-ZX")) {
            if (TextUtils.isEmpty(this.plateNumber)) {
                this.input_edit.setText("");
                this.edit_text.setText("0/8");
            }
            else {
                this.input_edit.setText(this.plateNumber.trim());
                this.edit_text.setText(this.plateNumber.trim().length() + "/8");
            }
        }
        else if (TextUtils.isEmpty(this.plateNumber)) {
            this.input_edit.setText("");
            this.edit_text.setText("0/10");
        }
        else {
            this.input_edit.setText(this.plateNumber.trim());
            this.edit_text.setText(this.plateNumber.trim().length() + "/10");
        }
        // Only the counter text and colour react to typing; nothing here stops the text growing
        // past the limit, which onViewClicked enforces on submit.
        this.input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                if (AppConstants.deviceModel != null && AppConstants.deviceModel.equals("GS63Pro-ZX")) {
                    NewHiLicensePlateActivity.this.edit_text.setText(s.length() + "/8");
                    // Above 8 characters the counter switches to ic_editt_bar, and back to
                    // ic_bg_view at 8 or fewer.
                    if (s.length() > 8) {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_editt_bar));
                    }
                    else {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_bg_view));
                    }
                }
                else {
                    NewHiLicensePlateActivity.this.edit_text.setText(s.length() + "/10");
                    if (s.length() > 10) {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_editt_bar));
                    }
                    else {
                        NewHiLicensePlateActivity.this.edit_text.setTextColor(NewHiLicensePlateActivity.this.getResources().getColor(R.color.ic_bg_view));
                    }
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids NewHiLicensePlateActivity_ViewBinding requires.
        return R.layout.activity_hi_car;
    }
}
