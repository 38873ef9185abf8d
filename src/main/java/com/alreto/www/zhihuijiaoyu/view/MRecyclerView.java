/*
 * A RecyclerView that replaces the height spec with a huge AT_MOST limit, so it measures to fit
 * all of its content.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在列表项里的 RecyclerView：按内容撑开高度，不自己滚动
 */
public class MRecyclerView extends RecyclerView {

    public MRecyclerView(Context context) {
        super(context);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width spec passes through unchanged. Only the height limit is lifted.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
