/*
 * Defines the three roles of the profile-completion screen. The Model does network and login work
 * and reports through Presenter callbacks. The View exposes form values and navigation. The
 * Presenter receives both user actions and Model results.
 */
package com.alreto.www.zhihuijiaoyu.module.selfinfo.contract;

import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.model.TEXT_SELF_INFO;

import org.json.JSONObject;

public interface SelfInfoContract {
    interface Model{
        void doCompelte(JSONObject object);
        void doUpload(String path);
        void doLoginToken(JSONObject object);
    }

    interface View{
        void showToast(String... msg);
        void showDialog(String... msg);
        void dissmiss();
        void setUrl(String url);
        String getText(TEXT_SELF_INFO which);
        void gotoActivity(ACTIVITIES which);
    }

    interface Presenter{
        void onComClicked();
        void onUpload(JSONObject result);
        void onImageUpload(JSONObject object);
        void onSkipClicked();
        void onLogin(JSONObject json);
        void onBackClicked();
    }
}
