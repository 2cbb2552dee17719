/*
 * Shows one square dot per page and marks the selected one. select only recolours the dots that
 * setCount last added, so it does nothing before setCount and greys every dot for a position out
 * of range.
 */
package cn.com.library.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A dot per page; the shown page's dot is white, the others grey. */
public class NormalIndicator extends LinearLayout {
    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        removeAllViews();
        // 8 dp in pixels, e.g. 16 at density 2; each dot gets half of that as its left and right
        // margins.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
