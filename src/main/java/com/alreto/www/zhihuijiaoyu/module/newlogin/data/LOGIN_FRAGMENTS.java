/*
 * Selects which login page LoginContract.View.goFragment shows.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.data;

public enum  LOGIN_FRAGMENTS {
    /**
     * 验证码界面
     */
    VERI,
    /**
     * 密码界面
     */
    PSW
}

//Fragmens要走的Fragment有：验证码页面、密码页面
