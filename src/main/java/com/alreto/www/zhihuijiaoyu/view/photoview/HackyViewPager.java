/*
 * A ViewPager whose touch interception turns an IllegalArgumentException from the superclass into
 * "not intercepted", so a zoom gesture on a page image cannot crash it.
 */
package com.alreto.www.zhihuijiaoyu.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩放图片的ViewPager：图片缩放手势偶尔让ViewPager的拦截抛出IllegalArgumentException，这里吞掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, here the zoomed image.
            return false;
        }
    }
}
