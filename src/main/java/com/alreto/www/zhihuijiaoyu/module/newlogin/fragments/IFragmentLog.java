/*
 * Callbacks a login page sends to its host: start login by type, open registration, switch to
 * another login page, and request a code.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.fragments;

import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;

public interface IFragmentLog {
    /**
     * 校验通过后回调登录方法
     * @param type
     */
    void onLogin(LOGIN_TYPE type);

    /**
     * 控制Activity显示注册页面
     */
    void onRegister();

    /**
     * 回调activity改变登录fragment页面
     * @param type
     */
    void onChangeType(LOGIN_TYPE type);

    /**
     * Activity获取验证码
     */
    void onGetVeri();
}
