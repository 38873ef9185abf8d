/*
 * Connection listener set by TIMUser that only logs the connected, disconnected and Wi-Fi-auth
 * events at error level under its TAG. The disconnect code, its description and the Wi-Fi name are
 * not included in the log text.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import android.util.Log;

import com.tencent.imsdk.TIMConnListener;

public class UserConfigConnectionListener implements TIMConnListener {
    private static final String TAG = "timlog_im_connection";
    /**
     * 已连接
     */
    @Override
    public void onConnected() {
        Log.e(TAG, "onConnected: ");
    }

    /**
     * 连接断开
     * code -- 错误码
     * desc -- 错误信息
     */
    @Override
    public void onDisconnected(int code, String desc) {
        Log.e(TAG, "onDisconnected: ");
    }

    /**
     * WIFI 需要验证
     */
    @Override
    public void onWifiNeedAuth(String name) {
        Log.e(TAG, "onWifiNeedAuth: ");
    }
}
