/*
 * Tells Presenter.onLoginClick and Model.doLogin which credential path a login uses.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.data;

public enum LOGIN_TYPE {
    /**
     * 密码
     */
    PSW,
    /**
     * 验证码
     */
    VERI,
    /**
     * Token
     */
    TOKEN
}


//LOGINTYPE的类型有：密码、验证码、Token
