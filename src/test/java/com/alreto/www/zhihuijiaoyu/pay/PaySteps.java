package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolNextActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.PayOverActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps shared by the enrolment and fee tests. */
class PaySteps {

    static final String STUDENT = "13800000003";

    private final AppHost host;
    /** The main tabs of the student logged in by openEnrol. */
    Activity main;

    PaySteps(AppHost host) {
        this.host = host;
    }

    /** Logs the student in and opens 报名中心 from the home tab's 更多 dialog. */
    Activity openEnrol() {
        main = host.loginAs(STUDENT, "student123");
        host.tapInMore(main, "报名中心");
        Activity enrol = host.follow(EnrolActivity.class, 0, 10000, false);
        host.settle(1500);
        assertTrue(AppHost.describe(enrol), enrol instanceof EnrolActivity);
        return enrol;
    }

    /** Fills in the form (first class, today, name and phone, 住校 when lodging, plus 教材) and presses 提交报名. */
    void submit(Activity enrol, boolean lodging) {
        pick(enrol, R.id.tv_class);
        pick(enrol, R.id.tv_time);
        ((EditText) AppHost.shown(enrol, R.id.et_name)).setText("李小明");
        ((EditText) AppHost.shown(enrol, R.id.et_phoneNum)).setText("13800000003");
        if (lodging) {
            click(AppHost.text(enrol.getWindow().getDecorView(), "住校(800元/期)"));
            host.settle(300);
        }
        click(AppHost.text(enrol.getWindow().getDecorView(), "教材(120元)"));
        host.settle(300);
        AppHost.shown(enrol, R.id.tv_button).performClick();
    }

    /** Opens the picker behind the view and takes its first choice. */
    private void pick(Activity enrol, int id) {
        AppHost.shown(enrol, id).performClick();
        host.settle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(300);
    }

    /** Opens 报名中心, submits the form with 住校: EnrolNextActivity, the new order's fees. */
    Activity submitted() {
        submit(openEnrol(), true);
        Activity next = host.follow(EnrolNextActivity.class, 0, 10000, false);
        host.settle(500);
        assertTrue(AppHost.describe(next), next instanceof EnrolNextActivity);
        return next;
    }

    /** Submits an enrolment and picks 以后缴纳: PayOverActivity; the order waits for its deposit (lastOrder). */
    Activity payLater() {
        AppHost.shown(submitted(), R.id.tv_dont_pay).performClick();
        Activity over = host.follow(PayOverActivity.class, 0, 10000, false);
        host.settle(500);
        assertTrue(AppHost.describe(over), over instanceof PayOverActivity);
        return over;
    }

    /** Clicks the view or, when it takes no clicks, its nearest ancestor that does. */
    static void click(View v) {
        assertTrue("nothing to click", v != null);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The server's enrolment orders of the student, oldest first. */
    static JSONArray orders() throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray all = AppHost.server().trades().db.getJSONArray("signOrders");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("userId") == 3) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    static JSONObject lastOrder() throws Exception {
        JSONArray mine = orders();
        return mine.getJSONObject(mine.length() - 1);
    }
}
