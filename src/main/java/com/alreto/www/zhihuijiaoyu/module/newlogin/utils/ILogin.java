/*
 * Contract each login strategy implements to start a login from request JSON.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.utils;

import org.json.JSONObject;

public interface ILogin {
    void doLogin(JSONObject json);
}
