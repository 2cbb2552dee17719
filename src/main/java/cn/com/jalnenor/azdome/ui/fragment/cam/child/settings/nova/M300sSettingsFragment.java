/*
 * Builds the M300s camera settings list from the cached camera settings and routes taps either to
 * detail screens or to camera commands. initData must run before initView. initData sorts each
 * cached setting's menu entries into the visible, hidden and cmd 6800 lists, moves the hidden
 * group behind a placeholder row at the end, and creates the adapter. initView then attaches that
 * adapter with a header and a footer of fixed rows. Footer rows and list taps start activities or
 * send numbered commands through camClient, whose callbacks update labels, dialogs and toasts.
 * While the screen is alive, a 9002 RxBus event with cmd 3020 can open a dialog or add or remove
 * the 3028 row; onDestroy ends this by unregistering, cancelling posted work and disposing
 * camClient.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.nova.settings.NovaSettingAdapter;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;
import app.base.core.data.util.SizeFormatter;
import app.base.core.data.json.parser.JsonUtils;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.VersionCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for the M300s. Rows come from CalveRelApplication.camSettings and are sorted
 * into three lists: visible rows, a hidden group and cmd 6800 entries. The footer rows send camera
 * commands through camClient.
 */
public class M300sSettingsFragment extends BaseCompatFragment {

    /**
     * Rows the adapter shows, in order: the visible rows, then the hidden group. Item clicks use
     * the adapter position as an index into this list.
     */
    private List<NovaCamGetItem> settingItems = new ArrayList<>();
    /**
     * Entries of the cmd 6800 setting. Only the first is read, by the timezone footer row.
     */
    private List<NovaCamGetItem> cmd6800Items = new ArrayList<>();
    /**
     * Rows for cmds 6788, 6789, 6790 and 6804, gathered apart so they can be appended after every
     * other row.
     */
    private List<NovaCamGetItem> hiddenItems = new ArrayList<>();
    /**
     * Sends every camera command on this screen and is disposed in onDestroy.
     */
    private CameraRequester camClient = new CameraRequester();
    private Handler handler;
    /**
     * The 3028 row that rxBusEvent adds. The reference is kept so the same object can be found and
     * removed later.
     */
    private NovaCamGetItem settingBean;//添加设置项

    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;

    private NovaSettingAdapter settingsAdapter;
    /**
     * Holds the isHide flag and the cached TF card storage text.
     */
    private PrefsStore prefs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // After registering, rxBusEvent receives 9002 events until onDestroy unregisters this
        // fragment.
        RxBus.getDefault().register(this);

        // The delayed reset completion and the RxBus dialog triggers are posted to the main thread.
        handler = new Handler(Looper.getMainLooper());

