/*
 * Drives unbinding a parent's school with an SMS code and binding it again through the name
 * search, checking each step on the user's schoolCodes in the host's server. The unbinding screen
 * is launched directly from an intent rather than reached through the tabs. The user's original
 * codes are copied before the test and put back in finally.
 */
package com.alreto.www.zhihuijiaoyu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.UnBindNextActivity;
import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unbinding from the school with an SMS code, then binding it again by searching its name (解绑 in 我的学校 shows only in the
 * 江西一体化 channel's build, MyApp.isAll; this build is dingfeng's, so the test opens the unbinding screen itself). */
@RunWith(RobolectricTestRunner.class)
public class SchoolBindingTest {

    private final AppHost host = new AppHost();
    private final Steps steps = new Steps(host);

    @Test
    public void unbindThenBindTheSchoolFoundByName() throws Exception {
        String mobile = "13800000004";
        JSONObject me = Steps.user(mobile);
        // The copy goes through the JSON text, so the record's own array can change while the
        // original list stays intact for restoring.
        JSONArray schools = new JSONArray(me.getJSONArray("schoolCodes").toString());
        try {
            host.loginAs(mobile, "parent123");
            // Launched straight from an intent carrying the unbind extra set to 1, not through the
            // mine tab.
            Activity unbind = host.launch(new Intent(RuntimeEnvironment.getApplication(), UnBindNextActivity.class)
                    .putExtra("unbind", 1));
            Steps.type(unbind, R.id.et_phoneNum, mobile);
            Steps.type(unbind, R.id.et_code, steps.askCode(unbind, R.id.tv_getCode, mobile));
            Steps.click(unbind, R.id.tv_sure);
            assertEquals("解绑成功", host.nextToast(15000));
            // me is the server's live record, so it shows the emptied list without being looked up
            // again.
            assertEquals(0, me.getJSONArray("schoolCodes").length());

            Activity bind = host.follow(BindSchoolCodeActvitiy.class, 0, 10000, false);
            assertTrue(bind instanceof BindSchoolCodeActvitiy);
            Steps.type(bind, R.id.materialEditText, "鼎峰");
            // The school list fills from the search some time after typing; 1.5 s lets it load
            // before the list is read.
            host.settle(1500);
            ListView list = (ListView) AppHost.shown(bind, R.id.list_school);
            assertTrue(AppHost.describe(bind), list != null && AppHost.describe(bind).contains("鼎峰画室"));
            // The first row is taken as the found school; the assertion above has already checked
            // that the list shows it.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Steps.click(bind, R.id.bind);
            assertTrue(host.follow(Main3Activity.class, 0, 20000, false) instanceof Main3Activity);
            assertEquals("[\"10000246\"]", me.getJSONArray("schoolCodes").toString());
        } finally {
            // Restores the original codes even when an assertion fails, so later tests find the
            // account still bound.
            me.put("schoolCodes", schools);
        }
    }
}
