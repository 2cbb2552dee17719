/*
 * Shows login and register pages in a pager below two text buttons, with a backdrop that changes
 * to match the visible page. Tapping either button moves the pager and sets the backdrop. Swiping
 * sets it through the page listener, so both paths reach the same drawable for each position. The
 * presenter comes from PresenterFactory. The toolbar acts as the action bar, and its up arrow
 * finishes the activity with any exit transition.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.device.base.BaseDeviceModel;
import app.device.base.DeviceView;

import app.presenter.factory.PresenterFactory;
import lib.adapter.FragmentListAdapter;
import app.base.mvp.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs.PersonalRegFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-登录，注册
 */

public class PersonalLogActivity extends BaseMVPCompatActivity<BaseDeviceModel> implements DeviceView {

    /**
     * Index 0 is login and index 1 is register. The click and page-listener cases rely on this
     * order.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.toolbar_title)
    Toolbar toolbar;

    @BindView(R.id.view_pager)
    BanViewPager mViewPager;

    @BindView(R.id.personal_registered)
    TextView mReg;

    @BindView(R.id.personal_login)
    TextView mlogin;

    @BindView(R.id.relative_center)
    RelativeLayout relative_center;

    /**
     * Each button selects its page by index and sets that page's backdrop directly.
     */
    @OnClick({R.id.personal_login, R.id.personal_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_login:
                mViewPager.setCurrentItem(0);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // The presenter comes from the factory and has no arguments specific to this screen.
        return PresenterFactory.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can be null, so the up arrow and title are configured only when a
        // bar exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The navigation (up) arrow calls onBackClick, which finishes with
        // supportFinishAfterTransition.
        toolbar.setNavigationOnClickListener(this::onBackClick);

        fragments.add(PersonalLogFragment.newInstance());
        fragments.add(PersonalRegFragment.newInstance());
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both fragments alive at all times.
        mViewPager.setOffscreenPageLimit(2);
        // Swiping stays enabled, so the page listener below also has to update the backdrop.
        mViewPager.setNoScroll(false);
        // The listener's onPageSelected sets the background from the position. Positions other than 0 and 1
        // leave it unchanged.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClick(View v) {
        // Runs any shared-element exit transition before finishing. Without one, it behaves like
        // finish.
        supportFinishAfterTransition();
    }
}
