package com.alreto.www.zhihuijiaoyu.core;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.utils.TokenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request whose token the server does not know (code 4) sends the user back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredTokenTest {

    private final AppHost host = new AppHost();

    @Test
    public void anUnknownTokenOpensTheLoginScreenAndFinishesTheOpenScreens() {
        Activity main = host.loginAs("13800000003", "student123");
        host.settle(1000);
        // The system destroys finished screens (start, login); Robolectric leaves them registered.
        MyApp.getAddAllActivities().removeIf(Activity::isFinishing);
        TokenUtils.setToken(main, "unknown-token");
        AppHost.shown(main, R.id.tv_news_more).performClick();
        assertTrue(host.follow(LoginActivity.class, 0, 15000, false) instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }
}
