package com.alreto.www.zhihuijiaoyu.module.login.contract;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.module.ACTIVITIES;
import com.alreto.www.zhihuijiaoyu.module.login.model.LOGIN_TYPE;

import org.json.JSONObject;

public interface LoginContract {
    interface Model{
        /**
         * 清空缓存
         */
        void doClear();

        /**
         * 手机验证码登录
         * @param obj
         */
        void doLoginVeri(JSONObject obj);

        /**
         * 账号密码登录
         * @param obj
         */
        void doLoginPsw(JSONObject obj);

        /**
         * 获取验证码
         * @param obj
         */
        void doGetVeri(JSONObject obj);

        /**
         * 用户信息
         * @param obj
         */
        void doRecord(JSONObject obj);
    }
    interface Presenter{
        /**
         * 动态获取验证码
         * @param s
         */
        void onVeriCount(int s);

        /**
         * 获取验证码点击事件
         * @param obj
         */
        void onGetVeriClicked(JSONObject obj);

        /**
         * 登录点击事件
         * @param obj
         */
        void onLoginClicked(JSONObject obj, int Type);

        /**
         * 注册点击事件
         */
        void onRegisterClicked();

        /**
         * 获取验证码
         * @param obj
         */
        void onGetVeri(JSONObject obj);

        /**
         * 登录提交
         * @param obj
         */
        void onLogin(JSONObject obj);

    }
    interface View{
        /**
         * 展示对应类型的登录页面
         * @param type
         */
        void gotoFragment(LOGIN_TYPE  type);

        /**
         * 跳转页面
         * @param activities 页面类
         * @param bundles
         */
        void gotoActivity(ACTIVITIES activities, Bundle... bundles);

        /**
         * 获取验证码动画
         * @param x
         */
        void doVeriCount(String x, boolean isClickable);

        /**
         * 展示dialog
         * @param message
         */
        void showDialog(String... message);

        /**
         * 显示toast
         * @param message
         */
        void showToast(String... message);

        /**
         * 关闭dialog
         */
        void dismissDialog();
    }
}
