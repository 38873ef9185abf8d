/*
 * A GridLayoutManager that measures itself to fit its content and turns off its own vertical
 * scrolling, for a grid placed inside a scrolling parent.
 */
package com.alreto.www.zhihuijiaoyu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里的网格：按内容测量出全部行的高度（RecyclerView 自带的自动测量），不再自己滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        // Auto-measure lets the RecyclerView take the height of all its rows when its height is
        // wrap_content.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
