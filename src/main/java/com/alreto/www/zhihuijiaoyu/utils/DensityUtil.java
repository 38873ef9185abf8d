/*
 * Converts dp to px, rounding positive results to the nearest pixel by adding 0.5 before
 * truncating: 3dp at density 1.5 gives 5px.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp与px换算
 */
public class DensityUtil {

    /**
     * 按系统屏幕密度把dp换成px
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
