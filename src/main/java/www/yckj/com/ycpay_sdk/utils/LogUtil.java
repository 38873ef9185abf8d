package www.yckj.com.ycpay_sdk.utils;

import android.util.Log;

/**
 * 支付模块的日志
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
