package com.alreto.www.zhihuijiaoyu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间显示
 */
public class TimeUtil {

    /**
     * @param timeStamp 时间（秒）；0表示没有时间
     * @return 今天显示"HH:mm"，昨天显示"昨天 HH:mm"，今年显示"MM-dd"，更早显示"yyyy-MM-dd"
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp <= 0) {
            return "";
        }
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeStamp * 1000);
        Calendar now = Calendar.getInstance();
        Date date = msg.getTime();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (msg.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && msg.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (msg.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }
}
