/*
 * Hosts one page per title in album_title, each page being the fragment newTab gives for its
 * index. The tab strip and the pager follow each other both ways. The select button, the back
 * arrow and the system back key all route through setSelecting and handleBack, which flip mode and
 * the bottom bar together. Download and delete go to whichever page is current, through AlbumTab.
 * The pages report selection counts back on RxBus code 10004, and this screen announces entering
 * and leaving select mode on 10007. Subclasses override newTab, canDelete and backToLive.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs.NovaFilesFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import lib.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Nova camera's album: photos, videos and emergency videos, one tab each. Select mode picks
 * files of the current tab to download or delete; back leaves select mode, or returns to the live
 * view. Other cameras' albums give their own tabs and way back.
 */
public class CameraPhotosActivity extends BaseCompatActivity {
    private CommonTabLayout tlTabs;
    private BanViewPager vpFragment;
    private View imgBack;
    private View lineDisplay;
    private View lineDel;
    private TextView txtSelect;
    private TextView textDigital;
    private TextView baseText;
    /**
     * The position in this list equals the tab index and the pager position, which is what lets
     * currentFragment look up a page by currentTab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /** True while browsing, false while selecting. */
    private boolean mode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tlTabs = findViewById(R.id.tl_tabs);
        vpFragment = findViewById(R.id.vp_fragment);
        imgBack = findViewById(R.id.img_back);
        lineDisplay = findViewById(R.id.line_display);
        lineDel = findViewById(R.id.lien_del);
        txtSelect = findViewById(R.id.txt_select);
        textDigital = findViewById(R.id.text_digital);
        baseText = findViewById(R.id.base_text);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.album_title);
        // Each title gets a tab entry with no icons (both icon ids are 0) and a fragment built for
        // the same index, so the tabs and the pages stay aligned.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            tabs.add(new CustomTabEntity() {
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
            });
            fragments.add(newTab(i));
        }
        tlTabs.setTabData(tabs);
        vpFragment.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // With the three tabs, a limit of 2 keeps every page attached, so a page keeps its list
        // and selection when the user switches away and back.
        vpFragment.setOffscreenPageLimit(2);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });
        imgBack.setOnClickListener(v -> handleBack());
        // Passing mode toggles: while browsing (true) it enters select mode, while selecting
        // (false) it leaves it.
        findViewById(R.id.re_select).setOnClickListener(v -> setSelecting(mode));
        // The cast in currentFragment assumes that every fragment newTab returns implements
        // AlbumTab; one that doesn't fails with ClassCastException when clicked.
        findViewById(R.id.lien_down).setOnClickListener(v -> currentFragment().download());
        lineDel.setOnClickListener(v -> currentFragment().delete());
        // The bus is unregistered in onDestroy, so 10004 events stop arriving once the screen is
        // gone.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /** A tab of the album: 0 photos, 1 videos, 2 emergency videos. */
    public interface AlbumTab {
        void download();

        void delete();
    }

    protected Fragment newTab(int tab) {
        return NovaFilesFragment.newInstance(tab);
    }

    /** The Nova camera keeps its emergency videos. */
    protected boolean canDelete(int tab) {
        return tab != 2;
    }

    private AlbumTab currentFragment() {
        return (AlbumTab) fragments.get(currentTab());
    }

    /** The tab shown: 0 photos, 1 videos, 2 emergency videos. */
    protected int currentTab() {
        return vpFragment.getCurrentItem();
    }

    /** Select mode hides the tabs and locks the page; the camera keeps its emergency videos. */
    private void setSelecting(boolean selecting) {
        // mode is stored inverted, so true means browsing.
        mode = !selecting;
        txtSelect.setText(selecting ? R.string.album_cancel : R.string.album_select);
        tlTabs.setVisibility(selecting ? View.INVISIBLE : View.VISIBLE);
        imgBack.setVisibility(selecting ? View.INVISIBLE : View.VISIBLE);
        baseText.setVisibility(selecting ? View.GONE : View.VISIBLE);
        // The counter is reset on each switch, so a new selection starts from 0 until the next
        // 10004 event arrives.
        textDigital.setText("0");
        textDigital.setVisibility(selecting ? View.VISIBLE : View.GONE);
        lineDisplay.setVisibility(selecting ? View.VISIBLE : View.GONE);
        // The delete button's visibility is decided once, for the page shown at the moment of
        // switching. Paging is locked below while selecting, so the page cannot change under it.
        lineDel.setVisibility(canDelete(vpFragment.getCurrentItem()) ? View.VISIBLE : View.GONE);
        vpFragment.setNoScroll(selecting);
        // Posts 1 on entering select mode and 0 on leaving it.
        RxBus.getDefault().post(10007, selecting ? 1 : 0);
    }

    /** Back to the live view. */
    protected void backToLive() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewLink);
        startActivity(LiveNovaActivity.class, intent);
        finish();
    }

    private void handleBack() {
        // While selecting, back only leaves select mode. Only a second back, now while browsing,
        // leaves the album.
        if (mode) {
            backToLive();
        } else {
            setSelecting(false);
        }
    }

    @Override
    public void onBackPressedAction() {
        handleBack();
    }

    /** 10004 carries the number of files selected; 996 ends select mode after a delete. */
    @RxBusSubscribe(code = 10004)
    public void rxBusEvent(Integer count) {
        // The count is unboxed for the comparison. For example, 3 shows "3", while 996 ends select
        // mode only if it is on and is ignored while browsing.
        if (count != 996) {
            textDigital.setText(String.valueOf(count));
        } else if (!mode) {
            setSelecting(false);
        }
    }
}
