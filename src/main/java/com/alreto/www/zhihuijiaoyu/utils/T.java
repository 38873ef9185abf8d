package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 简写
 */
public class T {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
