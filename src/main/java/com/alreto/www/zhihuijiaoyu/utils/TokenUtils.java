package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;

/**
 * 登录令牌的存取（SharedPreferences）
 */
public class TokenUtils {
    private static final String SP_NAME = "token";
    private static final String KEY_TOKEN = "token";

    /**
     * @return 保存的令牌，未登录时为空串
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token == null ? "" : token).commit();
    }
}
