/*
 * Converts dp to pixels using the screen density from resources; at density 2.0, 8 dp gives 16.0
 * px.
 */
package com.alreto.www.zhihuijiaoyu.module.new_album.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DeviceUtil {

    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
