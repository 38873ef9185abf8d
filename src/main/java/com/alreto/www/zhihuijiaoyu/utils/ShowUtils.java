package com.alreto.www.zhihuijiaoyu.utils;

import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

/**
 * 全局 Toast（可在任意线程调用）
 */
public class ShowUtils {

    public static void toast(final String msg) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
