/*
 * Runs the login flows end to end against the host's server: a code login, a refused code,
 * registration followed by the self-info form, a password reset from the settings followed by a
 * login with the new password, and two checks on the reset screen. Codes are read from the
 * server's record through Steps.askCode instead of being typed by hand. Tests that change a stored
 * user put the old value back in a finally block, so later tests still log in with the original
 * data.
 */
package com.alreto.www.zhihuijiaoyu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.FindPassActivity;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.ChangePassDetialActivity;
import com.alreto.www.zhihuijiaoyu.module.register.RegisterActivity;
import com.alreto.www.zhihuijiaoyu.module.selfinfo.SelfInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login by SMS code, registering a new number, finding (resetting) a password from 设置 > 密码设置 > 登录密码. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final AppHost host = new AppHost();

    /**
     * Constructing Steps re-enables ButterKnife's debounced clicks, which every performClick in
     * these tests depends on.
     */
    private final Steps steps = new Steps(host);

    @Test
    public void smsCodeLoginLandsOnTheMainTabs() {
        Activity login = host.startToLogin();
        Steps.type(login, R.id.met_tel, "13800000003");
        // askCode waits up to 15 s for the server to hold a code for this number, then clears the
        // toasts, so the next toast read belongs to the login.
        String code = steps.askCode(login, R.id.txv_get_code, "13800000003");
        assertNotNull("the server sent a code", code);
        Steps.type(login, R.id.met_vari, code);
        AppHost.shown(login, R.id.btn_login).performClick();
        // The screen that follows must be the main tabs; any other screen, or none, fails the
        // test.
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() {
        Activity login = host.startToLogin();
        Steps.type(login, R.id.met_tel, "13800000001");
        steps.askCode(login, R.id.txv_get_code, "13800000001");
        // Picks a code that surely differs from the one sent: if the server's code is 000000 it
        // types 111111, otherwise 000000.
        Steps.type(login, R.id.met_vari, "000000".equals(AppHost.server().verificationCode("13800000001")) ? "111111" : "000000");
        AppHost.shown(login, R.id.btn_login).performClick();
        assertEquals("验证码错误", host.nextToast(15000));
        // The host's current screen must still be the login screen, showing that the refusal did
        // not navigate anywhere.
        assertEquals(login, host.current);
    }

    @Test
    public void registeringANewNumberAndFillingInSelfInfoEntersTheApp() throws Exception {
        String mobile = "13911110001";
        Activity login = host.startToLogin();
        // The register link sits on the password-login view, so that view is opened first and
        // given 300 ms to show.
        AppHost.shown(login, R.id.txv_login_pass).performClick();
        host.settle(300);
        AppHost.shown(login, R.id.txv_login_register).performClick();
        Activity reg = host.follow(RegisterActivity.class, 0, 10000, false);
        assertTrue(reg instanceof RegisterActivity);
        Steps.type(reg, R.id.input_tel, mobile);
        String code = steps.askCode(reg, R.id.txv_veri, mobile);
        Steps.type(reg, R.id.input_vari, code);
        // The password and its confirmation match, so the press on the next button gets past the
        // form's own comparison.
        Steps.type(reg, R.id.input_psw, "abc123");
        Steps.type(reg, R.id.materialEditText4, "abc123");
        host.settle(200);
        AppHost.shown(reg, R.id.btn_next).performClick();
        Activity self = host.follow(SelfInfoActivity.class, 0, 20000, false);
        assertTrue(self instanceof SelfInfoActivity);
        // Checked before the self-info form is sent: registration alone must already have created
        // the server record.
        assertNotNull("the server holds the new user", Steps.user(mobile));

        Steps.type(self, R.id.input_name, "新同学");
        AppHost.shown(self, R.id.btn_complete).performClick();
        assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
        // Steps.user is read again after the form is sent, so this checks the name the server
        // stored.
        assertEquals("新同学", Steps.user(mobile).getString("name"));
    }

    /** 设置 > 密码设置 > 登录密码: the screen that resets the password with an SMS code. */
    private Activity openFindPass(Activity settings) {
        Steps.click(settings, R.id.password_set);
        Steps.click(host.follow(ChangePassDetialActivity.class, 0, 10000, false), R.id.login_password);
        Activity find = host.follow(FindPassActivity.class, 0, 10000, false);
        assertTrue(AppHost.describe(find), find instanceof FindPassActivity);
        return find;
    }

    @Test
    public void aResetPasswordLetsTheUserLogInWithIt() throws Exception {
        String mobile = "13800000004";
        // The stored password is kept so the finally block can restore it; without that, later
        // tests that log in with the original password would fail.
        String old = Steps.user(mobile).getString("password");
        try {
            Activity settings = steps.openSettings(host.loginAs(mobile, "parent123"));
            Activity find = openFindPass(settings);
            Steps.type(find, R.id.et_userName, mobile);
            String code = steps.askCode(find, R.id.tv_getCode, mobile);
            Steps.type(find, R.id.et_code, code);
            Steps.type(find, R.id.et_passWord, "newpass1");
            Steps.type(find, R.id.et_passWord_again, "newpass1");
            AppHost.shown(find, R.id.tv_complete).performClick();
            assertEquals("密码找回成功", host.nextToast(15000));
            // A successful reset closes its own screen.
            assertTrue(find.isFinishing());

            Steps.click(settings, R.id.logout);
            // The logout confirmation is answered by pressing the positive button on the latest
            // alert dialog Robolectric recorded.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Activity login = host.follow(LoginActivity.class, 0, 10000, false);
            assertTrue(AppHost.describe(login), login instanceof LoginActivity);
            host.loginWith(login, mobile, "newpass1");
            assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
        } finally {
            Steps.user(mobile).put("password", old);
        }
    }

    @Test
    public void findPasswordRefusesAnUnknownNumberWithTheServersMessage() {
        Activity find = openFindPass(steps.openSettings(host.loginAs("13800000003", "student123")));
        Steps.type(find, R.id.et_userName, "13911119999");
        // The number is not among the server's users, so the server's refusal must come back as a
        // toast and no code is ever sent.
        AppHost.shown(find, R.id.tv_getCode).performClick();
        assertEquals("该手机号未注册", host.nextToast(15000));
    }

    /** 发送 pressed before the number is typed once locked the button on a 60 s countdown, so no code could be asked. */
    @Test
    public void findPasswordSendsTheCodeAfterAFirstTapWithNoNumber() {
        Activity find = openFindPass(steps.openSettings(host.loginAs("13800000003", "student123")));
        // The first tap comes with an empty number field and must only show the prompt toast.
        AppHost.shown(find, R.id.tv_getCode).performClick();
        assertEquals("请输入手机号！", host.nextToast(15000));
        // Lets the first tap's effects settle before the number is typed.
        host.settle(300);
        Steps.type(find, R.id.et_userName, "13800000002");
        // A non-null code proves the button still sends after the empty first tap.
        assertNotNull("the server sent a code", steps.askCode(find, R.id.tv_getCode, "13800000002"));
    }
}
