/*
 * Drives the app from StartActivity against the app server through AppHost, and every test runs
 * the same chain: launch, follow to the login screen, loginWith, then follow again. The tests then
 * check one of two outcomes: that the chain reaches Main3Activity, or that a refused login leaves
 * the user on the login screen with the server's toast.
 */
package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.StartActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ways into the app: from StartActivity through the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final AppHost host = new AppHost();

    /**
     * Fails here with a named reason when StartActivity leads anywhere but the login screen, so
     * the later steps never run against the wrong screen.
     */
    private Activity startToLogin() {
        Activity login = host.startToLogin();
        assertTrue("the login screen opens without a saved token", login instanceof LoginActivity);
        return login;
    }

    @Test
    public void passwordLoginLandsOnTheMainTabs() {
        host.loginWith(startToLogin(), "13800000001", "teacher123");
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
    }

    @Test
    public void aSavedTokenSkipsTheLogin() {
        host.loginWith(startToLogin(), "13800000003", "student123");
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);

        // The second launch of StartActivity reaches Main3Activity without any loginWith, which
        // can only pass if the first login left a token that the start flow reads.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        Activity next = host.follow(Main3Activity.class, 0, 20000, false);
        assertTrue(next instanceof Main3Activity);
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenWithTheServersMessage() {
        Activity login = startToLogin();
        host.loginWith(login, "13800000001", "teacher124");
        assertEquals("手机号或密码错误", host.nextToast(15000));
        // The settle lets any late navigation happen, so the checks on host.current and
        // isFinishing would catch a screen change after the toast.
        host.settle(1000);
        assertEquals(login, host.current);
        assertFalse(login.isFinishing());
    }
}
