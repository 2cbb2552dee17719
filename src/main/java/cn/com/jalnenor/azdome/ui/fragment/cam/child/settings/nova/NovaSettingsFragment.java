/*
 * Builds and runs the camera settings list. initData turns each cached setting's menu entries into
 * rows; commands 6788, 6789, 6790 and 6804 go to a hidden group that is appended at the end behind
 * a placeholder row. initView wires the header, the footer buttons and the adapter, so it needs
 * prefs and adapter from initData to exist first. Row taps open detail screens chosen by the row's
 * command. Bus events with code 9002 may show dialogs or add and remove one extra row for command
 * 3028. The "isHide" preference is read in initData and rxBusEvent and is reset to false in
 * onDestroy.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.nova.settings.NovaSettingAdapter;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.core.data.util.SizeFormatter;
import app.base.core.data.json.parser.JsonUtils;
import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;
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
 * Settings screen for the camera. It shows a list of menu rows built from
 * CalveRelApplication.camSettings, plus a footer with time sync, card format, Wi-Fi, version and
 * reset. Every camera request goes through cgi, which is disposed in onDestroy.
 */
public class NovaSettingsFragment extends BaseCompatFragment {

    /**
     * Filled by NovaSettingsFragment_ViewBinding. initData sets its layout manager, and initView
     * attaches the header, footer, divider and adapter to it.
     */
    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;

    /**
     * Rows the adapter shows. Positions passed to onItemClick index this list, and rxBusEvent may
     * add or remove extraItem in it at run time.
     */
    private List<NovaCamGetItem> items = new ArrayList<>();;//显示为列表数据
    /**
     * Rows for the four hidden commands. Once it is non-empty, a placeholder row sits at index 0
     * and the whole group is appended to items. onDestroy empties it.
     */
    private List<NovaCamGetItem> hiddenItems = new ArrayList<>();//隐藏数据
    private CameraRequester cgi;//网络请求
    private Handler handler;
    private NovaSettingAdapter adapter;
    private PrefsStore prefs;
    /**
     * The last row rxBusEvent added for command 3028. It is kept so that a later reply can remove
     * that row, and so that items.contains can stop it being added twice.
     */
    private NovaCamGetItem extraItem;

    /**
     * The requester is created with the fragment, so it exists for every click handler, bus
     * callback and onDestroy.
     */
    public NovaSettingsFragment() {
        cgi = new CameraRequester();
    }

    /**
     * Asks the camera with command 3012 and writes the reply's version number into the given view.
     * On error the view keeps whatever text it had.
     */
    public void loadVersion(final TextView view) {
        cgi.getCamVersion(
                1,
                3012,
                new CallbackObserver<VersionCmdBean>() {

                    @Override
                    protected void handleResult(VersionCmdBean bean) {
                          view.setText(bean.getVersionNum());
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }
                }
        );
    }

