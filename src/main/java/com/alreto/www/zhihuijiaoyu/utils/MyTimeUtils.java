/*
 * Supplies time strings and a device identifier. getTime formats the current moment, getID returns
 * the phone's device ID or a millisecond fallback, and timeToTime reformats a time string from one
 * SimpleDateFormat pattern to another.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 时间操作帮助类
 */

public class MyTimeUtils {
    /*
    * 获取系统时间   yyyy-MM-dd HH:mm:ss
     */
    public String getTime(){
        // Formats in the device's default time zone and locale.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String clientTime = sdf.format(new java.sql.Timestamp(System.currentTimeMillis()));
        return clientTime;
    }

    /**
     * 获取IMEI 手机的唯一标识
     * 获取失败时使用当前时间戳
     * @param context
     * @return
     */
    public String getID(Context context){
        String szImei = "";
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Exceptions such as a denied phone permission are swallowed, leaving szImei empty so the
        // timestamp fallback below applies.
        try {
            if (manager.getDeviceId() == null || manager.getDeviceId().equals("")){
                // The getDeviceId(0) slot query exists only on API 23 and later; on older devices
                // a missing ID goes straight to the fallback.
                if (Build.VERSION.SDK_INT>=23){//getDeviceId(int)需要API 23
                    szImei = manager.getDeviceId(0);
                }
            }else{
                szImei = manager.getDeviceId();
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(szImei)){
            // The fallback is the current time in milliseconds, so it changes on every call and
            // does not identify the device across calls.
            szImei = System.currentTimeMillis()+ "";
        }
        return  szImei;
    }
    public static String timeToTime(String time,String outputPattern,String inputPattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(inputPattern);
        String str = null;
        try {
            // time is parsed with inputPattern. If it does not match, the ParseException is
            // printed and null is returned instead of a formatted string.
            Date date = formatter.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
            str = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
  }
}
