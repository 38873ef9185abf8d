/*
 * A ViewPager that also claims touch gestures that move vertically. Alongside the pager's own
 * horizontal interception, it takes over the stream once the finger has moved at least the system
 * touch slop up or down from where it went down.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PreviewViewPager extends ViewPager {

    private int mTouchSlop;
    private boolean mScrolling;
    private float touchDownY;

    public PreviewViewPager(Context context) {
        this(context, null);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is the platform's density-scaled distance, so the threshold in pixels differs
        // between screens.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for every later move, and each new gesture
                // starts out unclaimed.
                touchDownY = event.getY();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float detY = Math.abs(touchDownY - moveY);
                // For example, with a slop of 24 px and a down at y=100, a move to y=130 gives 30
                // ≥ 24 and intercepts, while a move to y=110 gives 10 and does not.
                if (detY >= mTouchSlop) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
        }
        // Either reason is enough: the pager's own horizontal drag detection, or the vertical
        // check above.
        return intercepted || mScrolling;
    }

}
