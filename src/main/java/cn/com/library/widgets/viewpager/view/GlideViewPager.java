/*
 * Wires a guide pager to its pages. Each page view is inflated fresh from layoutId and filled by
 * the binder. The size of pager.pages drives both the adapter count and the indicator's dot count,
 * and a page-change listener keeps the indicator and start button in step with the shown page.
 * setPageListener reads pager.pages, pager.indicator and pager.startButton, so all three must be
 * set before it is called.
 */
package cn.com.library.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base.common.widget.guide.binder.GuidePageViewBinder;
import app.base.common.widget.guide.pager.GuidePager;

/**
 * Shows a guide's pages, each inflated from one layout and filled by the binder; its indicator
 * follows the page shown, and its start button shows on the last page only.
 */
public class GlideViewPager extends ViewPager {
    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(GuidePager pager, int layoutId, GuidePageViewBinder binder) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pager.pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bind(page, pager.pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The dots must exist before the first select call below, since select only recolours
        // children that are already there.
        pager.indicator.setCount(pager.pages.size());
        OnPageChangeListener follow = new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.indicator.select(position);
                pager.startButton.setVisibility(position == pager.pages.size() - 1 ? VISIBLE : GONE);
            }
        };
        addOnPageChangeListener(follow);
        // The listener fires only on later page changes, so the current page is applied once by
        // hand. Without this, the indicator and start button keep their initial state until the
        // user swipes.
        follow.onPageSelected(getCurrentItem());
    }
}
