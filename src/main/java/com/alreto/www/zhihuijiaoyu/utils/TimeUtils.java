package com.alreto.www.zhihuijiaoyu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeUtils {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd"};

    /**
     * 毫秒转为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String toData(long millis) {
        return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时间字符串（"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd HH" 或 "yyyy-MM-dd"）转为毫秒，无法解析时为 0
     */
    public static long time(String date) {
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * 毫秒转为 "yyyy-MM-dd 周X HH:mm"
     */
    public static String getFullDateWeekTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime())
                + " " + WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1] + " "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(c.getTime());
    }

    /**
     * 时间字符串转为 "yyyy-MM-dd 周X HH:mm"
     */
    public static String getFullDateWeekTime(String date) {
        return getFullDateWeekTime(time(date));
    }

    /**
     * 剩余毫秒数转为倒计时文字，如 "1天02:03:04"
     */
    public static String getTime(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
