package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.open_class.OpenClassManagerActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open classes' column manager (公开课管理员). */
@RunWith(RobolectricTestRunner.class)
public class OpenClassColumnsTest {

    private final AppHost host = new AppHost();

    @Test
    public void anAdminCreatesAColumnThroughTheAddDialog() throws Exception {
        host.loginAs("13800000002", "admin123");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), OpenClassManagerActivity.class));
        host.settle(1000);
        AppHost.shown(host.current, R.id.end_txt).performClick();
        host.settle(300);
        ((EditText) LibScreens.inWindows(R.id.edit)).setText("人物公开课");
        LibScreens.inWindows(R.id.positiveFrame).performClick();
        host.settle(1500);
        JSONArray all = AppHost.server().trades().db.getJSONArray("dictionaries");
        int found = -1;
        for (int i = 0; i < all.length(); i++) {
            if ("人物公开课".equals(all.getJSONObject(i).optString("showValue"))) {
                found = i;
            }
        }
        assertEquals("openClass", all.getJSONObject(found).getString("code"));
        assertEquals(4, all.getJSONObject(found).getInt("sortCode"));
        all.remove(found);
    }
}