    /**
     * @Description 底部设置时间点击事件
     */
    private void onTimeSettingClick(View view) {
        // Sends the phone's date with command 3005 and then the time with 3006, without waiting
        // between them. The first reply is ignored, so the toast reports only the result of the
        // time command.
        cgi.getCamFileListByPath(
                1,
                3005,
                SizeFormatter.getDateString(),
                new CallbackObserver<CamListCmdBean>() {

                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleResult(CamListCmdBean bean) {

                    }
                }
        );

        cgi.getCamFileListByPath(
                1,
                3006,
                SizeFormatter.getTimeString(),
                new CallbackObserver<CamListCmdBean>() {

                    @Override
                    protected void handleError(Throwable e) {
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleResult(CamListCmdBean bean) {
                        ToastUtil.showShortRes(R.string.note_settings_done);
                    }
                }
        );
    }

    /**
     * @Description 底部sd卡 格式化 点击事件
     */
    private void showFormatTfDialog(final TextView sdText, View clicked) {
        // The global card flag decides the outcome. With a card, the user gets a confirmation
        // dialog; without one, only a toast appears and nothing is sent.
        if (AppConstants.tfCardInserted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(R.string.settings_format_tf_card));
            builder.setMessage(getResources().getString(R.string.dash_confirm_clear));
            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            // The footer text view is passed along so that formatTfCard can show the card's new
            // size after formatting.
            builder.setPositiveButton(getResources().getString(R.string.dash_confirm), (dialog, which) -> formatTfCard(sdText,dialog, which));
            builder.create().show();
        } else {
            ToastUtil.showShort(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * @Description 底部wifi设置点击事件
     */
    private void openWifiSettings(View view) {
        openActivity(NovaWifiActivity.class);
    }

    /**
     * Picks the target screen by the tapped row's command. 0x1A96, 0x1A9A and 0x1A9E each have
     * their own activity. Any other command opens the generic option list with the row's options,
     * command and name.
     */
    private void onItemClick(int position) {

        List<NovaCamSettingItemBean> list=items.get(position).getItemBeans();

        if(items.get(position).getNova_Cmd()== 0x1A96){
            Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
            intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        }else if(items.get(position).getNova_Cmd()== 0x1A9A){
            Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
            // Only the first option's id is passed, so this path expects the row to have at least
            // one option. The screen is started with request code 1.
            intent.putExtra("arg_key_hi_setting_value",list.get(0).getId());
            startActivityForResult(intent,1);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }else if(items.get(position).getNova_Cmd()== 0x1A9E){
            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
            // The cast throws ClassCastException at run time if the list's class does not
            // implement Serializable.
            intent.putExtra("NovaSetting", (Serializable) list);
            intent.putExtra("NovaSetting_cmd", items.get(position).getNova_Cmd());
            intent.putExtra("title", items.get(position).getNova_Name());
            Log.d("test", "cmd--" + items.get(position).getNova_Cmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        }
        
        else {
            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            intent.putExtra("NovaSetting", (Serializable) list);
            intent.putExtra("NovaSetting_cmd", items.get(position).getNova_Cmd());
            intent.putExtra("title", items.get(position).getNova_Name());
            Log.d("test", "cmd--" + items.get(position).getNova_Cmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }

    }

    /**
     * @Description 底部格式化sd卡
     */
    private void formatTfCard(final TextView sdText, DialogInterface dialog, int which) {
        // Shows a loading dialog and sends command 3010. On success it empties the app's cached
        // movie, photo and read-only file lists, because they no longer match the card, and then
        // fetches 3017 to refresh the size text.
        LoadingDialog.show(getActivity());
        cgi.getCamFileList(
                1,
                3010,
                1,
                new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleResult(CamListCmdBean bean) {
                        CalveRelApplication.movieFiles.clear();
                        CalveRelApplication.photoFiles.clear();
                        CalveRelApplication.roFiles.clear();
                        LoadingDialog.dismiss();
                        ToastUtil.showShortRes(R.string.note_settings_done);
                        cgi.getCamSdCard(
                                1,
                                3017,
                                new CallbackObserver<NovaCamSDBean>() {
                                    @Override
                                    protected void handleResult(NovaCamSDBean novaCamSDBean) {
                                        // The reply value is parsed as a long before SizeFormatter
                                        // turns it into display text.
                                        sdText.setText(SizeFormatter.format(Long.parseLong(novaCamSDBean.getValue())));
                                    }

                                    @Override
                                    protected void handleError(Throwable e) {

                                    }
                                }
                        );
                    }
                }
        );
        // The confirmation dialog closes at once, before any reply arrives, so the loading dialog
        // is what remains on screen while the request runs.
        dialog.dismiss();
    }

    /**
     * Opens the live view with AppConstants.liveViewLink as the browse URL. It then finishes the
     * host activity, so going back does not return to this settings screen.
     */
    private void openLiveNova(){
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
        startActivity(LiveNovaActivity.class, intent);
        activity.finish();
    }

    private void openMainActivity(){
        openActivity(MainActivity.class);
        activity.finish();
    }

    /**
     * Runs two requests in sequence: 3011, then 3018 only after 3011 succeeds. If 3018 fails, the
     * user still gets the done toast and MainActivity at once. If it succeeds, the same happens
     * after the delayed post below.
     */
    private void resetDevice(ConfirmDialog dialog){
        WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
        cgi.getCamFileList(
                1,
                3011,
                1,
                new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        TipDialog.dismiss();
                        ToastUtil.showLongRes(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleResult(CamListCmdBean bean) {
                        cgi.getCamFileListPage(
                                1,
                                3018,
                                new CallbackObserver<CamListCmdBean>() {
                                    @Override
                                    protected void handleError(Throwable e) {
                                        LoadingDialog.dismiss();
                                        ToastUtil.showShortRes(R.string.note_settings_done);
                                        openActivity(MainActivity.class);
                                    }

                                    @Override
                                    protected void handleResult(CamListCmdBean bean) {
                                        // After a successful 3018, the screen change is held back
                                        // 3500 ms; onDestroy drops it.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismiss();
                                                ToastUtil.showShortRes(R.string.note_settings_done);
                                                openActivity(MainActivity.class);
                                            }
                                        }, 3500L);
                                    }
                                }
                        );

                    }
                }
        );
        // The confirm dialog closes right after the first request is sent, not when the chain
        // finishes.
        dialog.dismiss();
    }


    /**
     * Sends command 2001 and ignores its reply, then shows a dialog whose confirm action opens the
     * live view and closes the current activity.
     */
    private void showActivityDialog(){
        cgi.getCamFileList(
                1,
                2001,
                1,
                new CallbackObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {

                    }

                    @Override
                    protected void handleResult(CamListCmdBean camListCmdBean) {
                    }
                }
        );
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(
                dialog,
                false,
                R.string.dialog_activity_title,
                R.string.dialog_activity_start,
                () -> openLiveNova()
        );
    }

