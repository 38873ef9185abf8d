/*
 * Callbacks a login form fragment uses to switch login type, request a code, submit a login or
 * open registration.
 */
package com.alreto.www.zhihuijiaoyu.module.login.fragments;

import com.alreto.www.zhihuijiaoyu.module.login.model.LOGIN_TYPE;

import org.json.JSONObject;

public interface ILogin {
    void onChangeType(LOGIN_TYPE type);
    void onGetVeri(JSONObject object);
    void onLogin(JSONObject object, int Type);
    void onRegister();
}
