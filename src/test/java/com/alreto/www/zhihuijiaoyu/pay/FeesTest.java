/*
 * Tests of the 报名缴费 order list and its detail screen. pending makes a fresh order through
 * PaySteps.payLater, which also sets steps.main, and openList reuses that logged-in main when it
 * is set. row finds an order's row by its order id among the rows on screen, and openDetails
 * clicks that row. The seeded orders 1 (paid) and 2 (expired) are checked next to the fresh order.
 * Orders come from lastOrder as the server's own JSON objects, so a status change made by the
 * server shows in them directly, and a test can also change them to set up a case.
 */
package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity3004;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.Details_Activity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayResultInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 报名缴费 on the mine tab: the student's orders (seeded, or made in 报名中心), their details and payments, cancelling
 * one. The payment result screen is checked where a payment opens it, in PaymentTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeesTest {

    private final AppHost host = new AppHost();
    private final PaySteps steps = new PaySteps(host);

    /** Logs the student in (unless an enrolment did) and opens 报名缴费 on the mine tab. */
    private Activity openList() {
        // steps.main is set only if pending() ran earlier in this test. In that case its logged-in
        // tabs are reused; otherwise the student logs in here.
        Activity main = steps.main != null ? steps.main : host.loginAs(PaySteps.STUDENT, "student123");
        // The mine tab is switched with AppHost.tap, while the 报名缴费 entry is clicked with
        // performClick.
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1500);
        AppHost.shown(main, R.id.sign_up).performClick();
        Activity list = host.follow(PayListActivity.class, 0, 10000, false);
        host.settle(1500);
        assertTrue(AppHost.describe(list), list instanceof PayListActivity);
        return list;
    }

    /** The list row of this order. */
    private static View row(Activity list, int orderId) {
        ListView rows = ((PullToRefreshListView) AppHost.shown(list, R.id.pl_sign_up)).getRefreshableView();
        // Only rows that are laid out are scanned. Child i sits at adapter position firstVisible +
        // i; for example, with first visible position 1, child 0 holds item 1. An order whose row
        // is off screen is not found, and the AssertionError prints the screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object item = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            // Positions whose item is not an order bean are skipped.
            if (item instanceof Entity3004.DataBean.JsonArrayBean && ((Entity3004.DataBean.JsonArrayBean) item).getAppUserSignOrderId() == orderId) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for order " + orderId + "\n" + AppHost.describe(list));
    }

    /** The student enrols and pays later (报名中心): the new order, waiting for its deposit. */
    private JSONObject pending() throws Exception {
        steps.payLater();
        return PaySteps.lastOrder();
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    private Activity openDetails(Activity list, int orderId) {
        ListView rows = ((PullToRefreshListView) AppHost.shown(list, R.id.pl_sign_up)).getRefreshableView();
        View row = row(list, orderId);
        // The click is given the row's own adapter position and item id, not its child index.
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        Activity details = host.follow(Details_Activity.class, 0, 10000, false);
        host.settle(1500);
        assertTrue(AppHost.describe(details), details instanceof Details_Activity);
        return details;
    }

    @Test
    public void theListShowsEachOrdersState() throws Exception {
        JSONObject pending = pending();
        Activity list = openList();
        View open = row(list, pending.getInt("id"));
        assertEquals("等待缴费", status(open));
        assertEquals("交纳预定金", ((TextView) open.findViewById(R.id.pay)).getText().toString());
        assertEquals("鼎峰画室", ((TextView) open.findViewById(R.id.tv_schoolName)).getText().toString());
        // Seeded orders: 2 has expired and 1 is paid.
        assertEquals("订单过期", status(row(list, 2)));
        assertEquals("缴费成功", status(row(list, 1)));
        // A paid order's row hides its cancel button.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void cancellingAPendingOrderInTheList() throws Exception {
        JSONObject pending = pending();
        Activity list = openList();
        row(list, pending.getInt("id")).findViewById(R.id.cancel).performClick();
        assertEquals("取消订单成功", host.nextToast(10000));
        // The row is read again only after a short settle, once the list has been updated.
        host.settle(300);
        assertEquals("订单已取消", status(row(list, pending.getInt("id"))));
        // pending is the server's own order object, so the cancel request is seen here as status
        // -1 without reading it again.
        assertEquals(-1, pending.getInt("status"));
    }

    @Test
    public void aPaidOrderShowsItsDetailsAndPayments() {
        Activity details = openDetails(openList(), 1);
        // Both the state text and the absence of the cancel and pay buttons mark order 1 as paid.
        assertEquals("已缴费", ((TextView) AppHost.shown(details, R.id.pay_state)).getText().toString());
        String shown = AppHost.describe(details);
        assertTrue(shown, shown.contains("暑假色彩班（2400元/期）") && shown.contains("已缴 2400.0元") && shown.contains("2026-06-20 10:05:00"));
        assertTrue(AppHost.shown(details, R.id.cancel) == null && AppHost.shown(details, R.id.pay) == null);
    }

    @Test
    public void cancellingFromTheDetailsClosesThem() throws Exception {
        JSONObject pending = pending();
        Activity details = openDetails(openList(), pending.getInt("id"));
        AppHost.shown(details, R.id.cancel).performClick();
        assertEquals("取消订单成功", host.nextToast(10000));
        // Cancelling from the details also closes that screen.
        assertTrue(details.isFinishing());
        assertEquals(-1, pending.getInt("status"));
    }

    @Test
    public void anOrderPaidMeanwhileCannotBeCancelled() throws Exception {
        JSONObject pending = pending();
        Activity details = openDetails(openList(), pending.getInt("id"));
        // These puts change the server's stored order, because lastOrder returns the objects held
        // in the server's data.
        pending.put("status", 3).put("paid", 500); // paid elsewhere meanwhile: only the server's data can make this case
        AppHost.shown(details, R.id.cancel).performClick();
        // The app must read the server's new status when cancelling, and not the status it showed
        // on screen.
        assertEquals("订单已缴预定金，不能取消", host.nextToast(10000));
        assertFalse(details.isFinishing());
        // The refused cancel leaves the server's status at 3, and the details stay open.
        assertEquals(3, pending.getInt("status"));
    }

    /**
     * No user path shows another user's payment: the payment screen opens PayResultInfoActivity only with the
     * payment it has just made, so this error path is reached by launching the screen with the student's payment.
     */
    @Test
    public void anotherUsersPaymentIsNotShown() {
        host.loginAs("13800000004", "parent123");
        // Payment id 2 belongs to the student, but the logged-in user is a parent.
        Activity result = host.launch(new Intent(RuntimeEnvironment.getApplication(), PayResultInfoActivity.class).putExtra("id", "2"));
        assertEquals("支付单不存在", host.nextToast(10000));
        // The error toast comes with 请求出错 on the info line.
        assertEquals("请求出错", ((TextView) AppHost.shown(result, R.id.tv_info)).getText().toString());
    }
}