    /**
     * Cancel only closes the dialog. Confirm passes the dialog to resetDevice, which closes it
     * after sending the first reset request.
     */
    private void showResetDeviceDialog(){
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(
                dialog,
                false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0,
                () -> dialog.dismiss(),
                () -> resetDevice(dialog)
        );
    }

    /**
     * Confirming opens MainActivity and finishes the current activity.
     */
    private void showRearCameraDialog(){
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(
                dialog,
                false,
                R.string.album_note,
                R.string.note_rear_camera,
                () -> openMainActivity()
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets rxBusEvent receive code 9002 events. onDestroy unregisters.
        RxBus.getDefault().register(this);
        // The handler is bound to the main looper, so bus events and delayed reset steps run their
        // UI work on the main thread.
        handler = new Handler(Looper.getMainLooper());
        // The store is kept for later reads: "isHide" here and in rxBusEvent, and the cached card
        // size in initView.
        prefs = new PrefsStore(getActivity(), true);
        // With no cached setting list, nothing is built and the list stays empty.
        if (CalveRelApplication.camSettings!=null){
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            boolean isHide = prefs.getBoolean("isHide",false);
            // The placeholder an earlier opening put in the shared list has no menu.
            CalveRelApplication.camSettings.removeIf(bean -> bean.getCmd() == 1111111);

            // Makes one row per menu entry of each cached setting, with that entry's option count
            // and options. In both branches the four hidden commands go to hiddenItems. The
            // branches differ only for 3028: with isHide true it becomes a normal row; with isHide
            // false it is left out here and may be added by rxBusEvent.
            for (int i = 0; i < CalveRelApplication.camSettings.size(); i++) {
                List<NovaCamSettingListBean> niykle = CalveRelApplication.camSettings.get(i).getMenu();

                for (int a=0;a<niykle.size();a++){
                    if (isHide){
                        //隐藏功能
                        if (CalveRelApplication.camSettings.get(i).getCmd()== 6788||
                                CalveRelApplication.camSettings.get(i).getCmd()==6789||
                                CalveRelApplication.camSettings.get(i).getCmd()==6790||
                                CalveRelApplication.camSettings.get(i).getCmd()== 6804){
                            NovaCamGetItem item = new NovaCamGetItem(CalveRelApplication.camSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.camSettings.get(i).getName()), niykle.get(a).getOption().size(),
                                    niykle.get(a).getOption());
                            hiddenItems.add(item);
                        }else {
                            NovaCamGetItem item = new NovaCamGetItem(CalveRelApplication.camSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.camSettings.get(i).getName()), niykle.get(a).getOption().size(),
                                    niykle.get(a).getOption());
                            items.add(item);
                        }
                    } else {
                        //隐藏功能
                        if (CalveRelApplication.camSettings.get(i).getCmd()== 6788||
                                CalveRelApplication.camSettings.get(i).getCmd()==6789||
                                CalveRelApplication.camSettings.get(i).getCmd()==6790||
                                CalveRelApplication.camSettings.get(i).getCmd()== 6804){
                            NovaCamGetItem item = new NovaCamGetItem(CalveRelApplication.camSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.camSettings.get(i).getName()), niykle.get(a).getOption().size(),
                                    niykle.get(a).getOption());
                            hiddenItems.add(item);
                        }else if(3028 != CalveRelApplication.camSettings.get(i).getCmd()){
                            NovaCamGetItem item = new NovaCamGetItem(CalveRelApplication.camSettings.get(i).getCmd(), String.valueOf(CalveRelApplication.camSettings.get(i).getName()), niykle.get(a).getOption().size(),
                                    niykle.get(a).getOption());
                            items.add(item);
                        }
                    }
                }
            }
            // Runs only when at least one hidden row was found.
            if(hiddenItems.size()>0){
                // A heading row with command 1111111 is put first in the hidden group.
                NovaCamGetItem item = new NovaCamGetItem(1111111, 0,"Video Watermarking");
                hiddenItems.add(0,item);
                NovaCamSettingBean bean = new NovaCamSettingBean();
                bean.setName("Video_Watermarking");
                bean.setCmd(1111111);
                int insertAt = CalveRelApplication.camSettings.size() - hiddenItems.size()-1 ;
                // A matching setting with the same command is put into the shared camSettings list
                // that the adapter also gets; the removeIf above deletes it on the next opening.
                // Example: with 10 settings, 2 hidden rows plus the heading row make hiddenItems
                // size 3, so insertAt is 10 - 3 - 1 = 6.
                CalveRelApplication.camSettings.add(insertAt,bean);
                // The hidden group, heading first, goes after all visible rows.
                items.addAll(hiddenItems);
            }

