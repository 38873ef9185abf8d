package com.alreto.www.zhihuijiaoyu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络变化：WiFi切到移动网络、移动网络切到WiFi、断网
 */
public class NetWatchdog {
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context context;
    private NetChangeListener netChangeListener;
    private int lastType;
    private boolean watching;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = currentType();
            if (netChangeListener != null && type != lastType) {
                if (type == NONE) {
                    netChangeListener.onNetDisconnected();
                } else if (lastType == WIFI && type == MOBILE) {
                    netChangeListener.onWifiTo4G();
                } else if (lastType == MOBILE && type == WIFI) {
                    netChangeListener.on4GToWifi();
                }
            }
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public void startWatch() {
        if (!watching) {
            lastType = currentType();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
