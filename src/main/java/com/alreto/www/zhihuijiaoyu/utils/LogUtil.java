package com.alreto.www.zhihuijiaoyu.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "zhihuijiaoyu";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void showLargeLog(String msg, String tag) {
        showLargeLog(msg, 3000, tag);
    }

    /**
     * 分段输出长日志（logcat 单条有长度限制）
     * @param msg 内容
     * @param size 每段的最大字符数
     * @param tag 标签
     */
    public static void showLargeLog(String msg, int size, String tag) {
        msg = String.valueOf(msg);
        for (int start = 0; start < msg.length(); start += size) {
            Log.v(tag, msg.substring(start, Math.min(msg.length(), start + size)));
        }
    }
}
