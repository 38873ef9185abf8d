/*
 * Robolectric tests of the enrolment form, run through PaySteps on a 360 by 2400 dp screen.
 * openEnrol logs the student in and opens the form. submitted fills the form with lodging and
 * submits it, and payLater then chooses to pay later. Assertions compare the screen text with the
 * student's server orders, read through PaySteps.orders and lastOrder. An order's status is 0
 * right after submitting, 1 after paying later and 2 after pressing pay now. One test removes the
 * school's payParam from the server data and puts it back in a finally block.
 */
package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.Details_Activity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PaymentConfirmationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 报名中心: the school's enrolment form, submitting it, and paying now or later. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class EnrolTest {

    private final AppHost host = new AppHost();
    private final PaySteps steps = new PaySteps(host);

    @Test
    public void theFormShowsTheSchoolsEnabledChoices() {
        // Only the form's text is checked; nothing is filled in.
        String shown = AppHost.describe(steps.openEnrol());
        assertTrue(shown, shown.contains("住宿（必填项）") && shown.contains("住校(800元/期)") && shown.contains("画材(300元)")
                && shown.contains("报名费"));
        // Choices the school has not enabled must not be offered.
        assertFalse(shown, shown.contains("夜自习") || shown.contains("保险"));
    }

    @Test
    public void submittingTheFormCreatesAnOrderPricedByTheSchool() throws Exception {
        // The order count is taken first, so the check is relative and does not depend on orders
        // made by earlier tests.
        int before = PaySteps.orders().length();
        String shown = AppHost.describe(steps.submitted());
        assertTrue(shown, shown.contains("寒假素描集训（3000元/期）") && shown.contains("住校（800元/期）")
                && shown.contains("画材（300元）、教材（120元）") && shown.contains("4320元") && shown.contains("500元"));
        assertEquals(before + 1, PaySteps.orders().length());
        JSONObject order = PaySteps.lastOrder();
        assertEquals(4320, order.getInt("total"));
        assertEquals(0, order.getInt("status"));
    }

    @Test
    public void aRequiredGroupLeftOpenIsRefused() throws Exception {
        int before = PaySteps.orders().length();
        // Submitting without lodging leaves the required 住宿 group empty, so the app must refuse
        // the form and the order count must not change.
        steps.submit(steps.openEnrol(), false);
        assertEquals("住宿未选择", host.nextToast(10000));
        assertEquals(before, PaySteps.orders().length());
    }

    @Test
    public void payingLaterShowsTheFeesAndTheOrderWaitsForPayment() throws Exception {
        Activity over = steps.payLater();
        String shown = AppHost.describe(over);
        // The pay-later screen shows the fees but not the student's own phone number.
        assertTrue(shown, shown.contains("4320元") && shown.contains("缴纳预定金") && !shown.contains("13800000003"));
        // Paying later moves the order from status 0 to 1.
        assertEquals(1, PaySteps.lastOrder().getInt("status"));
        AppHost.shown(over, R.id.tv_check_detial).performClick();
        Activity details = host.follow(Details_Activity.class, 0, 10000, false);
        host.settle(1500);
        assertEquals("等待缴费", ((TextView) AppHost.shown(details, R.id.pay_state)).getText().toString());
        assertEquals("交纳预定金", ((TextView) AppHost.shown(details, R.id.pay)).getText().toString());
    }

    @Test
    public void payingNowOpensThePaymentOfTheDeposit() throws Exception {
        AppHost.shown(steps.submitted(), R.id.tv_pay).performClick();
        Activity pay = host.follow(PaymentConfirmationActivity.class, 0, 10000, false);
        assertTrue(AppHost.describe(pay), pay instanceof PaymentConfirmationActivity);
        // The deposit is 500, shown with one decimal place.
        assertEquals("支付金额：500.0元", ((TextView) AppHost.shown(pay, R.id.tv_order_money)).getText().toString());
        // Opening the payment moves the order to status 2.
        assertEquals(2, PaySteps.lastOrder().getInt("status"));
    }

    @Test
    public void payingNowIsRefusedWhereTheSchoolTakesNoPayments() throws Exception {
        JSONObject school = AppHost.server().trades().find("schools", "id", 1);
        // remove changes the server's own school record. The finally block puts the same value
        // back, so later tests find the school unchanged.
        Object payParam = school.remove("payParam");
        try {
            Activity next = steps.submitted();
            AppHost.shown(next, R.id.tv_pay).performClick();
            assertEquals("暂不支持支付功能", host.nextToast(10000));
            // The refusal only shows a toast, and the fees screen stays open.
            assertFalse(next.isFinishing());
        } finally {
            school.put("payParam", payParam);
        }
    }
}
