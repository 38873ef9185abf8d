/*
 * One static timestamp is shared by every caller, so an accepted click anywhere blocks all clicks
 * for a second.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return 距上次有效点击已超过 1 秒时为 true（本次点击有效），否则为 false
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks keep the old time: after a click accepted at 5000 ms, one at 5600 is
        // refused and one at 6100 accepted.
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
