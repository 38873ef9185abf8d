/*
 * Tests of paying an enrolment deposit. openWithCard walks the whole path and ends with the
 * password pop-up showing. pay then types the password, waits for the bank's SMS pop-up, types its
 * code and keeps the toast that follows. result follows the flow on to PayResultInfoActivity.
 * Checks read the order, the app server's signPayments entry for it (the payment helper) and the
 * payment server's records. With the default payment server the bank takes no money, so the order
 * keeps waiting. One test starts its own server, whose charge succeeds, and points
 * ApiManger.BASE_URL at it until its finally block. Each test resets the student's pay password at
 * the end.
 */
package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.login.Steps;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.Details_Activity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayDetailsActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayResultInfoActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PaymentConfirmationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.YcPayServer;
import www.yckj.com.ycpay_sdk.manger.ApiManger;

/** 支付: paying an enrolment order's deposit with a bound card, the pay password and the bank's SMS code; the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PaymentTest {

    private final AppHost host = new AppHost();
    private final CardSteps steps = new CardSteps(host);
    /**
     * A second helper on the same host: enrol drives the enrolment screens, while steps handles
     * cards, codes and the pay password.
     */
    private final PaySteps enrol = new PaySteps(host);
    /** The toast that followed the payment. */
    private String toast;

    /**
     * The student enrols and pays later (报名中心), sets a pay password (设置), then from the order's details
     * (查看详情, 待缴费) 交纳预定金: binds a card on the payment screen if none, picks it and presses 确认支付
     * (the pay password pop-up shows). The new order, waiting for its 500 yuan deposit.
     */
    private JSONObject openWithCard() throws Exception {
        Activity over = enrol.payLater();
        JSONObject order = PaySteps.lastOrder();
        steps.setPayPassword(enrol.main, "123456");
        // After setPayPassword has worked from the main tabs, host.current is set back to the
        // pay-later screen so its 查看详情 can be clicked.
        host.current = over;
        Steps.click(over, R.id.tv_check_detial);
        Activity details = host.follow(Details_Activity.class, 0, 10000, false);
        host.settle(1500);
        Steps.click(details, R.id.pay);
        Activity pay = host.follow(PaymentConfirmationActivity.class, 0, 10000, false);
        host.settle(1500);
        String screen = AppHost.describe(pay);
        assertTrue(screen, screen.contains("支付金额：500.0元"));
        if (AppHost.shown(pay, R.id.linear_bind) != null) { // no card yet (the payment server keeps them between tests)
            steps.bindCard(pay, R.id.tv_bind, "6212260011223344", "13900000003", true);
        }
        ListView list = (ListView) AppHost.shown(pay, R.id.listView);
        // Takes the first card in the list, either one left by an earlier test or the one just
        // bound.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Confirming here opens the pay password pop-up; no password is typed yet.
        Steps.click(pay, R.id.bt_confirmation);
        return order;
    }

    /** Pays a new order with the pay password and the code the bank sent; the order and the toast that follows. */
    private JSONObject pay() throws Exception {
        JSONObject order = openWithCard();
        ((EditText) CardSteps.popup().findViewById(R.id.et_password)).setText("123456");
        // No button is pressed after typing the password; the pop-up acts on the text, as the
        // wrong-password test also relies on. This loop polls every 100 ms for up to 15 s until
        // the SMS pop-up with tv_getCode appears. If it never appears, the loop simply ends and
        // the steps that follow fail.
        long end = System.currentTimeMillis() + 15000;
        while (CardSteps.popup().findViewById(www.yangjun.com.ycpay_ui.R.id.tv_getCode) == null && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        View sms = CardSteps.popup();
        String code = steps.askCode(sms, "13900000003");
        ((EditText) sms.findViewById(www.yangjun.com.ycpay_ui.R.id.et_messageCode)).setText(code);
        sms.findViewById(www.yangjun.com.ycpay_ui.R.id.tv_sure).performClick();
        // Kept in the field so each test can check the toast after pay() returns.
        toast = host.nextToast(15000);
        return order;
    }

    /** The payment's result screen, as the payment screen opens it. */
    private Activity result() {
        // The result screen gets the longest wait of any step here: 90000.
        Activity result = host.follow(PayResultInfoActivity.class, 0, 90000, false);
        assertTrue(AppHost.describe(result), result instanceof PayResultInfoActivity);
        host.settle(1500);
        return result;
    }

    private static String info(Activity result) {
        return ((TextView) AppHost.shown(result, R.id.tv_info)).getText().toString();
    }

    private static JSONObject payment(JSONObject order) throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("signPayments");
        // Scans from the end, so the newest payment for the order wins. It returns null when there
        // is none, which the wrong-password test asserts.
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getInt("userSignOrderId") == order.getInt("id")) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** No screen of the app opens PayDetailsActivity: the test launches it. */
    @Test
    public void theFeeDetailsPayButtonOpensThePayScreen() {
        host.loginAs(CardSteps.STUDENT, "student123");
        Activity fees = host.launch(new Intent(RuntimeEnvironment.getApplication(), PayDetailsActivity.class));
        Steps.click(fees, R.id.pay);
        assertTrue(host.follow(PayActivity.class, 0, 5000, false) instanceof PayActivity);
    }

    @Test
    public void aPaymentStaysUnpaidAndTheOrderStillWaits() throws Exception {
        try {
            JSONObject order = pay();
            // The default payment server does not charge, so the payment fails with this toast.
            assertEquals("银行未扣款，支付未完成", toast);
            Activity result = result();
            assertEquals("缴费失败", info(result));
            // Status stays 1 and nothing is paid, while the payment itself gets a negative status.
            assertEquals(1, order.getInt("status"));
            assertEquals(0, order.getDouble("paid"), 0);
            JSONObject p = payment(order);
            assertTrue(p.toString(), p.getInt("status") < 0);
            String why = p.getString("message");
            // The failure message must be non-empty and shown on the result screen.
            assertTrue(why + AppHost.describe(result), !why.isEmpty() && AppHost.describe(result).contains(why));
            // The payment server keys its records by the app's payment id as a string. Exactly one
            // record exists, with payTotalStatus -1.
            List<JSONObject> atBank = AppHost.ycpay().payments(String.valueOf(p.getInt("id")));
            assertEquals(1, atBank.size());
            assertEquals("-1", atBank.get(0).getString("payTotalStatus"));
        } finally {
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }

    @Test
    public void aWrongPayPasswordIsRefusedBeforeTheBankIsAsked() throws Exception {
        try {
            JSONObject order = openWithCard();
            ShadowToast.reset();
            ((EditText) CardSteps.popup().findViewById(R.id.et_password)).setText("654321");
            assertEquals("支付密码错误", host.nextToast(15000));
            // A wrong password must stop the flow before either server records a payment.
            assertTrue(AppHost.ycpay().payments(String.valueOf(order.getInt("id"))).isEmpty());
            assertEquals(null, payment(order));
        } finally {
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }

    @Test
    public void aPaymentTheBankTakesMarksTheOrderPaid() throws Exception {
        // test-only: a payment server whose bank takes the money
        YcPayServer paying = new YcPayServer(0) {
            @Override
            protected boolean charge(JSONObject payment) {
                return true;
            }
        };
        // The old base URL is saved so the finally block can put it back. The SDK is then pointed
        // at the new server, and steps.pay is set to the same server.
        String before = ApiManger.BASE_URL;
        ApiManger.BASE_URL = paying.start();
        steps.pay = paying;
        try {
            JSONObject order = pay();
            ShadowToast.reset();
            Activity result = result();
            assertEquals("缴费成功", info(result));
            // A successful deposit sets the order to status 3 with 500 paid, and the payment to
            // status 2.
            assertEquals(3, order.getInt("status"));
            assertEquals(500, order.getDouble("paid"), 0);
            assertEquals(2, payment(order).getInt("status"));
            // The result screen shows the payment's trade number from the server.
            assertTrue(AppHost.describe(result), AppHost.describe(result).contains(payment(order).getString("payTradeNo")));
            AppHost.shown(result, R.id.tv_check_detial).performClick();
            Activity details = host.follow(Details_Activity.class, 0, 10000, false);
            host.settle(1500);
            assertEquals("预定金已缴", ((TextView) AppHost.shown(details, R.id.pay_state)).getText().toString());
        } finally {
            // Restored before the server stops, so later tests use the default payment server
            // again.
            ApiManger.BASE_URL = before;
            paying.stop();
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }
}
