/*
 * Shows a swipeable guide of three images and leaves for MainActivity through the start button,
 * the skip area or the back key. initView first stores 1 under "Guide". It then passes the image
 * ids, the indicator and the start button to a GuidePager builder, and hands the result to the
 * view pager with a page layout and a binder.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.tools.PrefsStore;

import butterknife.BindView;

import app.base.common.widget.guide.pager.GuidePager;
import app.base.common.widget.guide.binder.GuidePageViewBinder;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.widgets.viewpager.indicator.NormalIndicator;
import cn.com.library.widgets.viewpager.view.GlideViewPager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity {

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;

    private PrefsStore prefs;
    /**
     * Copied in this order into the list given to setPages, so this array sets the page order.
     */
    private static final int[] guideImages = new int[]
            {R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is never reached, so the default back handling does not run;
        // the key opens MainActivity and finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(MainActivity.class);
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        prefs = new PrefsStore(this, true);
        // Written as soon as the guide is shown, before the user has reached its end.
        prefs.putInt("Guide", 1);
        List<Integer> imgIds = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            imgIds.add(guideImages[i]);
        }
        GuidePager.GuidePagerBuilder builder = new GuidePager.GuidePagerBuilder();
        builder.setPages(imgIds);
        builder.setIndicator(linearLayout);
        builder.setStartButton(button);
        GuidePager guidePager = builder.build();
        // Each page uses R.layout.image_layout. The binder gets one entry of imgIds as data, so
        // the Integer cast holds only while setPages receives Integers.
        viewPager.setPageListener(guidePager, R.layout.image_layout, new GuidePageViewBinder() {
            @Override
            public void bind(View view, Object data) {
                ImageView image = view.findViewById(R.id.icon);
                image.setImageResource((Integer) data);
            }
        });

        // Both this button and the skip area start MainActivity with startActivity directly, while
        // the back key uses the base class openActivity; all three use the same zoom transition
        // and finish.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                GuideActivity.this.finish();
            }
        });

        ll_skip.setOnClickListener(this::skipToMain);
    }

    private void skipToMain(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
        GuideActivity.this.finish();
    }
}
