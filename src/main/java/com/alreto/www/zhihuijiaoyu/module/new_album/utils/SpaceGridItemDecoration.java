/*
 * Adds space pixels on all four sides of every item. Neighbours therefore sit 2 × space apart
 * while the outer edges get space alone. For example, space 8 gives 16 px between items and 8 px
 * at the border.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目之间留出 space 像素的间隔
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
