/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: told of
 * the custom footer's loading states.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onSetNoMore(View footer, boolean noMore);

    void onLoadingMore(View footer);
}
