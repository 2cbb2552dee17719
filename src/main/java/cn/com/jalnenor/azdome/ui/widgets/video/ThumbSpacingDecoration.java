/*
 * Adds space left of the first item and right of the item at position count - 1, so the thumbnail
 * strip starts and ends inset.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space before the first of count thumbnails and after the last. */
public class ThumbSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    /**
     * Fixed at construction, so the trailing space stays on position count - 1 even if the adapter
     * later holds a different number of items.
     */
    private final int count;

    public ThumbSpacingDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == count - 1 ? space : 0;
    }
}