            // The list gets no pull-to-refresh, because the rows come from the cache and not from
            // a reload.
            rv_setting.setPullRefreshEnabled(false);
        }
        // Without a cached setting list the list is empty.
        adapter = new NovaSettingAdapter(CalveRelApplication.getInstance(), items,CalveRelApplication.camSettings);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text on the purple title colour, with window insets fitted.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The header is inflated against the content root only to get layout parameters. Because
        // attachToRoot is false, it is added only by addHeaderView below.
        View headerView = LayoutInflater.from(activity).inflate(
                R.layout.recyclerview_nova_header, (ViewGroup) activity.findViewById(android.R.id.content),
                false);//设置头部
        final View footView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_nova_foot, (ViewGroup) activity.findViewById(R.id.Linear_content),
                false);//设置底部

        RelativeLayout nova_setting_time = footView.findViewById(R.id.nova_setting_time);
        RelativeLayout nova_delsd_all = footView.findViewById(R.id.nova_delsd_all);
        RelativeLayout nova_setting_wifi = footView.findViewById(R.id.nova_setting_wifi);
        TextView nova_get_about = footView.findViewById(R.id.nova_get_about);
        // The version is requested every time the view is built. The text updates when the reply
        // arrives.
        loadVersion(nova_get_about);
        TextView nova_sd_get = footView.findViewById(R.id.nova_sd_get);
        TextView tiv_reset_star = footView.findViewById(R.id.tiv_reset_star);

        if (AppConstants.tfCardInserted) {
            // With a card inserted, the last size saved under "TF card storage" is shown; before a
            // value is saved, the loading text is shown.
            nova_sd_get.setText(prefs.getString("TF card storage",getResources().getString(R.string.main_loading)));
        } else {
            nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
        }
        nova_setting_time.setOnClickListener(this::onTimeSettingClick);
        nova_delsd_all.setOnClickListener(v -> showFormatTfDialog(nova_sd_get,v));
        nova_setting_wifi.setOnClickListener(this::openWifiSettings);

        tiv_reset_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDeviceDialog();
            }
        });

        // The header and footer are attached before the adapter is set.
        rv_setting.addHeaderView(headerView);
        rv_setting.setFootView(footView, new com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View head, boolean arrowExpand) {

            }
            @Override
            public void onLoadingMore(View foot) {

            }
        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration( ContextCompat.getDrawable(activity,R.drawable.divider_sample)));//设置分隔线
        rv_setting.setAdapter(adapter);

        // Taps from the adapter are forwarded with the adapter's position straight to onItemClick.
        adapter.setListener(position -> {
            onItemClick(position);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery first, so no event can post new work after the pending handler tasks
        // are cleared.
        RxBus.getDefault().unregister(this);
        // Removes every pending post, including the delayed reset step, so it cannot open
        // MainActivity after this fragment is gone.
        handler.removeCallbacksAndMessages(null);
        // Resets the flag, so the next opening builds the list with 3028 left out unless the flag
        // is set to true again.
        prefs.putBoolean("isHide",false);
        if (cgi != null) {
            cgi.dispose();
        }
        hiddenItems.clear();
    }

    /**
     * The payload is a JSON string parsed as CamListCmdBean. Only command "3020" is handled:
     * status 1 shows the activity dialog, status 8 the rear camera dialog, and status 29 requests
     * 3014.
     */
    @RxBusSubscribe(code = 9002)
    public void rxBusEvent(String cmdStr) {
        CamListCmdBean bean = (CamListCmdBean) JsonUtils.fromJson(cmdStr, CamListCmdBean.class);
        if ("3020".equals(bean.getCmd())) {
            if (bean.getStatus() == 1) {
                // Dialogs are posted to the main-thread handler whatever thread delivers the bus
                // event.
                handler.post(() ->showActivityDialog());
            } else if (bean.getStatus() == 8) {
                handler.post(() ->showRearCameraDialog());
            }else if (bean.getStatus() == 8 || bean.getStatus() == 29) {
                // Sends 3014 and checks whether 3028 is in the reply's command list, to add or
                // remove the extra row.
                cgi.getCamSettings(
                        1,
                        3014,
                        new CallbackObserver<NovaCamGetBean>() {
                            @Override
                            protected void handleResult(NovaCamGetBean camListCmdBean) {
                                List<Integer> cmd = camListCmdBean.getCmd();
                                camListCmdBean.getStatus();
                                // Each entry is checked in turn. Example: for [3028, 3001], the
                                // first entry adds the row if it is missing, and the second does
                                // nothing because the list contains 3028. For [3001] alone, the
                                // row added earlier is removed.
                                for (int i = 0; i < cmd.size(); i++) {
                                    if ("3028".equals(cmd.get(i).toString())){

                                        // The row comes from the cached setting with cmd 3028,
                                        // wherever it is in the list, unless it is listed already.
                                        for (NovaCamSettingBean setting : CalveRelApplication.camSettings) {
                                            List<NovaCamSettingListBean> niykle = setting.getMenu();
                                            // The loop runs only for the setting with command
                                            // 3028, only while extraItem is not in items, and only
                                            // while "isHide" is false. After the first entry is
                                            // added, contains turns true and the loop stops, so
                                            // each reply adds at most one row.
                                            for (int a=0;setting.getCmd() == 3028 && !items.contains(extraItem) && !prefs.getBoolean("isHide",false) && a<niykle.size();a++){
                                                extraItem = new NovaCamGetItem(setting.getCmd(), String.valueOf(setting.getName()), niykle.get(a).getOption().size(),
                                                        niykle.get(a).getOption());
                                                items.add(extraItem);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }else if (!cmd.contains(3028)) {
                                        // A reply without command 3028 removes the extra row if
                                        // one was added.
                                        if (extraItem!=null) {
                                            // Removal uses equals, and the list is refreshed only
                                            // when an earlier row exists.
                                            items.remove(extraItem);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            @Override
                            protected void handleError(Throwable e) {
                            }
                        }
                );
            }
        }
    }
}
