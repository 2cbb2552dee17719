/*
 * A tabbed album screen for the camera, with one fragment page per tab title supplied by the
 * presenter, and a selection mode shared with those pages. initView creates the fragment list and
 * asks the presenter for the view. Its showPhotos callback builds the tabs and pages and links tab
 * selection and paging in both directions. The re_select button toggles between browse and
 * selection states, changes which controls are visible, locks or unlocks paging, and posts RxBus
 * code 10007 with 1 on entering and 0 on leaving. Counts arrive as RxBus code 10004: they update
 * the counter, and 996 instead leaves selection. In browse state, Back resets the camera session,
 * opens the live view and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.base.mvp.BasePresenter;
import app.base.tools.CalveRelLog;
import app.calverel.core.module.contract.camera.setting.PhotosPresenter;
import app.calverel.core.module.contract.camera.setting.PhotosView;
import app.calverel.setting.presenter.CameraPresenter;
import app.executor.CameraSessionManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import lib.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<PhotosPresenter> implements PhotosView {
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * True in browse state and false in selection state. handleBack branches on it.
     */
    private boolean mode = true;
    /**
     * Pages in tab order, so the pager's current item indexes both this list and the tabs.
     */
    private List<Fragment> fragments;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void showPhotos(String[] tabs) {
        CalveRelLog.debug("MstarCameraPhotosActivity", Arrays.toString(tabs));
        // Every title gets a tab, but only positions 0 to 2 add a fragment. A fourth title would
        // get a tab with no page behind it.
        for (int i = 0; i < tabs.length; i++) {
            tabEntities.add(new MstarCameraPhotosActivity.TabEntity(tabs[i]));
            // These are static ClassicsHeader fields, so they change the refresh header text
            // everywhere in the app. They are rewritten with the same strings on each pass.
            ClassicsHeader.REFRESH_HEADER_PULLING = (getString(R.string.header_tip));
            ClassicsHeader.REFRESH_HEADER_LASTTIME = (getString(R.string.header_lasttime));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);

        vpFragment.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps every page of a three-page pager alive from any position.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Paging starts unlocked and is only locked while in selection state.
        vpFragment.setNoScroll(false);

        tlTabs.setVerticalScrollbarPosition(0);
        // Together with the page listener below, this keeps the tab strip and the pager showing
        // the same index whichever one the user moves.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // fragments must exist before updateView, because showPhotos adds to it.
        fragments = new ArrayList<>();
        mPresenter.updateView();
        // The selection bar's buttons act on the tab shown.
        findViewById(R.id.lien_down).setOnClickListener(v -> ((CameraPhotosActivity.AlbumTab) fragments.get(vpFragment.getCurrentItem())).download());
        findViewById(R.id.lien_del).setOnClickListener(v -> ((CameraPhotosActivity.AlbumTab) fragments.get(vpFragment.getCurrentItem())).delete());
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter from CameraPresenter.newInstance is what mPresenter.updateView calls, and
        // it answers through showPhotos.
        return CameraPresenter.newInstance();
    }

    /**
     * Tab entry that carries only a title. Both icon ids are 0.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title) {
            this.title = title;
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

    public void handleBack() {
        if (mode) {
            // Browse state: resets the camera session, starts the live-view activity with its
            // stream URL in the extras, and closes this screen.
            CameraSessionManager.getInstance().reset();
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
            startActivity(LiveMStarActivity.class, intent);
            finish();
        } else {
            // Selection state: Back leaves selection instead of the screen. It restores the browse
            // controls, unlocks paging and posts 10007 with 0 so the pages leave selection too.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);

            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            mode = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Returning true consumes Back, so the default close does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the current page to a fixed name. Any position past 2 gives "".
     */
    public String getCurrentFragmentName() {
        String fragmentName = "";
        int index = vpFragment.getCurrentItem();
        switch (index) {
            case 0:
                fragmentName = "CameraFragment";
                break;
            case 1:
                fragmentName = "VideoFragment";
                break;
            case 2:
                fragmentName = "EmergencyFragment";
                break;
        }
        return fragmentName;
    }

    @RxBusSubscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer count) {
        // Any count except 996 is shown as the selection counter. For example, 3 shows "3". A
        // value of 996 runs the same leave-selection steps as handleBack in selection state.
        if (count != 996) {
            text_digital.setText(count.toString());
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);

            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10007, 0);
            mode = true;
        }
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBack();
                break;
            case R.id.re_select:
                // The direction of the toggle is decided by the label currently shown. If it reads
                // the select text, selection starts. Otherwise, selection ends.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.getDefault().post(10007, 1);
                    // Flips mode. Coming from browse state, where it is true, this makes it false.
                    mode = !mode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);

                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10007, 0);
                    mode = true;
                }
                break;
        }
    }
}
