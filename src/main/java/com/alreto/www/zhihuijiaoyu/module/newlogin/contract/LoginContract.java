/*
 * Login contract grouping three roles. View shows a dialog or toast, navigates by LOGIN_ACTIVITIES
 * (with a Bundle) or LOGIN_FRAGMENTS, and returns entered text by LOGIN_TEXT key. Presenter reacts
 * to clicks and takes JSON objects in onVeri and onLogin. Model takes JSON payloads, and doLogin
 * also takes a LOGIN_TYPE.
 */
package com.alreto.www.zhihuijiaoyu.module.newlogin.contract;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_FRAGMENTS;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TEXT;
import com.alreto.www.zhihuijiaoyu.module.newlogin.data.LOGIN_TYPE;

import org.json.JSONObject;

public interface LoginContract {
    interface View {
        void showDialog();

        void dismissDialog();

        void showToast(String msg);

        void goActivity(LOGIN_ACTIVITIES activity, Bundle bundle);

        void goFragment(LOGIN_FRAGMENTS fragment);

        String getText(LOGIN_TEXT type);
    }

    interface Presenter {
        void onGetVeriClick();

        void onVeri(JSONObject json);

        void onRegisterClick();

        void onLogin(JSONObject json);

        void onLoginClick(LOGIN_TYPE type);
    }

    interface Model {
        void doGetVeri(JSONObject json);

        void doCheckNext(JSONObject json);

        void doLogin(LOGIN_TYPE type, JSONObject json);
    }
}
