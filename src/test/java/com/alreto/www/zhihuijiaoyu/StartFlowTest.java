package com.alreto.www.zhihuijiaoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.StartActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ways into the app: from StartActivity through the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private final AppHost host = new AppHost();

    private Activity startToLogin() {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        Activity login = host.follow(LoginActivity.class, 0, 20000, false);
        assertTrue("the login screen opens without a saved token", login instanceof LoginActivity);
        return login;
    }

    private void loginWith(Activity login, String mobile, String password) {
        AppHost.shown(login, R.id.txv_login_pass).performClick();
        host.settle(500);
        ((EditText) AppHost.shown(login, R.id.met_tel)).setText(mobile);
        ((EditText) AppHost.shown(login, R.id.met_password)).setText(password);
        AppHost.shown(login, R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginLandsOnTheMainTabs() {
        loginWith(startToLogin(), "13800000001", "teacher123");
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
    }

    @Test
    public void aSavedTokenSkipsTheLogin() {
        loginWith(startToLogin(), "13800000003", "student123");
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);

        host.launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        Activity next = host.follow(Main3Activity.class, 0, 20000, false);
        assertTrue(next instanceof Main3Activity);
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenWithTheServersMessage() {
        Activity login = startToLogin();
        loginWith(login, "13800000001", "wrong-password");
        host.settle(3000);
        assertEquals(login, host.current);
        assertFalse(login.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
