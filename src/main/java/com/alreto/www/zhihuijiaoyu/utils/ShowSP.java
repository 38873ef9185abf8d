package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

/**
 * SharedPreferences 处理类
 */
public class ShowSP {
    private static final String SYS_CONF = "Configuration";
    public static ShowSP instance;
    private SharedPreferences preferences;

    private ShowSP(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SYS_CONF, Context.MODE_PRIVATE);
    }

    public static ShowSP getInstance(Context context) {
        if (instance == null) {
            instance = new ShowSP(context);
        }
        return instance;
    }

    public int getInt(String strKey, int defaultInt) {
        return preferences.getInt(strKey, defaultInt);
    }

    public void putInt(String strKey, int intValue) {
        preferences.edit().putInt(strKey, intValue).commit();
    }

    public String getString(String strKey, String defaultStr) {
        return preferences.getString(strKey, defaultStr);
    }

    public void putString(String strKey, String strValue) {
        preferences.edit().putString(strKey, strValue).commit();
    }

    public boolean getBoolean(String strKey, boolean defaultValue) {
        return preferences.getBoolean(strKey, defaultValue);
    }

    public void putBoolean(String strKey, boolean value) {
        preferences.edit().putBoolean(strKey, value).commit();
    }

    /**
     * 读取指定 SharedPreferences 文件中的字符串
     */
    public static String getString(String spName, String key, String defaultStr) {
        return MyApp.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultStr);
    }

    /**
     * 写入指定 SharedPreferences 文件中的字符串
     */
    public static void setString(String spName, String key, String value) {
        MyApp.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
