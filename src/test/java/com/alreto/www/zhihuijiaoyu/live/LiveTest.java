package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.ChoseAdministratorActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live centre: room lists, who may add rooms, and the principal choosing live administrators. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private final AppHost host = new AppHost();
    private String[] saved;

    @Before
    public void save() throws Exception {
        saved = LiveSteps.save();
    }

    @After
    public void restore() throws Exception {
        LiveSteps.restore(saved);
    }

    private Activity openLive(String mobile, String password) {
        return LiveSteps.openLive(host, mobile, password);
    }

    @Test
    public void theListsShowRoomsOnAirUpcomingAndReplaysAndAnAdministratorMayAdd() {
        Activity live = openLive("13800000001", "teacher123");
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_add).getVisibility());
        String shown = AppHost.describe(live);
        assertTrue(shown, shown.contains("素描静物示范"));
        assertTrue(shown, shown.contains("色彩基础公开课"));
        assertFalse(shown, shown.contains("石膏头像结构讲解"));

        RadioGroup top = live.findViewById(R.id.radioGroup);
        top.check(top.getChildAt(1).getId());
        host.settle(2000);
        shown = AppHost.describe(live);
        assertTrue(shown, shown.contains("石膏头像结构讲解"));
        assertFalse(shown, shown.contains("色彩基础公开课"));
    }

    @Test
    public void aStudentMayNotAddARoom() {
        Activity live = openLive("13800000003", "student123");
        assertEquals(View.GONE, live.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void thePrincipalAddsALiveAdministrator() throws Exception {
        Activity live = openLive("13800000002", "admin123");
        live.findViewById(R.id.base_more).performClick();
        Activity chose = host.follow(ChoseAdministratorActivity.class, 0, 10000, false);
        host.settle(2500);
        RecyclerView adms = chose.findViewById(R.id.rv_adms);
        View principal = null;
        for (int i = 0; i < adms.getChildCount(); i++) {
            if ("赵校长".contentEquals(((TextView) adms.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                principal = adms.getChildAt(i);
            }
        }
        assertTrue(AppHost.describe(chose), principal != null);
        principal.performClick();
        host.settle(300);
        chose.findViewById(R.id.base_right_text).performClick();
        assertEquals("设置成功", host.nextToast(10000));
        JSONArray ids = AppHost.server().trades().db.getJSONArray("liveAdministrators").getJSONObject(0).getJSONArray("userIds");
        assertEquals("[1,2]", ids.toString());
    }
}
