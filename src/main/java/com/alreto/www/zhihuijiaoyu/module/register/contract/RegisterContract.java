/*
 * Declares the three roles of the registration screen: the view supplies field text and performs
 * navigation, toasts and progress dialogs; the presenter reacts to clicks and receives results;
 * the model runs the network calls and reports back through the presenter's onDoRegister and
 * onDoGetCode.
 */
package com.alreto.www.zhihuijiaoyu.module.register.contract;

import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.FRAGMENTS;
import com.alreto.www.zhihuijiaoyu.module.register.model.REGISTER_TEXT;

import org.json.JSONObject;

public interface RegisterContract {
    interface Model{
        void doRegister(JSONObject data);

        void doGetCode(JSONObject data);
    }

    interface Presenter{
        void onNextClick();

        void onSendValidatorClick();

        void onReadClick();

        void onBackClick();

        void onDoRegister(JSONObject results);

        void onDoGetCode(JSONObject results);
    }

    interface View{

        void goToActvities(ACTIVITIES activity,int result_flag);

        String getText(REGISTER_TEXT t);

        void goToFragments(FRAGMENTS f);

        void showToast(String... message);

        void showProgressDialog(String... message);

        void dissmissProgress();
    }
}
