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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.YcPayServer;
import www.yckj.com.ycpay_sdk.manger.ApiManger;

/** 支付: paying an enrolment order with a bound card, the pay password and the bank's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final AppHost host = new AppHost();
    private final CardSteps steps = new CardSteps(host);

    /** An order of the student waiting for 1800 yuan, on the server. */
    private static JSONObject unpaidOrder() throws Exception {
        JSONArray orders = AppHost.server().trades().db.getJSONArray("signOrders");
        JSONObject o = new JSONObject().put("id", 100 + orders.length()).put("userId", 3).put("schoolId", 1).put("status", 2)
                .put("payStep", 2).put("total", 1800).put("deposit", 0).put("paid", 0).put("createTime", "2026-12-18 09:00:00")
                .put("payBefore", "2099-01-01 00:00:00").put("detailList", new JSONArray()
                        .put(new JSONObject().put("key", "班级").put("value", "寒假素描集训")).put(new JSONObject().put("key", "合计").put("value", "1800元")));
        orders.put(o);
        return o;
    }

    /**
     * From the order's details (待缴费), 支付: binds a card on the payment screen, picks it and presses 确认支付
     * (the pay password pop-up shows).
     */
    private Activity openWithCard(JSONObject order) throws Exception {
        CardSteps.payPassword(CardSteps.STUDENT, "123456");
        host.loginAs(CardSteps.STUDENT, "student123");
        Activity details = host.launch(new Intent(RuntimeEnvironment.getApplication(), Details_Activity.class)
                .putExtra("id", String.valueOf(order.getInt("id"))));
        host.settle(1500);
        Steps.click(details, R.id.pay);
        Activity pay = host.follow(PaymentConfirmationActivity.class, 0, 10000, false);
        host.settle(1500);
        String screen = AppHost.describe(pay);
        assertTrue(screen, screen.contains("支付金额：1800.0元"));
        if (AppHost.shown(pay, R.id.linear_bind) != null) { // no card yet (the payment server keeps them between tests)
            steps.bindCard(pay, R.id.tv_bind, "6212260011223344", "13900000003", true);
        }
        ListView list = (ListView) AppHost.shown(pay, R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Steps.click(pay, R.id.bt_confirmation);
        return pay;
    }

    /** Pays the order with the pay password and the code the bank sent; the toast that follows. */
    private String pay(JSONObject order) throws Exception {
        openWithCard(order);
        ((EditText) CardSteps.popup().findViewById(R.id.et_password)).setText("123456");
        long end = System.currentTimeMillis() + 15000;
        while (CardSteps.popup().findViewById(www.yangjun.com.ycpay_ui.R.id.tv_getCode) == null && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        View sms = CardSteps.popup();
        String code = steps.askCode(sms, "13900000003");
        ((EditText) sms.findViewById(www.yangjun.com.ycpay_ui.R.id.et_messageCode)).setText(code);
        sms.findViewById(www.yangjun.com.ycpay_ui.R.id.tv_sure).performClick();
        return host.nextToast(15000);
    }

    private String resultShown() {
        Activity result = host.follow(PayResultInfoActivity.class, 0, 90000, false);
        assertTrue(AppHost.describe(result), result instanceof PayResultInfoActivity);
        host.settle(1500);
        return ((TextView) AppHost.shown(result, R.id.tv_info)).getText().toString();
    }

    private static JSONObject payment(JSONObject order) throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("signPayments");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getInt("userSignOrderId") == order.getInt("id")) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void theFeeDetailsPayButtonOpensThePayScreen() {
        host.loginAs(CardSteps.STUDENT, "student123");
        Activity fees = host.launch(new Intent(RuntimeEnvironment.getApplication(), PayDetailsActivity.class));
        Steps.click(fees, R.id.pay);
        assertTrue(host.follow(PayActivity.class, 0, 5000, false) instanceof PayActivity);
    }

    @Test
    public void aPaymentStaysUnpaidAndTheOrderStillWaits() throws Exception {
        JSONObject order = unpaidOrder();
        try {
            assertEquals("银行未扣款，支付未完成", pay(order));
            assertEquals("缴费失败", resultShown());
            assertEquals(2, order.getInt("status"));
            assertEquals(0, order.getDouble("paid"), 0);
            JSONObject p = payment(order);
            assertTrue(p.toString(), p.getInt("status") < 0);
            List<JSONObject> atBank = AppHost.ycpay().payments(String.valueOf(p.getInt("id")));
            assertEquals(1, atBank.size());
            assertEquals("-1", atBank.get(0).getString("payTotalStatus"));
        } finally {
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }

    @Test
    public void aWrongPayPasswordIsRefusedBeforeTheBankIsAsked() throws Exception {
        JSONObject order = unpaidOrder();
        try {
            openWithCard(order);
            ShadowToast.reset();
            ((EditText) CardSteps.popup().findViewById(R.id.et_password)).setText("654321");
            assertEquals("支付密码错误", host.nextToast(15000));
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
        String before = ApiManger.BASE_URL;
        ApiManger.BASE_URL = paying.start();
        steps.pay = paying;
        JSONObject order = unpaidOrder();
        try {
            pay(order);
            ShadowToast.reset();
            assertEquals("缴费成功", resultShown());
            assertEquals(4, order.getInt("status"));
            assertEquals(1800, order.getDouble("paid"), 0);
            assertEquals(2, payment(order).getInt("status"));
        } finally {
            ApiManger.BASE_URL = before;
            paying.stop();
            CardSteps.payPassword(CardSteps.STUDENT, null);
        }
    }
}
