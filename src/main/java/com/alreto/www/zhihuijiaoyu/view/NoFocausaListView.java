/*
 * A ListView that measures to its full content height, is not focusable, and ignores every touch,
 * so touches reach the enclosing list item.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 嵌在列表项里的 ListView：按内容撑开高度，不取焦点也不吃触摸，点击交给外层列表项
 */
public class NoFocausaListView extends ListView {

    public NoFocausaListView(Context context) {
        this(context, null);
    }

    public NoFocausaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not taking focus keeps the enclosing list item able to receive clicks.
        setFocusable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super is never called, so neither the list nor its rows see any touch, and the event
        // goes back to the parent.
        return false;
    }
}
