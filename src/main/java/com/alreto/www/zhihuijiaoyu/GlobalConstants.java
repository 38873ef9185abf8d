/*
 * Names the SharedPreferences table and keys for the runtime login data, and caches the stored
 * sign, user id, icon, name and code in static fields. ShowSP reads these values once, when the
 * class is first initialised. loginout blanks the stored session.
 */
package com.alreto.www.zhihuijiaoyu;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.utils.ShowSP;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

public class GlobalConstants {
    /**
     * 以下是SharedPreferences表里字段的属性
     */
    public final static String SHARED_PREF_RUNTIME = "runtime";
    public final static String SHARED_PREF_RUNTIME_USERID = "userid";
    public final static String SHARED_PREF_RUNTIME_USERICON = "icon";
    public final static String SHARED_PREF_RUNTIME_USERNAME = "username";
    public final static String SHARED_PREF_RUNTIME_SIGN = "sign";
    public final static String SHARED_PREF_CODE = "code";
    /**
     * Both screen sizes start at 0 and nothing in this class assigns them.
     */
    public static int Screenwidth;
    public static int Screenheight;

    /**
     * Later ShowSP writes do not refresh these cached fields. sign falls back to null and the
     * others fall back to an empty string.
     */
    public static String sign = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_SIGN, null);
    public static String userid = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERID, "");
    public static String icon = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERICON, "");
    public static String name = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERNAME, "");
    public static String code = ShowSP.getString(SHARED_PREF_RUNTIME, SHARED_PREF_CODE, "");

    /**
     * Blanks the TokenUtils token and the sign, user id, icon and name entries in storage. The
     * code entry and the static fields above are not touched here.
     */
    public static void loginout() {
        TokenUtils.setToken(MyApp.getContext(), "");
        ShowSP.setString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_SIGN, null);
        ShowSP.setString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERID, "");
        ShowSP.setString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERICON, "");
        ShowSP.setString(SHARED_PREF_RUNTIME, SHARED_PREF_RUNTIME_USERNAME, "");
    }
}
