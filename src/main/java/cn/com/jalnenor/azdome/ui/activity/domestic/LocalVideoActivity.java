/*
 * Hosts three album pages in a pager kept in step with a tab bar, and switches a selection mode
 * that it shares with other RxBus subscribers. initView builds the tabs and pages from a string
 * array, and initData registers for bus events, wires the clicks and shows a loading dialog that
 * onResume closes. Selection mode can be entered or left from the select button or from bus event
 * 10009 carrying 8888 or 9999. Both paths post 10008 with 1 on entry and 0 on exit, and the delete
 * button posts 10008 with 4. onStart may restart the network bridge based on two stored flags, and
 * onActivityResult starts it once the user grants permission.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.storage.PrefsUtils;
import lib.adapter.FragmentListAdapter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.norvatra.netbridge.util.NetBridgeHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频回放页面
 */

public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Pages in tab order, so the index of each fragment matches the index of its tab title. The
     * list goes to the pager adapter in setupTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;

    //计数显示
    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * True means the page is browsing and the next select click enters selection mode. False means
     * selection mode is active.
     */
    private boolean selectMode = true;


    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<CustomTabEntity>();
    /**
     * Adds one tab and one page for each title. Index 1 gets LocalVideoFragment, index 2 gets
     * LocalEmerFragment, and every other index, including 0 and any index past 2, gets
     * LocalCameraFragment. For example, three titles give Camera, Video, Emer in that order.
     */
    private void setupTabs(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            tabEntries.add(new TabEntity(titles[i]));
            switch (i) {
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntries);
        //滑动
        vpFragment.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three fragments stay in memory.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping is allowed while browsing. Selection mode sets this to true so the pager stays
        // on the page being selected from.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);


        // The tab listener moves the pager to the given position, and the page listener moves the
        // tab highlight. Together they keep tabs and pages in step both ways.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Carries only a title. Both icons are 0 for every tab.
     */
    public class TabEntity implements CustomTabEntity {

        public String title;

        TabEntity(String _title) {
            title = _title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needed for rxBusEvent to receive code 10009. onDestroy undoes it.
        RxBus.getDefault().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // This delete view has no bound field, so it is looked up directly. Its click posts 10008
        // with 4.
        findViewById(R.id.lien_del).setOnClickListener(this);

        //Loading
        WaitDialog.show(this, getString(R.string.main_loading));
    }

    /**
     * Compares the Integer's string form. 9999 leaves selection mode and 8888 enters it. Any other
     * value is shown as the count, so 3 shows "3". A null type throws NullPointerException at
     * toString.
     */
    @RxBusSubscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer type) {
        if (type.toString().equals("9999")) {
            //切换选择模式
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);

            // Same post and view changes as the exit branch of the select button.
            RxBus.getDefault().post(10008, 0);
            // Set directly rather than toggled, so a repeated 9999 leaves the state at true.
            selectMode = true;
        } else if (type.toString().equals("8888")) {
            //切换选择模式
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            // INVISIBLE hides the tabs but keeps their space in the layout, so the page below does
            // not shift.
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);

            RxBus.getDefault().post(10008, 1);
            // Set directly, so a repeated 8888 keeps the state at false.
            selectMode = false;
        } else {
            text_digital.setText(type.toString());
        }



    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupTabs(getResources().getStringArray(R.array.album_title));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_select:
                // Entry matches the 8888 branch and exit matches the 9999 branch, so a button
                // click and a bus event leave the same state.
                if (selectMode) {
                    //切换选择模式
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10008, 1);
                    // Here selectMode is true, so this always sets it to false.
                    selectMode = !selectMode;

                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10008, 0);
                    selectMode = true;
                }
                break;
            case R.id.lien_del:
                //删除
                RxBus.getDefault().post(10008, 4);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Stops the bridge when the page is destroyed. onStart starts it again the next time the
        // activity is shown.
        NetBridgeHelper.stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog 2000 ms after every resume, not only the first.
        new Handler().postDelayed(TipDialog::dismiss, 2000);
    }

    /** The user's answer to the VPN permission the bridge asked for in onStart. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts the bridge only for this request code and RESULT_OK. A refusal or any other
        // request is ignored here.
        if (requestCode == NetBridgeHelper.REQUEST_CODE_START_NETBRIDGE && resultCode == RESULT_OK) {
            NetBridgeHelper.startAll(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both flags default to false when they were never stored.
        boolean netBridgeOne = (boolean) PrefsUtils.get(this, "netbridgeone", false);
        boolean netBridgeAll = (boolean) PrefsUtils.get(this, "netbridgeall", false);
        // Nothing happens unless netbridgeone is set. On the first run, when netbridgeall is still
        // false, the bridge is stopped before the restart. The flag is then written, so later
        // starts skip the stop and only call startAll.
        if (netBridgeOne) {
            if (!netBridgeAll) {
                NetBridgeHelper.stop(this);
            }
            try {
                // Pauses the thread running onStart for 500 ms between stop and startAll.
                Thread.sleep(500);
                NetBridgeHelper.startAll(this);
                PrefsUtils.put(this, "netbridgeall", true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
