/*
 * Starts the instant messaging SDK with the app id from BuildConfig and a log level chosen by
 * ordinal.
 */
package com.alreto.www.zhihuijiaoyu.im.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.alreto.www.zhihuijiaoyu.BuildConfig;

/**
 * 初始化即时通讯SDK
 */
public class InitBusiness {

    private InitBusiness() {

    }

    /**
     * @param logLevel 日志级别，TIMLogLevel的序号
     */
    public static void start(Context context, int logLevel) {
        // logLevel must lie between 0 and the number of TIMLogLevel values minus one, or the
        // lookup throws.
        TIMLogLevel level = TIMLogLevel.values()[logLevel];
        TIMSdkConfig config = new TIMSdkConfig(BuildConfig.SDK_APPID)
                .setLogLevel(level)
                .enableLogPrint(level != TIMLogLevel.OFF);
        TIMManager.getInstance().init(context, config);
    }
}
