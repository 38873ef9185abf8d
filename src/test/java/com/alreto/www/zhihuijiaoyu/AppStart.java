package com.alreto.www.zhihuijiaoyu;

import android.app.Activity;
import android.content.Intent;

import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.StartActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its host does, under Robolectric, against the stand-in app server: MyApp is
 * created, StartActivity launched, and the flow followed to the first screen that waits for the user,
 * printing what each screen shows. With -Dlogin=mobile:password it then logs in with the password on
 * the login screen and opens the main tabs one by one. Not a test: run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost host = new AppHost();
        System.out.println("app server: " + System.getProperty("zhihuijiaoyu.server"));
        System.out.println("payment server: " + System.getProperty("ycpay.server"));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        System.out.println(AppHost.describe(host.current));
        Activity screen = host.follow(null, 4000, 30000, true);
        String login = System.getProperty("login");
        if (login == null || !(screen instanceof LoginActivity)) {
            return;
        }
        String[] user = login.split(":", 2);
        host.loginWith(screen, user[0], user[1]);
        System.out.println("-- login as " + user[0]);
        screen = host.follow(Main3Activity.class, 0, 30000, true);
        if (!(screen instanceof Main3Activity)) {
            host.settle(1000);
            System.out.println(AppHost.describe(screen));
            return;
        }
        int[] tabs = {R.id.btn_main, R.id.btn_teach, R.id.btn_data, R.id.btn_mine};
        for (int tab : tabs) {
            AppHost.tap(screen.findViewById(tab));
            host.settle(2000);
            System.out.println("-- tab " + screen.getResources().getResourceEntryName(tab));
            System.out.println(AppHost.describe(screen));
        }
    }
}
