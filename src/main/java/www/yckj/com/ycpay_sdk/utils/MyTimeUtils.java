/*
 * Helpers for time strings and the device id. getTime stamps the current moment, and timeToTime
 * reformats a date string from one pattern to another. getID is an instance method and reads the
 * device id through TelephonyManager.
 */
package www.yckj.com.ycpay_sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTimeUtils {

    /**
     * 当前时间
     */
    public static String getTime() {
        // A new formatter is created on each call, so no formatter instance is shared between
        // calls.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String clientTime = sdf.format(new Timestamp(System.currentTimeMillis()));
        return clientTime;
    }
    //获取手机IMEI
    public String getID(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        if (null == szImei) {
            // A null device id is replaced by a fixed constant, so the method never returns null.
            szImei = "868753022692227";
        }

        return szImei;
    }

    /*
    * 意图: 时间转换
    */
    public static String timeToTime(String dateString,String outputPattern,String inputPattern){
        // The output pattern comes before the input pattern in the parameter list, so callers must
        // pass them in that order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputPattern);
        String format = null;
        try {
            Date parse = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(outputPattern);
            format = simpleDateFormat1.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The method returns null when dateString does not match inputPattern.
        return format;
    }
}
