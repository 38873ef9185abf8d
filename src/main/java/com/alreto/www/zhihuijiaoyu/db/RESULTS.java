/*
 * Maps each of eight constants to a fixed string, which the constructor stores in a final field
 * and getTAG returns.
 */
package com.alreto.www.zhihuijiaoyu.db;

/**
 * 参数值枚举类
 */

public enum RESULTS {
    FAILED ("FAIL"),
    BACKTOLOGIN("Token登录失败，返回登录"),
    SUC("SUC"),
    ISENABLE("isEnable"),
    RESULT("result"),
    MSG("msg"),
    SCHOOL("schoolcode"),
    URL("url");
    private final String TAG;

    RESULTS(String tag){
        this.TAG=tag;
    }

    public String getTAG() {
        return TAG;
    }
}
