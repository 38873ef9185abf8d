/*
 * Holds a day string, an int id and three class strings named morning, afternoon and night. The
 * three class getters turn a null or empty value into an empty string and store it back, so they
 * never return null.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import android.text.TextUtils;

public class AddTimeTableEntity {

    private String day;
    private int id;
    private String morningClass;
    private String afternoonClass;
    private String nightClass;

    /**
     * Unlike the three class getters, getDay has no guard and returns null while day is unset.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMorningClass() {
        // TextUtils.isEmpty is true for both null and zero length; a field never set returns ""
        // here and then holds "" on later reads.
        if (TextUtils.isEmpty(morningClass)){
            morningClass ="";
        }
        return morningClass;
    }

    public void setMorningClass(String morningClass) {
        this.morningClass = morningClass;
    }

    public String getAfternoonClass() {
        if (TextUtils.isEmpty(afternoonClass)){
            afternoonClass = "";
        }
        return afternoonClass;
    }

    public void setAfternoonClass(String afternoonClass) {
        this.afternoonClass = afternoonClass;
    }

    public String getNightClass() {
        if (TextUtils.isEmpty(nightClass)){
            nightClass = "";
        }
        return nightClass;
    }

    public void setNightClass(String nightClass) {
        this.nightClass = nightClass;
    }
}
