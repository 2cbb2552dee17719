/*
 * Lists the choices for one Nova camera setting, sends the tapped choice to the camera over HTTP
 * and remembers it in PrefsStore under the command number. initData reads the choices and command
 * number from the Intent and sets the title. It then builds NovaCamRecyItemBean rows in one of
 * three ways (3028, 2002 with detected resolutions, or the plain choice list) and creates the
 * adapter. initView attaches the listener to that adapter, so initData must run first. A choice is
 * saved only after the camera answers successfully. On destroy, custom command 2015 is sent with
 * par 0 and then par 1, and only then is the requester disposed.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.net.RetrofitFactory;
import base.net.RxSchedulers;
import app.base.tools.CalveRelLog;
import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;
import app.nova.settings.ResolutionAdapter;
import app.api.CameraApi;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;
import app.base.core.data.util.NovaSettingUtil;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    private ResolutionAdapter adapter;
    /**
     * Rows shown by the adapter. sendSettingCommand reads each row's mIndex from here by position.
     */
    private List<NovaCamRecyItemBean> recyclerItems = new ArrayList<>();
    /**
     * Used only for the 2015 commands in onDestroy; taps on settings go through a separate
     * Retrofit call.
     */
    private CameraRequester requester = new CameraRequester();

    /**
     * Choices passed in by the caller. They must be present for every command except 3028, because
     * both other branches index into this list.
     */
    private List<NovaCamSettingItemBean> settingItems;
    private int settingCmd;

    /**
     * Holds the chosen mIndex for each command, keyed by the command number as a decimal string
     * such as "2002".
     */
    private PrefsStore settingStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        settingStore = new PrefsStore(this, true);

        if (getIntent() != null) {
            // The cast is unchecked, so a list with another element type fails only later, when an
            // item is read.
            settingItems = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            // 0 when missing, which takes the last branch and shows "0" as the title.
            settingCmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }

        // Runs after the Intent is read because the title depends on settingCmd.
        updateTitle();

        // Cleared so the rows are rebuilt from scratch rather than appended to earlier ones.
        recyclerItems.clear();
        if (settingCmd == 3028) {//PIP参数
            // The stored value is the mIndex saved by onSettingSaved. It is "0" when nothing is
            // saved, and a non-numeric value throws NumberFormatException.
            int default_number = Integer.parseInt(settingStore.getString(Integer.toString(3028), "0"));
            List<NovaCamSettingItemBean> pips = NovaSettingUtil.getSettingList(CalveRelApplication.camSettings, 3028);

            for (NovaCamSettingItemBean item : pips) { //获取指定CMD主值
                String select_str = item.getId();
                String language_value = String.format("pip_%s", item.getId());

                // 生成string_id
                int string_id = getResources().getIdentifier(language_value, "string",
                        getPackageName());

                // getIdentifier returns 0 when no pip_<id> string exists, and then the raw id
                // stays as the label.
                if (string_id > 0) {
                    // 获取string.xml中的字符串
                    select_str = getResources().getString(string_id);
                }
                int select_index = item.getIndex(); //指定CMD的主值数组索引
                // Matching here is by item index. A saved "2" selects the item whose getIndex is
                // 2, wherever it sits in the list.
                NovaCamRecyItemBean selectBean = new NovaCamRecyItemBean(select_index, select_str, select_index == default_number);
                recyclerItems.add(selectBean);
            }
        } else if (settingCmd == 2002 && CalveRelApplication.resolutions.size() > 0) {//分辨率及帧率
            // Taken only when resolutions were detected; with an empty list, 2002 falls to the
            // last branch. Labels come from CalveRelApplication.resolutions, but row i gets its
            // index from settingItems.get(i). Both lists must therefore be in the same order, and
            // settingItems needs at least as many entries.
            int default_number = Integer.parseInt(settingStore.getString(Integer.toString(2002), "0"));

            for (int i = 0; i < CalveRelApplication.resolutions.size(); i++) {
                CalveRelResolutionListBean res = CalveRelApplication.resolutions.get(i);

                String value = "";
                // A frame rate of "-1" is left out of the label. Size "1920*1080" with rate "30"
                // gives "1920x1080 30P", while rate "-1" gives "1920x1080 " with a trailing space.
                if(!"-1".equals(res.getFrameRate())){
                    value =String.format("%s %sP",res.getSize().replace("*", "x"),res.getFrameRate());
                }else {
                    value =String.format("%s %s",res.getSize().replace("*", "x"),res.getFrameRate().replace("-1",""));
                }

                int select_index = settingItems.get(i).getIndex(); //指定CMD的主值数组索引
                //APP设置根据检测到的分辨率名称直接显示即可
                String select_str = value.replace("*", "x");

                NovaCamRecyItemBean selectBean = new NovaCamRecyItemBean(select_index, select_str, select_index == default_number);
                recyclerItems.add(selectBean);
            }
        } else {
            // Falls back to "1" rather than "0", and matches by list position, not by getIndex: a
            // saved "1" selects the second row whatever its index is.
            int default_number = Integer.parseInt(settingStore.getString(String.valueOf(settingCmd), "1"));

            String select_str = "";
            for (int i = 0; i < settingItems.size(); i++) {
                // Only 2002 without detected resolutions gets here. Saved values 13 and 14 become
                // positions 0 and 1. After the first pass the value is no longer 13 or 14, so it
                // changes at most once.
                if(settingCmd==2002){
                    if(default_number==13){
                        default_number=0;
                    }else if(default_number==14){
                        default_number=1;
                    }
                }
                int select_index = settingItems.get(i).getIndex(); //指定CMD的主值数组索引
                select_str = settingItems.get(i).getId();
                NovaCamRecyItemBean selectBean = new NovaCamRecyItemBean(select_index, select_str, default_number == i);
                recyclerItems.add(selectBean);
            }
        }

        //设置选择列表
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is created here, not in initView, and initView relies on it being non-null.
        adapter = new ResolutionAdapter(recyclerItems);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (immersionBar = ImmersionBar.with(this)).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter.setListener(this::onItemSelected);
        ijk_back.setOnClickListener(this::onBackClicked);

    }

    //=====================Click================================
    private void onItemSelected(List data, View v, int position) {
        // The row's mIndex is sent as text. The position lets sendSettingCommand read the same row
        // again from recyclerItems.
        if (settingCmd == 2002) {
            sendSettingCommand(Integer.toString(((NovaCamRecyItemBean) data.get(position)).getmIndex()), position);
        } else {
            sendSettingCommand(Integer.toString(((NovaCamRecyItemBean) data.get(position)).getmIndex()), position);
        }
    }

    private void onBackClicked(View v) {
        // Closes without setting a result; the choice is kept only in PrefsStore under the command
        // number.
        finish();
    }

    private void onSettingSaved(String resolution, CamListCmdBean bean) {

        // Stores the mIndex text from sendSettingCommand, which the matching branch of initData
        // parses back the next time the screen opens. bean is not read.
        settingStore.putString(String.valueOf(settingCmd), resolution);

        ToastUtil.showShortRes(R.string.dash_setting_toast);
    }
    //=====================Click================================


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SystemClock.sleep blocks the calling thread for the 700 ms between the two calls and
        // ignores interrupts.
        sendCustomCommand(0);
        SystemClock.sleep(700);
        sendCustomCommand(1);

        // requester is disposed only after both 2015 calls have been issued.
        if (requester != null) {
            requester.dispose();
        }
    }

    //=====================Setting================================

    private void updateTitle() {
        // Maps the command number to a title. 3101 and 6802 share one, and an unknown command
        // shows the number itself, for example "1234".
        switch (settingCmd) {
            case 1002:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_photo_quality));
                break;
            case 2002:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_resolution));
                break;
            case 2003:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_loop_recording));
                break;
            case 2004:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.hi_setting_bean_wdr));
                break;
            case 2005:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_exposure));
                break;
            case 2006:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.cam_settings_detection));
                break;
            case 2007:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_item_mic));
                break;
            case 2008:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_time_stamp));
                break;
            case 2011:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_g_sensor_sensitivity));
                break;
            case 2012:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_auto_video));
                break;
            case 3007:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.settings_auto_sleep));
                break;
            case 3008:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_language));
                break;
            case 3009:
                hi_setting_text.setText(R.string.settings_tv_system);
                break;
            case 6809:
                hi_setting_text.setText(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case 6807:
                hi_setting_text.setText(R.string.setting_bean_volume);
                break;
            case 6788:
                hi_setting_text.setText(R.string.date_stamp);
                break;
            case 6804:
                hi_setting_text.setText(R.string.setting_bean_gps_osd);
                break;
            case 6805:
                hi_setting_text.setText(R.string.hi_setting_bean_speed_unit);
                break;
            case 6789:
                hi_setting_text.setText(R.string.hi_setting_bean_bitmap_osd);
                break;
            case 6790:
                hi_setting_text.setText(R.string.hi_setting_bean_speedosd);
                break;
            case 6800:
                hi_setting_text.setText(R.string.hi_setting_bean_timezone_setting);
                break;
            case 6791:
                hi_setting_text.setText(R.string.cam_settings_date_format);
                break;
            case 6814:
                hi_setting_text.setText(R.string.settings_voice_control_describe);
                break;
            case 6806:
                hi_setting_text.setText(R.string.settings_gps_info);
                break;
            case 6810:
                hi_setting_text.setText(R.string.dash_plate_car);
                break;
            case 3101:
            case 6802:
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_parking_monitoring));
                break;
            case 3028://PIP参数
                hi_setting_text.setText(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_picture_effect));
                break;
            default:
                hi_setting_text.setText(String.valueOf(settingCmd));
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void sendSettingCommand(String resolution, int index) {
        // The request carries 1, the command number and this row's mIndex. On success
        // onSettingSaved stores resolution, which holds that same mIndex as text.
        int mindex = recyclerItems.get(index).getmIndex();

        // The subscription is not kept, so disposing requester does not cancel it. An error only
        // shows a toast.
        RetrofitFactory.createNovaApi("http://192.168.1.254",
                CameraApi.class)
                .fetchCamFileList(1, settingCmd, mindex)
                .compose(RxSchedulers.apply())
                .subscribe(camListCmdBean -> onSettingSaved(resolution, camListCmdBean),
                        throwable -> ToastUtil.showShortRes(R.string.dash_setting_error));
    }

    //=====================Setting================================

    private void sendCustomCommand(int par) {
        // Every call uses command 2015 and only par changes. The observer keeps par so the log
        // line shows which call finished.
        requester.getCamFileList(1, 2015, par, new CustomCommandObserver(par));
    }

    /**
     * Logs the outcome of one 2015 call. Unlike a failed setting, a failure here is only logged
     * and not shown to the user.
     */
    private class CustomCommandObserver extends CallbackObserver<CamListCmdBean> {
        private final int par;

        CustomCommandObserver(int par) {
            this.par = par;
        }

        @Override
        protected void handleError(Throwable e) {
            CalveRelLog.error(CustomCommandObserver.class.getName(), String.format("/?custom=1&cmd=2015&par=%d - 失败: %s",
                    par, e.getMessage()));
        }

        @Override
        protected void handleResult(CamListCmdBean camListCmdBean) {
            CalveRelLog.debug(CustomCommandObserver.class.getName(), String.format("/?custom=1&cmd=2015&par=%d - 成功", par));
        }
    }
}
