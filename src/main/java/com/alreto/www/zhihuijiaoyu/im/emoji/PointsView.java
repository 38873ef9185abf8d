/*
 * Horizontal row of page indicator dots for the emoji pager. setPoints rebuilds the row with one
 * clickable dot per page, setChoosed gives the dot at the given index the selected image and every
 * other dot the plain one, and a click reports the dot's index to the listener.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.utils.DensityUtil;

/**
 * 表情页的页码圆点，当前页实心；点圆点跳到该页
 */
public class PointsView extends LinearLayout {

    /**
     * Read when a dot is clicked, not when dots are built, so it can be set before or after
     * setPoints.
     */
    private OnPointClickListener mListener;

    public interface OnPointClickListener {
        void onPointClick(int index);
    }

    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置圆点个数
     */
    public void setPoints(int count) {
        // Clears earlier dots so a new page count replaces the old row instead of adding to it.
        removeAllViews();
        int size = DensityUtil.dip2px(getContext(), 8);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            point.setImageResource(R.drawable.d3);
            // A final copy of i is needed for the anonymous listener to capture.
            final int index = i;
            point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPointClick(index);
                    }
                }
            });
            addView(point, lp);
        }
    }

    /**
     * 选中第index个圆点
     */
    public void setChoosed(int index) {
        // An index outside 0 to count minus one leaves every dot unselected. The cast relies on
        // setPoints adding only ImageViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? R.drawable.d4 : R.drawable.d3);
        }
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        mListener = listener;
    }
}
