/*
 * Converts a millisecond count into a clock string, padding minutes and seconds to two digits and
 * adding an hours field only when at least one full hour is present; for example 3725000 gives
 * "01:02:05", while 65000 gives "01:05".
 */
package com.alreto.www.zhihuijiaoyu.module.school.live.utils;

public class Formatter {

    public static String formatTime(int time) {
        int second = (time / 1000) % 60;
        int minute = (time / 1000 / 60) % 60;
        int hour = (time / 1000 / 60 / 60);
        String showTime = "";
        if (hour > 9) {
            showTime = showTime + hour + ":";
        } else if (hour > 0) {
            showTime = showTime + "0" + hour + ":";
        }

        if (minute > 9) {
            showTime += minute + ":";
        } else if (minute > 0) {
            showTime += "0" + minute + ":";
        } else {
            showTime += "00:";
        }

        if (second > 9) {
            showTime += second + "";
        } else if (second > 0) {
            showTime += "0" + second;
        } else {
            showTime += "00";
        }
        return showTime;
    }
}
