/*
 * Tests of setting and changing the pay password. Login Steps opens the password settings, types
 * SMS codes and clicks views, and CardSteps types the six digits twice and reads or resets a
 * user's stored pay password. The server stores the md5 of the password, so checks compare it with
 * CardSteps.md5 of the typed digits. Each test that can save a password clears it with
 * payPassword(user, null) in a finally block. The mismatch test has none because it asserts that
 * nothing was saved.
 */
package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.login.Steps;
import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.SendMessageActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayPassWordSendMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 支付密码: setting it (typed twice), a second entry that differs, changing it with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private final AppHost host = new AppHost();
    private final CardSteps steps = new CardSteps(host);
    private final Steps login = new Steps(host);

    @Test
    public void settingAPayPasswordKeepsItOnTheServer() throws Exception {
        try {
            Activity settings = login.openPasswordSettings(host.loginAs("13800000004", "parent123"));
            assertEquals("未设置", ((TextView) AppHost.shown(settings, R.id.tv_pay_state)).getText().toString());
            Steps.click(settings, R.id.pay_password);
            Activity set = steps.typeTwice("246810", "246810");
            assertEquals("支付密码设置成功", host.nextToast(15000));
            // A successful set closes the entry screen.
            assertTrue(set.isFinishing());
            assertEquals(CardSteps.md5("246810"), Steps.user("13800000004").getString("payPassword"));
        } finally {
            // Runs even when an assertion fails, so the parent never carries a pay password into
            // another test.
            CardSteps.payPassword("13800000004", null);
        }
    }

    @Test
    public void aSecondEntryThatDiffersStartsOverAndSavesNothing() throws Exception {
        Activity settings = login.openPasswordSettings(host.loginAs("13800000004", "parent123"));
        Steps.click(settings, R.id.pay_password);
        Activity set = steps.typeTwice("246810", "135790");
        assertEquals("两次输入的密码不一致", host.nextToast(5000));
        // After a mismatch, the prompt goes back to the first entry.
        assertEquals("请输入6位支付密码", ((TextView) AppHost.shown(set, R.id.tv_notice)).getText().toString());
        assertFalse(set.isFinishing());
        // has is checked, not the value: a mismatch must not add the field at all.
        assertFalse(Steps.user("13800000004").has("payPassword"));
    }

    @Test
    public void changingThePayPasswordTakesTheSmsCodeSentToTheUser() throws Exception {
        try {
            Activity main = host.loginAs(CardSteps.STUDENT, "student123");
            // A password is stored first, so the settings entry leads to the SMS screen rather
            // than straight to typing a new password.
            steps.setPayPassword(main, "111111");
            Activity settings = login.openPasswordSettings(main);
            assertEquals("修改", ((TextView) AppHost.shown(settings, R.id.tv_pay_state)).getText().toString());
            Steps.click(settings, R.id.pay_password);
            Activity send = host.follow(SendMessageActivity.class, 0, 10000, false);
            String code = login.askCode(send, R.id.tv_getCode, CardSteps.STUDENT);
            // A code other than the one sent must be refused with 验证码错误 before the right one is
            // tried.
            Steps.type(send, R.id.et_code, CardSteps.wrong(code));
            Steps.click(send, R.id.tv_sure);
            assertEquals("验证码错误", host.nextToast(15000));
            // Clears Robolectric's record of shown toasts, so the earlier 验证码错误 toast cannot be
            // read as the outcome of the second attempt.
            ShadowToast.reset();
            Steps.type(send, R.id.et_code, code);
            Steps.click(send, R.id.tv_sure);
            steps.typeTwice("222222", "222222");
            assertEquals("支付密码设置成功", host.nextToast(15000));
            assertEquals(CardSteps.md5("222222"), Steps.user(CardSteps.STUDENT).getString("payPassword"));
        } finally {
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }

    /** No screen of the app opens PayPassWordSendMessageActivity: the test launches it. */
    @Test
    public void theSmsScreenOfThePaymentSideAlsoChangesIt() throws Exception {
        // The teacher's password is stored directly on the server, with no screens involved, so
        // the SMS screen can change it.
        CardSteps.payPassword("13800000001", "111111");
        try {
            host.loginAs("13800000001", "teacher123");
            Activity send = host.launch(new Intent(RuntimeEnvironment.getApplication(), PayPassWordSendMessageActivity.class));
            String code = login.askCode(send, R.id.tv_getCode, "13800000001");
            Steps.type(send, R.id.et_code, code);
            // On this screen the confirm button is tv_bind, not tv_sure.
            Steps.click(send, R.id.tv_bind);
            steps.typeTwice("333333", "333333");
            assertEquals("支付密码设置成功", host.nextToast(15000));
            assertEquals(CardSteps.md5("333333"), Steps.user("13800000001").getString("payPassword"));
        } finally {
            CardSteps.payPassword("13800000001", null);
        }
    }
}
