package com.alreto.www.zhihuijiaoyu.pay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.module.mine.pay.EnrolActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Steps shared by the enrolment and fee tests. */
class PaySteps {

    static final String STUDENT = "13800000003";

    private final AppHost host;

    PaySteps(AppHost host) {
        this.host = host;
    }

    /** Logs the student in and opens 报名中心 from the home tab's 更多 dialog. */
    Activity openEnrol() {
        Activity main = host.loginAs(STUDENT, "student123");
        host.tapInMore(main, "报名中心");
        Activity enrol = host.follow(EnrolActivity.class, 0, 10000, false);
        host.settle(1500);
        assertTrue(AppHost.describe(enrol), enrol instanceof EnrolActivity);
        return enrol;
    }

    /** The visible text view under root whose text is exactly this. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** A new order of the student waiting for payment (as 3003 leaves it), put straight into the server's data. */
    static JSONObject addOrder() throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("signOrders");
        JSONObject order = new JSONObject().put("id", AppHost.server().trades().nextId("signOrders")).put("userId", 3).put("schoolId", 1)
                .put("status", 0).put("payStep", 1).put("total", 4200).put("deposit", 500).put("paid", 0)
                .put("createTime", "2026-12-01 09:00:00").put("payBefore", "2099-12-31 09:00:00")
                .put("detailList", new JSONArray().put(new JSONObject().put("key", "班级").put("value", "寒假素描集训（3000元/期）"))
                        .put(new JSONObject().put("key", "合计").put("value", "4200元")).put(new JSONObject().put("key", "姓名").put("value", "李小明")));
        all.put(order);
        return order;
    }
}
