/*
 * Shows a single-choice list of values for one camera setting and passes the tapped one to
 * DashSettingPresenter. initData reads the command number, title, current value and type from the
 * launching Intent and builds ResolutionBean rows from the static lists in NewHiSettingsFragment,
 * marking the row whose id equals the current value. initView hands that same list to the adapter.
 * Leaving through the back row or the back key returns the last chosen text to the caller.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.resolution.ResolutionAdapter;
import app.calverel.setting.DashSettingPresenter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Rows shown by the adapter. They are filled once in initData and the same list object is
     * given to ResolutionAdapter in initView.
     */
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();
    private DashSettingPresenter presenter = new DashSettingPresenter();
    // 前置的还是后置的
    private String settingType;
    // 选择的分辨率值
    private String resolution;
    /**
     * Text handed back on exit. It starts from the same extra as resolution and is replaced when a
     * row is tapped, so if nothing is tapped the caller gets back the value it passed in.
     */
    private String resolutionText;
    // 设置文件命令号
    private int settingCmd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null){
            // Defaults to 0 when the extra is missing, which takes the non-1002 branch below.
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            resolution =intent.getStringExtra("arg_key_hi_setting_value");
            resolutionText =intent.getStringExtra("arg_key_hi_setting_value");
            settingType =intent.getStringExtra("arg_key_hi_setting_type");

        }

        // Command 1002 reads NewHiSettingsFragment.resolutionItems, whose element type depends on
        // settingType: 00 RecFrontBean, 01 RecBackBean, 10 PhotoFrontBean, 11 PhotoBackBean.
        // settingType must not be null here, since a switch on a null String throws
        // NullPointerException. Any other code leaves the list empty.
        if(settingCmd == 1002){
            switch (settingType) {
                case "00":
                    List<?> resolution1 = NewHiSettingsFragment.resolutionItems;
                    for (int i=0;i<resolution1.size();i++){
                        // A row is selected when its id equals the incoming value. If resolution
                        // is null, equals returns false and no row is selected.
                        resolutions.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) resolution1.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) resolution1.get(i)).getId().equals(resolution)));
                    }
                    break;
                case "01":
                    List<?> resolution2 = NewHiSettingsFragment.resolutionItems;
                    for (int i=0;i<resolution2.size();i++){
                        resolutions.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) resolution2.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) resolution2.get(i)).getId().equals(resolution)));
                    }
                    break;
                case "10":
                    List<?> resolution3 = NewHiSettingsFragment.resolutionItems;
                    for (int i=0;i<resolution3.size();i++){
                        resolutions.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) resolution3.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) resolution3.get(i)).getId().equals(resolution)));
                    }
                    break;
                case "11":
                    List<?> resolution4 = NewHiSettingsFragment.resolutionItems;
                    for (int i=0;i<resolution4.size();i++){
                        resolutions.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) resolution4.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) resolution4.get(i)).getId().equals(resolution)));
                    }

                    break;
                default:
            }
        }else {
            // Every other command matches ids from NewHiSettingsFragment.settingItems the same
            // way. For example, ids "0","1","2" with a current value of "1" select only the second
            // row.
            for (int i=0;i<NewHiSettingsFragment.settingItems.size();i++){
                resolutions.add(new ResolutionBean(getApplicationContext(),
                        NewHiSettingsFragment.settingItems.get(i).getId(),NewHiSettingsFragment.settingItems.get(i).getId().equals(resolution)));
            }
        }

        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setListener(this::onResolutionSelected);

    }

    //=====================Click================================


    private void onResolutionSelected(List data, View view, int i) {
        // data is the adapter's list, so position i indexes the rows built in initData. Both
        // fields are updated before the presenter call, which receives the position i, not an id.
        resolution = ((ResolutionBean) data.get(i)).getResolution();
        resolutionText = ((ResolutionBean) data.get(i)).getResolutionText();
        presenter.applySetting(settingCmd, i, resolution, false);

    }


    private void onBackClicked(View view) {
        finishWithResult(resolutionText);
    }



    /**
     * Result code is 1, not RESULT_OK, so the caller must check for 1. The value can be null if
     * the Intent had no value extra and nothing was tapped.
     */
    private void finishWithResult(String resolution) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", resolution);
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(resolutionText);
                // Returns false without calling super.onKeyDown, so default back handling is
                // skipped; finish has already been requested.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //=====================Click================================

}
