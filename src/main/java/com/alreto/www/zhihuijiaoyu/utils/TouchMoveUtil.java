package com.alreto.www.zhihuijiaoyu.utils;

import android.view.View;

/**
 * 触点是否落在某个View里
 */
public class TouchMoveUtil {

    /** (x, y) 是相对 view 左上角的坐标 */
    public static boolean positionInView(View view, int x, int y) {
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /** (x, y) 是窗口坐标（如 Activity.dispatchTouchEvent 收到的） */
    public static boolean positionInViewGlobal(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return positionInView(view, x - location[0], y - location[1]);
    }
}
