package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.login.Steps;
import com.alreto.www.zhihuijiaoyu.module.apply.MyCardActivity;

import com.alreto.www.zhihuijiaoyu.module.mine.passwordset.CardPassWordSetActivity;

import org.json.JSONObject;

import appserver.YcPayServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import www.yangjun.com.ycpay_ui.ui.BindBankCardActivity;

/** Steps the payment tests share: the card screens, the SMS code pop-up, handing a screen's result back. */
class CardSteps {

    static final String STUDENT = "13800000003";

    private final AppHost host;
    private final Steps login;
    /** The payment server the app talks to (a test may point the app at another). */
    YcPayServer pay = AppHost.ycpay();

    CardSteps(AppHost host) {
        this.host = host;
        login = new Steps(host);
    }

    /** Logs in, opens the mine tab and its 我的银行卡 row: MyCardActivity with its list loaded. */
    Activity openMyCards(String mobile, String password) {
        Activity main = host.loginAs(mobile, password);
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1500);
        Steps.click(main, R.id.linear_myCard);
        Activity cards = host.follow(MyCardActivity.class, 0, 10000, false);
        assertTrue(AppHost.describe(cards), cards instanceof MyCardActivity);
        host.settle(1500);
        return cards;
    }

    /** On a screen that lists cards: 添加银行卡, fills the form with the code sent to {@code phone}, 绑定; back on {@code from}. */
    String bindCard(Activity from, int addButton, String accountNo, String phone, boolean rightCode) {
        Steps.click(from, addButton);
        Activity bind = host.follow(BindBankCardActivity.class, 0, 10000, false);
        type(bind, www.yangjun.com.ycpay_ui.R.id.et_name, "李小明");
        type(bind, www.yangjun.com.ycpay_ui.R.id.et_idCardNum, "11010120080101001X");
        type(bind, www.yangjun.com.ycpay_ui.R.id.et_cardNum, accountNo);
        type(bind, www.yangjun.com.ycpay_ui.R.id.et_leavePhone, phone);
        String code = askCode(bind.getWindow().getDecorView(), phone);
        type(bind, www.yangjun.com.ycpay_ui.R.id.et_messageCode, rightCode ? code : wrong(code));
        Steps.click(bind, www.yangjun.com.ycpay_ui.R.id.tv_bind);
        String toast = host.nextToast(15000);
        handBack(from, bind);
        return toast;
    }

    /** Presses 获取验证码 under {@code root}; the code the payment server sent to {@code mobile} (its toast cleared). */
    String askCode(View root, String mobile) {
        String before = pay.smsCode(mobile);
        root.findViewById(www.yangjun.com.ycpay_ui.R.id.tv_getCode).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (equal(before, pay.smsCode(mobile)) && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        host.settle(300);
        ShadowToast.reset();
        return pay.smsCode(mobile);
    }

    /** The content of the pop-up window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The screen {@code done} closed: its result goes back to {@code caller}, as the system does. */
    void handBack(Activity caller, Activity done) {
        host.settle(500);
        if (done.isFinishing()) {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            host.current = caller;
            host.settle(1500);
        }
    }

    /** On the pay password screen: types the first entry, sees it asked again, types the second. */
    Activity typeTwice(String first, String second) {
        Activity set = host.follow(CardPassWordSetActivity.class, 0, 10000, false);
        Steps.type(set, R.id.et_password, first);
        assertEquals("请再次输入支付密码", ((TextView) AppHost.shown(set, R.id.tv_notice)).getText().toString());
        Steps.type(set, R.id.et_password, second);
        return set;
    }

    /** Sets the user's first pay password as the user does: mine tab, 设置 > 密码设置 > 支付密码, typed twice. */
    void setPayPassword(Activity main, String password) {
        Steps.click(login.openPasswordSettings(main), R.id.pay_password);
        typeTwice(password, password);
        assertEquals("支付密码设置成功", host.nextToast(15000));
        ShadowToast.reset();
    }

    /** Gives the user this pay password on the server (as 3101 keeps it), or takes it away (null). */
    static void payPassword(String mobile, String password) throws Exception {
        JSONObject u = Steps.user(mobile);
        if (password == null) {
            u.remove("payPassword");
            u.put("payPasswordAdded", false);
        } else {
            u.put("payPassword", md5(password)).put("payPasswordAdded", true);
        }
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
