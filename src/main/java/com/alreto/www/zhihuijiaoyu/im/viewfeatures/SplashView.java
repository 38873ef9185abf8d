/*
 * Splash screen callbacks: check whether the user is logged in, then go to login or home.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

public interface SplashView extends MvpView {

    boolean isUserLogin();

    void navToLogin();

    void navToHome();
}
