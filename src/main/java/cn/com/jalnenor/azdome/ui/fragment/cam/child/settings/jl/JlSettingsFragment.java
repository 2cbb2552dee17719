/*
 * Builds the dash camera settings screen from the menu cached on the application, flattening each
 * menu group into a title row followed by its item rows in a RecyclerView. Taps are routed by
 * topic: topics with options open a list activity, the SSID topic opens a Wi-Fi activity, and
 * reset and format ask for confirmation, then call the device manager and report the result.
 * Switch toggles go to the settings controller along with the shared device connector. The
 * connector's notify listener is added in initData and removed in onDestroy. initView uses the
 * adapter that initData creates, so initData has to run first.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;
import app.net.http.CameraRequester;
import app.setting.control.DashSettingController;
import app.ui.adapter.SettingAdapter;

import butterknife.BindView;

import lib.device.wifi.control.client.DeviceConnector;
import sdk.device.core.api.dv.notice.callback.NotifyListener;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.jl.JlSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewJlWifiActivity;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.gyf.barlibrary.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JlSettingsFragment extends BaseCompatFragment {


    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;

    private SettingAdapter adapter;
    /**
     * Flat row list shared with the adapter: a title-only row per menu group, then one row per
     * item in that group.
     */
    private List<JlSettingBean> settingBeans = new ArrayList<>();
    private DeviceConnector notifyManager;
    private DashSettingController settingController = new DashSettingController();
    private String jlDeviceId;
    private static List<JlSettingBean> jlSettingBeanList = new ArrayList<>();
    private CameraRequester requester = new CameraRequester();
    private NotifyListener notifyListener = new NotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            String topic = info.getTopic();
            // An error type of 0 marks a successful notification; all others are dropped without
            // looking at the topic.
            if (info.getErrorType() == 0) {
                // No per-topic handling for successful notifications
                switch (topic) {
                    case "VIDEO_LOOP":
                    default:
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }


    @Override
    public void initData() {
        super.initData();
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        Handler jlIotHandler = new Handler(handlerThread.getLooper());
        PrefsStore mPrefsStore = new PrefsStore(getActivity(), true);

        // With no cached menu, the layout manager is also left unset, not just the rows.
        if (CalveRelApplication.menuList != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            for (int i = 0; i < CalveRelApplication.menuList.size(); i++) {
                // Example: groups of 3 and 2 items give 7 rows: title, 3 items, title, 2 items.
                settingBeans.add(new JlSettingBean(CalveRelApplication.menuList.get(i).getTitle()));
                List<JlSettingListBean.MenuListBean.ItemBean> itemBeanList = CalveRelApplication.menuList.get(i).getItem();
                for (int j = 0; j < itemBeanList.size(); j++) {
                    // Stores the group index i and item index j with the row; the topic string
                    // fills both of the next two text arguments.
                    settingBeans.add(new JlSettingBean(i, j, itemBeanList.get(j).getTopic(), itemBeanList.get(j).getTopic(), itemBeanList.get(j).getSwitch(), itemBeanList.get(j).getOptions_list()));
                }
            }
        }
        // Without a cached menu the list is empty.
        adapter = new SettingAdapter(getActivity(), settingBeans);

        // The connector is created only once per fragment instance and is reused if initData runs
        // again.
        if (notifyManager == null) {
            notifyManager = new DeviceConnector(mContext, 0);
        }
        // Paired with removeNotifyListener in onDestroy, so the device connector stops calling
        // this fragment after it is destroyed.
        notifyManager.addNotifyListener(notifyListener);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Dark mode uses light status bar text; otherwise the text is dark.
        if (AppConstants.darkMode) {
            immersionBar.statusBarDarkFont(false);

        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.purple_title).init();

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        /**
         * apply adapter
         */
        mRecyclerView.setAdapter(adapter);
        // Both callbacks hand over the adapter's row list and the position, which the handlers
        // cast back to JlSettingBean.
        adapter.setItemClickListener((list, position) -> onSettingClick(list, position));
        adapter.setSwitchListener((list, position, checked) -> onSettingValueChanged(list, position, checked));
    }


    /**
     * The branches test distinct topics, so a tap triggers at most one of them; rows whose topic
     * matches none of them and has no options do nothing.
     */
    private void onSettingClick(List list, int position) {

        if ((((JlSettingBean) list.get(position)).getOptions_list() != null) && !"FORMAT".equals(((JlSettingBean) list.get(position)).getTopic()) && !"SYSTEM_DEFAULT".equals(((JlSettingBean) list.get(position)).getTopic())&&!"AP_SSID_INFO".equals(((JlSettingBean) list.get(position)).getTopic())) {
            // Searches every cached group for items with the tapped topic; the list activity is
            // opened once per match, so a topic listed in two groups opens it twice.
            for (JlSettingListBean.MenuListBean listBean : CalveRelApplication.menuList) {
                List<JlSettingListBean.MenuListBean.ItemBean> itemBeanList = listBean.getItem();
                for (int i = 0; i < itemBeanList.size(); i++) {
                    if (itemBeanList.get(i).getTopic().equals(((JlSettingBean) list.get(position)).getTopic())) {
                        // Passes the current device settings so the list can show the selected
                        // value, with setting type "0".
                        openSettingList(((JlSettingBean) list.get(position)).getTopic(), ((JlSettingBean) list.get(position)).getName(), ((JlSettingBean) list.get(position)).getOptions_list(), CalveRelApplication.getDeviceSettingInfo(), "0");
                    }
                }
            }

        }

        if("AP_SSID_INFO".equals(((JlSettingBean)list.get(position)).getTopic())){
            startActivity(NewJlWifiActivity.class, new Intent());
        }
        if ("SYSTEM_DEFAULT".equals(((JlSettingBean) list.get(position)).getTopic())) {
            // Ignores rapid repeat taps so only one confirmation dialog appears.
            if (((BaseCompatActivity) activity).isFastClick()) {
                return;
            }
            // The OK handler's return value is handed straight back to the dialog.
            MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), getResources().getString(R.string.settings_reset_device_confirm), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((mDialog, view) -> {

                return onResetConfirmClick(mDialog, view);
            });
        }
        if ("FORMAT".equals(((JlSettingBean) list.get(position)).getTopic())) {
            // The card check comes before the fast-click check, so the missing-card toast shows
            // even on rapid taps.
            if (!AppConstants.tfCardInserted) {
                ToastUtil.showShort(getResources().getString(R.string.not_inserted_sd));
                return;
            }
            if (((BaseCompatActivity) activity).isFastClick()) {
                return;
            }
            MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), getResources().getString(R.string.cam_settings_format), getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((mDialog, view) -> {

                return onFormatConfirmClick(mDialog, view);
            });
        }
    }

    /**
     * Forwards the row's options, topic, list position, device id, new checked state, connector
     * and context to the controller.
     */
    private void onSettingValueChanged(List list, int position, boolean checked) {
        settingController.submitSetting(((JlSettingBean) list.get(position)).getOptions_list(), ((JlSettingBean) list.get(position)).getTopic(), position, jlDeviceId, checked, notifyManager, mContext);
    }

    /**
     * A result of 1 is success: both background services are stopped, MainActivity is opened and
     * the host activity finishes; any other value only shows an error toast.
     */
    private void onSystemResetResult(Integer result) {
        // Hide loading dialog
        LoadingDialog.dismiss();
        // Check result.
        if (result == 1) {
            getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
            getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
            openActivity(MainActivity.class);
            activity.finish();
        } else {
            // Show failed toast.
            ToastUtil.showShortRes(R.string.dash_setting_error);
        }
    }

    /**
     * Shows a non-cancelable loading dialog and dismisses the confirmation before starting the
     * reset; onSystemResetResult closes the loading dialog.
     */
    private boolean onResetConfirmClick(BaseDialog baseDialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);
        baseDialog.doDismiss();
        DeviceManager.getInstance().restoreDefaults(result -> {
            onSystemResetResult(result);
        });
        return false;
    }

    /**
     * Same flow as reset, except the confirmation is not dismissed here and the result only picks
     * a success or error toast.
     */
    private boolean onFormatConfirmClick(BaseDialog baseDialog, View v) {
        LoadingDialog.show(getActivity(), getResources().getString(R.string.main_loading), false);

        DeviceManager.getInstance().formatSdCard(result -> {
            // Hide loading dialog
            LoadingDialog.dismiss();
            // Check result.
            if (result == 1) {
                // Show success toast.
                ToastUtil.showShortRes(R.string.dash_setting_toast);
            } else {
                // Show failed toast.
                ToastUtil.showShortRes(R.string.dash_setting_error);
            }
        });
        return false;
    }

    /**
     * These extra keys are what JlSettinglistActivity receives; the options list is cast to
     * Serializable, so the list passed in must actually be serializable.
     */
    private void openSettingList(String topic, String title, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> itemBeans, DeviceSettingInfo currentInfo, String settingType) {
        Intent intent = new Intent(getContext(), JlSettinglistActivity.class);
        intent.putExtra("arg_key_jl_topic", topic);
        intent.putExtra("arg_key_jl_title_name", title);
        intent.putExtra("arg_key_jl_setting_items", (Serializable) itemBeans);
        intent.putExtra("arg_key_jl_setting_value", currentInfo);
        intent.putExtra("arg_key_jl_setting_type", settingType);
        startActivity(intent);
        // Slides the new screen in from the right.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initData created the connector.
        if (notifyManager != null) {
            notifyManager.removeNotifyListener(notifyListener);
        }
    }

}
