/*
 * Sets up and starts the IM SDK through a chained builder whose state lives in static fields.
 * builder() fetches the manager and creates a fresh config for SDK_APP_ID. addLogCat() and
 * addCrashReport() each replace that config with the object their setters return, and start()
 * hands the final config to the manager's init. builder() must run first, because every later call
 * dereferences sdkConfig or timManager and would throw on null.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.config;

import android.content.Context;
import android.os.Environment;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

public class TIMInit {
    // IM SDK AppID
    private static final int SDK_APP_ID = 0;

    private static volatile TIMInit instance;
    private static TIMManager timManager;
    private static TIMSdkConfig sdkConfig;
    private final static TIMLogLevel logLevel = TIMLogLevel.DEBUG;

    /**
     * 获取 TIMInit 实例
     */
    public static TIMInit getInstance(){
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one; volatile makes the
        // finished object visible to other threads.
        if ( instance == null ){
            synchronized (TIMInit.class ){
                if ( instance == null ){
                    instance = new TIMInit();
                }
            }
        }
        return instance;
    }

    private void initTim(){
        timManager = TIMManager.getInstance();
        sdkConfig = new TIMSdkConfig(SDK_APP_ID);
    }

    /**
     * 配置初始化
     */
    public TIMInit builder(){
        initTim();
        return this;
    }
    /**
     * 日志配置
     */
    public TIMInit addLogCat(){
        // Debug level, no printing to logcat, and log files written to a tim_log folder under the
        // external storage root; each setter's return value is kept, so the chain builds on the
        // latest config.
        sdkConfig = sdkConfig.setLogLevel(logLevel)
                .enableLogPrint(false)
                .setLogListener(new TIMLogListener() {
                    @Override
                    public void log(int i, String s, String s1) {

                    }
                })
                .setLogPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tim_log/");
        return this;
    }
    /**
     * 开启sdk自己的Crash上报功能
     */
    public TIMInit addCrashReport(){
       sdkConfig = sdkConfig.enableCrashReport(true);
        return this;
    }
    /**
     * 启动 tim服务
     * @param context
     */
    public void start(Context context){
        // Uses whatever sdkConfig holds now, so only options added before this call are passed to
        // init.
        timManager.init(context, sdkConfig);
    }
}