        prefs =new PrefsStore(getActivity(),true);
        // The rows are only built inside this branch.
        if (CalveRelApplication.camSettings != null) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // isHide decides the cmd 3028 rows. When it is true they join settingItems with the
            // others; when it is false they are dropped here and can only arrive later through
            // rxBusEvent.
            boolean ishide = prefs.getBoolean("isHide",false);
            // The placeholder an earlier opening put in the shared list has no menu.
            CalveRelApplication.camSettings.removeIf(bean -> bean.getCmd() == 1111111);
            // One row is made for each menu entry of a setting, carrying that entry's options and
            // their count. A setting with an empty menu yields no row.
            for (int j = 0; j < CalveRelApplication.camSettings.size(); j++) {
                List<NovaCamSettingListBean> menu_NovaCam = CalveRelApplication.camSettings.get(j).getMenu();
                for (int w = 0; w < menu_NovaCam.size(); w++) {
                    // Cmd 6800 goes only to cmd6800Items whatever isHide says, so it never appears
                    // as a list row; the timezone footer row opens it instead.
                    if (CalveRelApplication.camSettings.get(j).getCmd() == 6800) {
                        cmd6800Items.add(new NovaCamGetItem(CalveRelApplication.camSettings.get(j).getCmd(),
                                String.valueOf(CalveRelApplication.camSettings.get(j).getName()), menu_NovaCam.get(w).getOption().size(), menu_NovaCam.get(w).getOption()));
                    }else if(ishide){
                        if(CalveRelApplication.camSettings.get(j).getCmd() == 6788 || CalveRelApplication.camSettings.get(j).getCmd() == 6789 || CalveRelApplication.camSettings.get(j).getCmd() == 6790 || CalveRelApplication.camSettings.get(j).getCmd() == 6804){
                            hiddenItems.add(new NovaCamGetItem(CalveRelApplication.camSettings.get(j).getCmd(),
                                    String.valueOf(CalveRelApplication.camSettings.get(j).getName()), menu_NovaCam.get(w).getOption().size(), menu_NovaCam.get(w).getOption()));
                        }else {
                            settingItems.add(new NovaCamGetItem(CalveRelApplication.camSettings.get(j).getCmd(),
                                    String.valueOf(CalveRelApplication.camSettings.get(j).getName()), menu_NovaCam.get(w).getOption().size(), menu_NovaCam.get(w).getOption()));
                        }
                    } else{
                        if(CalveRelApplication.camSettings.get(j).getCmd() == 6788 || CalveRelApplication.camSettings.get(j).getCmd() == 6789 || CalveRelApplication.camSettings.get(j).getCmd() == 6790 || CalveRelApplication.camSettings.get(j).getCmd() == 6804){
                            hiddenItems.add(new NovaCamGetItem(CalveRelApplication.camSettings.get(j).getCmd(),
                                    String.valueOf(CalveRelApplication.camSettings.get(j).getName()), menu_NovaCam.get(w).getOption().size(), menu_NovaCam.get(w).getOption()));
                        }else if (3028 != CalveRelApplication.camSettings.get(j).getCmd()) {
                            settingItems.add(new NovaCamGetItem(CalveRelApplication.camSettings.get(j).getCmd(),
                                    String.valueOf(CalveRelApplication.camSettings.get(j).getName()), menu_NovaCam.get(w).getOption().size(), menu_NovaCam.get(w).getOption()));
                        }
                    }
                }
            }
            //重新排序，调整设置项的位置
            if(hiddenItems.size() >0){
                // The placeholder row heads the hidden group, so those rows appear under a "Video
                // Watermarking" label.
                hiddenItems.add(0,new NovaCamGetItem(1111111, 0,"Video Watermarking"));
                NovaCamSettingBean watermarkBean = new NovaCamSettingBean();
                watermarkBean.setName("Video_Watermarking");
                watermarkBean.setCmd(1111111);
                // A matching setting is inserted into the shared list so the adapter's second list
                // carries it too. The index counts back from the end: 20 cached settings and 5
                // hidden rows, placeholder included, give index 20 - 5 - 1 = 14.
                CalveRelApplication.camSettings.add(CalveRelApplication.camSettings.size() - hiddenItems.size() - 1, watermarkBean);
                // Appended after the visible rows, so the hidden group always ends the list.
                settingItems.addAll(hiddenItems);
            }
            rv_setting.setPullRefreshEnabled(false);
        }
        // Without a cached setting list the list is empty.
        settingsAdapter = new NovaSettingAdapter(CalveRelApplication.getContext(), settingItems, CalveRelApplication.camSettings);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar icons on the purple title color, with the content padded to fit the
        // system windows.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Header and footer are inflated against a parent only to get layout params and are not
        // attached; the list adds them further down.
        View recyclerViewHeader = LayoutInflater.from(activity).inflate(R.layout.recyclerview_nova_header,
                activity.findViewById(android.R.id.content), false);
        View recyclerview_m300s_foot = LayoutInflater.from(activity).inflate(R.layout.recyclerview_m300s_foot,
                activity.findViewById(R.id.Linear_content), false);
        RelativeLayout nova_setting_timezone = recyclerview_m300s_foot.findViewById(R.id.nova_setting_timezone);
        RelativeLayout nova_setting_time = recyclerview_m300s_foot.findViewById(R.id.nova_setting_time);
        RelativeLayout nova_delsd_all = recyclerview_m300s_foot.findViewById(R.id.nova_delsd_all);
        RelativeLayout nova_setting_wifi = recyclerview_m300s_foot.findViewById(R.id.nova_setting_wifi);

        TextView nova_get_about = recyclerview_m300s_foot.findViewById(R.id.nova_get_about);
        // The version label fills in when cmd 3012 answers. On error it keeps the text from its
        // layout.
        loadVersion(nova_get_about);

        TextView nova_sd_get = recyclerview_m300s_foot.findViewById(R.id.nova_sd_get);
        TextView tiv_reset_star = recyclerview_m300s_foot.findViewById(R.id.tiv_reset_star);

        // With a card present, the label shows the last cached storage text, or the loading string
        // if nothing was cached.
        if (AppConstants.tfCardInserted)
            nova_sd_get.setText(prefs.getString("TF card storage", getResources().getString(R.string.main_loading)));
        else nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
        nova_setting_timezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTimezoneSettings(view);
            }
        });

        nova_setting_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncTime(view);
            }
        });
        nova_delsd_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmFormatCard(nova_sd_get, view);
            }
        });

        nova_setting_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWifi(view);
            }
        });
        tiv_reset_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetDialog();
            }
        });

        rv_setting.addHeaderView(recyclerViewHeader);
        // The footer carries the fixed rows wired above. Its callbacks are left empty and pull
        // refresh is off, so it just sits at the end of the list.
        rv_setting.setFootView(recyclerview_m300s_foot, new com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View view, boolean b) {
            }

            @Override
            public void onLoadingMore(View view) {
            }
        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(activity, R.drawable.divider_sample))); //添加 RecyclerView 分割线
        rv_setting.setAdapter(settingsAdapter);
        // The tapped position goes straight to onItemClick as an index into settingItems.
        settingsAdapter.setListener(pos -> onItemClick(pos));
    }

    private void openWifi(View view) {
        openActivity(NovaWifiActivity.class);
    }

    /**
     * Chooses the screen by the row's cmd. 6806 opens GPS info, 6810 opens the license plate
     * screen with the first option's id, and 6814 opens voice control. Any other cmd opens the
     * generic option list with the row's options, cmd and name.
     */
    private void onItemClick(int pos) {
        List<NovaCamSettingItemBean> itemBeanList = settingItems.get(pos).getItemBeans();
        if (settingItems.get(pos).getNova_Cmd() == 6806) {
            Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
            intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        } else if (settingItems.get(pos).getNova_Cmd() == 6810) {

            Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
            // Requires the 6810 row to have at least one option.
            intent.putExtra("arg_key_hi_setting_value", itemBeanList.get(0).getId());
            startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        }  else if (settingItems.get(pos).getNova_Cmd() == 6814) {

            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
            // The option list is cast to Serializable for the extra, so its runtime type must
            // implement it.
            intent.putExtra("NovaSetting", (Serializable) itemBeanList);
            intent.putExtra("NovaSetting_cmd", settingItems.get(pos).getNova_Cmd());
            intent.putExtra("title", settingItems.get(pos).getNova_Name());
            Log.d("test", "cmd--" + settingItems.get(pos).getNova_Cmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        } else {

            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            intent.putExtra("NovaSetting", (Serializable) itemBeanList);
            intent.putExtra("NovaSetting_cmd", settingItems.get(pos).getNova_Cmd());
            intent.putExtra("title", settingItems.get(pos).getNova_Name());
            Log.d("test", "cmd--" + settingItems.get(pos).getNova_Cmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    /**
     * Sends the phone's date as cmd 3005 and its time as cmd 3006 back to back, without waiting
     * for the first reply. Only the 3006 reply decides which toast is shown.
     */
    private void syncTime(View view) {
        camClient.getCamFileListByPath(1, 3005, SizeFormatter.getDateString(), new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean cmd_path_file_list) {
                //时间同步1
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
        camClient.getCamFileListByPath(1, 3006, SizeFormatter.getTimeString(), new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean cmd_path_file_list) {
                //时间同步2
                ToastUtil.showShortRes(R.string.note_settings_done);
            }

            @Override
            protected void handleError(Throwable e) {
                //时间同步
                ToastUtil.showLongRes(R.string.dash_setting_error);
            }
        });

    }

    /**
     * Asks for confirmation before formatting. With no card inserted it only shows the no-card
     * toast.
     */
    private void confirmFormatCard(TextView nova_sd_get, View view) {
        if (AppConstants.tfCardInserted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(R.string.settings_format_tf_card));
            builder.setMessage(getResources().getString(R.string.dash_confirm_clear));
            builder.setNegativeButton(getResources().getString(R.string.cancel) , (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(getResources().getString(R.string.dash_confirm) , (dialog, which) -> formatCard(nova_sd_get, dialog, which));
            builder.create().show();
        } else {
            ToastUtil.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Cmd 3010 formats the card. On success, the cached movieFiles, roFiles and photoFiles lists
     * are cleared. Cmd 3017 then asks for the card value, which is parsed as a long and formatted
     * by SizeFormatter into the storage label.
     */
    private void formatCard(TextView nova_sd_get, DialogInterface dialog, int which) {
        LoadingDialog.show(getActivity());
        camClient.getCamFileList(1, 3010, 1, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean cmd_file_list) {
                //格式化
                CalveRelApplication.movieFiles.clear();
                CalveRelApplication.roFiles.clear();
                CalveRelApplication.photoFiles.clear();
                LoadingDialog.dismiss();
                ToastUtil.showShortRes(R.string.note_settings_done);
                camClient.getCamSdCard(1, 3017, new CallbackObserver<NovaCamSDBean>() {
                    @Override
                    protected void handleResult(NovaCamSDBean novaCamGetSDCard) {
                        //设置获取
                        nova_sd_get.setText(SizeFormatter.format(Long.parseLong(novaCamGetSDCard.getValue())));
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                });
            }

            @Override
            protected void handleError(Throwable e) {
                //格式化错误
                LoadingDialog.dismiss();
                ToastUtil.showLongRes(R.string.dash_setting_error);

            }
        });
        // The confirm dialog closes at once; the loading dialog covers the wait for the reply.
        dialog.dismiss();
    }

    /**
     * Sends cmd 2001 and ignores its reply, then asks whether to open live view. Confirming
     * finishes the host activity.
     */
    private void showStartDialog() {
        camClient.getCamFileList(1, 2001, 1, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean t) {
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, R.string.dialog_activity_title, R.string.dialog_activity_start, () -> openLiveNova());
    }

    /**
     * Confirming opens MainActivity and finishes the current activity.
     */
    private void showRearCameraDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, R.string.album_note, R.string.note_rear_camera, () -> openMain());
    }

    /**
     * Opens the generic option list for the first 6800 entry. It does nothing when the cached
     * settings held no 6800 entry.
     */
    private void openTimezoneSettings(View view) {
        if (cmd6800Items.size() == 0) {
            return;
        }
        List<NovaCamSettingItemBean> itemBeanList = cmd6800Items.get(0).getItemBeans();
        Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
        intent.putExtra("NovaSetting", (Serializable) itemBeanList);
        intent.putExtra("NovaSetting_cmd", cmd6800Items.get(0).getNova_Cmd());
        intent.putExtra("title", cmd6800Items.get(0).getNova_Name());
        Log.d("test", "cmd--" + cmd6800Items.get(0).getNova_Cmd());
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * The live view link travels in the intent, and the host activity finishes after the new one
     * starts.
     */
    private void openLiveNova() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
        startActivity(LiveNovaActivity.class, intent);
        activity.finish();
    }

    private void openMain() {
        openActivity(MainActivity.class);
        activity.finish();
    }

    /**
     * Cancel only dismisses the dialog; confirm runs resetDevice with the same dialog.
     */
    private void showResetDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, R.string.settings_reset_device, R.string.settings_reset_device_confirm,
                0, () -> dialog.dismiss(),
                () -> resetDevice(dialog));
    }

    /**
     * Reset sends cmd 3011 and then cmd 3018, chained so 3018 goes out only after 3011 succeeds.
     * Either outcome of 3018 ends with the done toast and MainActivity, a success after a 3500 ms
     * delay. A 3011 failure shows the error toast and stays on this screen.
     */
    private void resetDevice(ConfirmDialog dialog) {
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        camClient.getCamFileList(1, 3011, 1, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean cmd_file_list) {
                //设置恢复中
                camClient.getCamFileListPage(1, 3018, new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleResult(CamListCmdBean cmd_path_file_next) {
                        // Waits 3500 ms before finishing; onDestroy drops it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                ToastUtil.showShortRes(R.string.note_settings_done);
                                openActivity(MainActivity.class);
                            }
                        }, 3500);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtil.showShortRes(R.string.note_settings_done);
                        openActivity(MainActivity.class );
                    }
                });
            }

            @Override
            protected void handleError(Throwable e) {
                //提示错误
                TipDialog.dismiss();
                ToastUtil.showLongRes(R.string.dash_setting_error);
            }
        });
        // Dismissed right away, before either reply arrives.
        dialog.dismiss();
    }

    public void loadVersion(TextView nova_get_about) {
        camClient.getCamVersion(1, 3012, new CallbackObserver<VersionCmdBean>() {
            @Override
            protected void handleResult(VersionCmdBean novaCamGetVersion) {
                nova_get_about.setText(novaCamGetVersion.getVersionNum());
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Drops a pending reset completion, so it cannot open MainActivity after this fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // Resetting isHide means the next opening leaves the 3028 rows out unless the flag is set
        // true again.
        prefs.putBoolean("isHide",false);
        if (camClient != null) {
            camClient.dispose();
        }
        hiddenItems.clear();
        cmd6800Items.clear();
    }

    /**
     * Only cmd 3020 is acted on, chosen by status: 1 shows the start dialog and 8 the rear camera
     * note. Status 29 reaches the third branch, which fetches the camera's cmd list with 3014. The
     * dialogs are posted to the main thread handler.
     */
    @RxBusSubscribe(code = 9002)
    public void rxBusEvent(String data) {
        // The event payload is parsed as a CamListCmdBean, and its cmd is compared as a string.
        CamListCmdBean cmdBean = (CamListCmdBean) JsonUtils.fromJson(data, CamListCmdBean.class);
        String cmd = cmdBean.getCmd();
        if ("3020".equals(cmd)) {
            if (cmdBean.getStatus() == 1)
                handler.post(() -> showStartDialog());
            else if (cmdBean.getStatus() == 8)
                handler.post(() -> showRearCameraDialog());
            else if (cmdBean.getStatus() == 8 || cmdBean.getStatus() == 29) {
                camClient.getCamSettings(1, 3014, new CallbackObserver<NovaCamGetBean>() {
                    @Override
                    protected void handleResult(NovaCamGetBean novaCamGetBean) {
                        List<Integer> cmds = novaCamGetBean.getCmd();
                        novaCamGetBean.getStatus();
                        // The 3028 row comes from the cached setting with that cmd, wherever it is,
                        // unless it is listed already.
                        for (int i = 0; i < cmds.size(); i++) {
                            if ("3028".equals(cmds.get(i).toString())) {
                                //recycler view data
                                for (NovaCamSettingBean setting : CalveRelApplication.camSettings) {
                                    List<NovaCamSettingListBean> menu_NovaCam = setting.getMenu();
                                    // The loop adds at most one row. Once settingBean is in
                                    // settingItems, the contains check fails. The loop is skipped
                                    // entirely for settings whose cmd is not 3028 and whenever
                                    // isHide is set.
                                    for (int j = 0; setting.getCmd() == 3028 && !settingItems.contains(settingBean) && !prefs.getBoolean("isHide",false) && j < menu_NovaCam.size(); j++) {
                                        settingBean = new NovaCamGetItem(setting.getCmd(),
                                                String.valueOf(setting.getName()), menu_NovaCam.get(j).getOption().size(), menu_NovaCam.get(j).getOption());
                                        settingItems.add(settingBean);
                                        settingsAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (settingBean != null && !cmds.contains(3028)) {
                                settingItems.remove(settingBean);
                                settingsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    protected void handleError(Throwable e) {
                    }
                });
            }
        }
    }
}
