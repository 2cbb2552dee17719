/*
 * Shows the camera-specific settings fragment inside settings_container and returns the camera to
 * its live screen when the user leaves. initData builds the shared loading dialog, and initView
 * then picks the fragment from the global AppConstants state. The toolbar back area and the
 * hardware back key both lead to openLivePreview. For Hi cameras the activity sends APP_SET_PAGE 1
 * on entry, and on exit it sends a work-mode start command and then APP_SET_PAGE 0. Each exit path
 * starts a live activity and then calls finish, so this screen does not stay on the back stack.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.base.tools.CalveRelLog;
import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.lib.net.cam.util.CamUtils;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63EKPTSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SKAPSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SUNSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63SZXSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.GS63TSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl.JlSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.M300MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.M300sSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import butterknife.BindView;
import butterknife.OnClick;

/**
 * Settings screen shared by all camera types. AppConstants.platformType picks the settings fragment
 * shown in settings_container (1 Hi, 2 Nova, 3 MStar, 4 Jl) and, on leaving, the matching live
 * preview activity. Any other camType shows no fragment, and back does nothing.
 */
public class CameraSettingsActivity extends BaseCompatActivity {
    /**
     * One requester serves every camera call made here: the APP_SET_PAGE request on entry and all
     * the requests on exit.
     */
    private CameraRequester requester = new CameraRequester();
    /**
     * Set only by showLoadingDialog. Every show and dismiss call in this class dereferences it, so
     * it must be built before initView or openLivePreview uses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Back area routed to onClick by the binding class; tapping it takes the same path as the
     * hardware back key.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back_camera_settings)
    ImageView ivBack;
    @BindView(R.id.tv_title_camera_settings)
    TextView tvTitle;

    /**
     * Hi-only setup that tells the camera the settings page is open and picks one of several Hi
     * fragments. Either callback closes the dialog that initView showed, and a failure also shows
     * a long toast. The fragment chosen below does not depend on how this request turns out.
     */
    private void initHiSettings() {
        requester.setHisConfig("APP_SET_PAGE", "1", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String data) {
                dismissLoadingDialog();
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtil.showLongRes(R.string.dash_setting_error);
                dismissLoadingDialog();
            }
        });
        // Models that isHiCam rejects get NewHiSettingsFragment straight away; netCtrlModel is
        // read only for models it accepts.
        if (CamUtils.isHiCam(AppConstants.deviceModel)) {
            String hi = AppConstants.netCtrlModel;
            // With no netCtrlModel there is no variant to look up, so the generic
            // HiSettingsFragment is used.
            if (hi == null) {
                FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                currentTransaction.replace(R.id.settings_container, new HiSettingsFragment());
                currentTransaction.commit();
            } else {
                CalveRelLog.debug("ltnq settings", hi);
                // -1 marks a model missing from the table below. Like codes 6 to 9, it reaches the
                // default branch of the second switch and gets GS63TSettingsFragment.
                int num = -1;
                // Exact, case-sensitive match. For example, "GS63S-KAPKAM" gives 4 and
                // GS63SKAPSettingsFragment, while "GS63T-ZX" gives 7 and falls to the default
                // GS63TSettingsFragment.
                switch (hi) {
                    case "GS63S-V380":
                        num = 0;
                        break;
                    case "GS63S-ZX":
                        num = 1;
                        break;
                    case "W2-K4":
                        num = 2;
                        break;
                    case "GS63E-KAPTURE":
                        num = 3;
                        break;
                    case "GS63S-KAPKAM":
                        num = 4;
                        break;
                    case "GS63S-UNIDEN":
                        num = 5;
                        break;
                    case "M06P-ZX":
                        num = 6;
                        break;
                    case "GS63T-ZX":
                        num = 7;
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        num = 8;
                        break;
                    case "GS63E-Xblitz":
                        num = 9;
                        break;
                    default:
                        break;
                }
                switch (num) {
                    // Codes 0, 1 and 2 (GS63S-V380, GS63S-ZX and W2-K4) share
                    // GS63SZXSettingsFragment.
                    case 0:
                    case 1:
                    case 2: {
                        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                        currentTransaction.replace(R.id.settings_container, new GS63SZXSettingsFragment());
                        currentTransaction.commit();
                        break;
                    }
                    case 3: {
                        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                        currentTransaction.replace(R.id.settings_container, new GS63EKPTSettingFragment());
                        currentTransaction.commit();
                        break;
                    }
                    case 4: {
                        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                        currentTransaction.replace(R.id.settings_container, new GS63SKAPSettingsFragment());
                        currentTransaction.commit();
                        break;
                    }
                    case 5: {
                        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                        currentTransaction.replace(R.id.settings_container, new GS63SUNSettingsFragment());
                        currentTransaction.commit();
                        break;
                    }
                    default: {
                        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
                        currentTransaction.replace(R.id.settings_container, new GS63TSettingsFragment());
                        currentTransaction.commit();
                        break;
                    }
                }
            }
        } else {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new NewHiSettingsFragment());
            currentTransaction.commit();
        }

    }

    /**
     * JL cameras have a single settings fragment, shown without checking the model.
     */
    private void showJlSettings() {
        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
        currentTransaction.replace(R.id.settings_container, new JlSettingsFragment());
        currentTransaction.commit();
    }

    /**
     * Exact model names are compared with equals on the constant, so a null wifiName falls
     * through to MstarSettingsFragment.
     */
    private void showMstarSettings() {
        // AZDOME_M17, PG17-C and VIETMAP_H9 share the newer MStar fragment. A wifiName that
        // differs from these only in letter case reaches a later branch.
        if ("AZDOME_M17".equals(AppConstants.wifiName) || "PG17-C".equals(AppConstants.wifiName) || "VIETMAP_H9".equals(AppConstants.wifiName)) {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new MStarNewSettingsFragment());
            currentTransaction.commit();
        } else if ("M300".equals(AppConstants.wifiName) || "M300_JAPAN".equals(AppConstants.wifiName)) {

            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new M300MstarSettingsFragment());
            currentTransaction.commit();
        } else {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new MstarSettingsFragment());
            currentTransaction.commit();
        }
    }

    /**
     * Uses a substring test on versionNum, so any version text that contains "M300S" gets
     * M300sSettingsFragment; a null or non-matching value gets NovaSettingsFragment. The null
     * check has to come first, because calling contains on null would throw.
     */
    private void showNovaSettings() {
        String vendor = AppConstants.CamModelInfo.versionNum;
        if (vendor == null) {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new NovaSettingsFragment());
            currentTransaction.commit();
        } else if (vendor.contains("M300S")) {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new M300sSettingsFragment());
            currentTransaction.commit();
        } else {
            FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.replace(R.id.settings_container, new NovaSettingsFragment());
            currentTransaction.commit();
        }

    }

    /**
     * Runs on every exit from this screen and picks the live activity and stream address by
     * platformType. Each path ends with startActivity and then finish, so the user reaches the
     * live screen even when a camera request fails; only the route there differs.
     */
    private void openLivePreview() {
        // Both branches of liveEnabled hold the same steps for each platformType, so the flag does
        // not change where the user ends up.
        if (AppConstants.liveEnabled) {
            switch (AppConstants.platformType) {
                case 1:
                    // Stays up until the work-mode reply arrives; both callbacks of
                    // sendHisWorkModeCmd dismiss it.
                    loadingDialog.show(getResources().getString(R.string.cam_album_loading));
                    // The order matters: the work-mode start goes first, and APP_SET_PAGE is reset
                    // to 0 only after it succeeds, undoing the 1 sent by initHiSettings. If the
                    // start fails, the page reset is skipped but the live screen still opens.
                    requester.sendHisWorkModeCmd("start", new CallbackObserver<String>() {
                        @Override
                        protected void handleResult(String data) {
                            dismissLoadingDialog();
                            // The dialog is already dismissed here, so neither callback of this
                            // nested call touches it; an error is only logged.
                            requester.setHisConfig("APP_SET_PAGE", "0", new CallbackObserver<String>() {
                                @Override
                                protected void handleResult(String data) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                                    startActivity(LiveHiActivity.class, intent);
                                    finish();
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    CalveRelLog.error("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                                    startActivity(LiveHiActivity.class, intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            dismissLoadingDialog();
                            CalveRelLog.error("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                            startActivity(LiveHiActivity.class, intent);
                            finish();
                        }
                    });
                    break;
                case 2:
                    // Once the connected flag is set, the probe is skipped and the stored
                    // liveViewLink is used.
                    if (AppConstants.novaConnected) {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
                        startActivity(LiveNovaActivity.class, intent);
                        finish();
                    } else {
                        loadingDialog.show(getResources().getString(R.string.cam_album_loading));
                        // The file-list request acts as a connection probe. Its result data is
                        // never read; only success or failure matters, and that sets novaConnected
                        // for later exits.
                        requester.getCamFileList(1, 3001, 1, new CallbackObserver<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean data) {
                                dismissLoadingDialog();
                                AppConstants.novaConnected = true;
                                Intent intent = new Intent();
                                // Both outcomes open the Nova live screen with this fixed address
                                // rather than liveViewLink, so a failed probe still leads there.
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, intent);
                                finish();
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                dismissLoadingDialog();
                                // Stored as false so the next exit probes again instead of taking
                                // the cached branch.
                                AppConstants.novaConnected = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, intent);
                                finish();
                            }
                        });
                    }
                    break;
                case 3: {
                    Intent intent = new Intent();
                    // MStar uses a fixed RTSP address and sends no request first, so this exit
                    // happens at once.
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    startActivity(LiveMStarActivity.class, intent);
                    finish();
                    break;
                }
                case 4: {
                    Intent intent = new Intent();
                    // JL passes playbackUrl under the same extra key that the other live
                    // activities receive.
                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.playbackUrl);
                    startActivity(LiveJlActivity.class, intent);
                    finish();
                    break;
                }
            }
        } else {
            // This switch is a separate copy of the one above; editing one leaves the other
            // unchanged.
            switch (AppConstants.platformType) {
                case 1:
                    loadingDialog.show(getResources().getString(R.string.cam_album_loading));
                    requester.sendHisWorkModeCmd("start", new CallbackObserver<String>() {
                        @Override
                        protected void handleResult(String data) {
                            dismissLoadingDialog();
                            requester.setHisConfig("APP_SET_PAGE", "0", new CallbackObserver<String>() {
                                @Override
                                protected void handleResult(String data) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                                    startActivity(LiveHiActivity.class, intent);
                                    finish();
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    CalveRelLog.error("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                                    startActivity(LiveHiActivity.class, intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            dismissLoadingDialog();
                            CalveRelLog.error("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
                            startActivity(LiveHiActivity.class, intent);
                            finish();
                        }
                    });
                    break;
                case 2:

                    if (AppConstants.novaConnected) {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
                        startActivity(LiveNovaActivity.class, intent);
                        finish();
                    } else {
                        loadingDialog.show(getResources().getString(R.string.cam_album_loading));
                        requester.getCamFileList(1, 3001, 1, new CallbackObserver<CamListCmdBean>() {
                            @Override
                            protected void handleResult(CamListCmdBean data) {
                                dismissLoadingDialog();
                                AppConstants.novaConnected = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, intent);
                                finish();
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                dismissLoadingDialog();
                                AppConstants.novaConnected = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                startActivity(LiveNovaActivity.class, intent);
                                finish();
                            }
                        });
                    }
                    break;
                case 3: {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    startActivity(LiveMStarActivity.class, intent);
                    finish();
                    break;
                }
                case 4: {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.playbackUrl);
                    startActivity(LiveJlActivity.class, intent);
                    finish();
                    break;
                }
            }
        }
    }


    /**
     * The layout must contain settings_container and every id that the binding class looks up, or
     * the fragment transactions and the binding fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    /**
     * Builds the loading dialog; the show call that initView makes for Hi cameras needs it to
     * exist already.
     */
    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
    }

    /**
     * Only builds and stores the dialog (style 2, cancelable); it appears when a caller later runs
     * loadingDialog.show. A second call replaces the stored instance.
     */
    public void showLoadingDialog() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setStyle(2);
        builder.setCancelable(true);
        loadingDialog = builder.build();
        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    /**
     * The isShowing check makes repeated calls harmless, but the dialog must still have been
     * built.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only ijk_back is handled here; the binding class sends its debounced clicks to this method.
     */
    @OnClick({R.id.ijk_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ijk_back: {
                openLivePreview();
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default handling does not close the screen; leaving
        // goes through openLivePreview, which calls finish itself. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openLivePreview();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        switch (AppConstants.platformType) {
            case 1:
                // Only Hi shows a dialog on entry, because only Hi sends a request here; its
                // callbacks in initHiSettings dismiss it.
                loadingDialog.show(getResources().getString(R.string.main_loading));
                initHiSettings();
                break;
            case 2:
                showNovaSettings();
                break;
            case 3:
                showMstarSettings();
                break;
            case 4:
                showJlSettings();
                break;
        }
    }
}
