/*
 * Drives the live-room screen under Robolectric through LiveSteps, logging in as a given account
 * and then checking the add button's visibility and which room titles the screen's description
 * holds. The first test checks the default list, switches the top radio group to its second
 * button, waits for the reload, and checks that the titles swap.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live centre: room lists and who may add rooms (the live administrators: LiveAdministratorsTest). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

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
        // The title must be absent before the switch, so the later assertion proves the tab change
        // rather than a list that already held every room.
        assertFalse(shown, shown.contains("石膏头像结构讲解"));

        RadioGroup top = live.findViewById(R.id.radioGroup);
        // Checking by the child's id fires the group's change listener as a tap would; index 1 is
        // the second button.
        top.check(top.getChildAt(1).getId());
        // The list reloads after the switch, so two seconds of settling let the response arrive
        // before the screen is described again.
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
}
