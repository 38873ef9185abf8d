/*
 * Callback receiving each login outcome as a RESULTS-tagged JSONObject.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.utils;

import org.json.JSONObject;

public interface ILoginResult {
    void onLogin(JSONObject result);
}
