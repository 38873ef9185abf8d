/*
 * Checks which accounts get the live administrators button in the live centre. It also checks that
 * an account that has the button can replace the administrator list. The principal's test opens
 * ChoseAdministratorActivity from the top-right button, reads which cells are checked, toggles two
 * of them, saves, and inspects the server's liveAdministrators record. The keepRooms rule restores
 * that record after each test, so later tests see the seed state.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.ChoseAdministratorActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Who gets the live administrators button, and replacing the administrators from it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAdministratorsTest {

    private final AppHost host = new AppHost();

    /**
     * Snapshots the rooms and liveAdministrators before each test and restores them after, because
     * saving here rewrites the stored user ids.
     */
    @Rule
    public final TestRule rooms = LiveSteps.keepRooms();

    /** Home tab → 更多 → 直播中心. */
    private Activity openLive(String mobile, String password) {
        return LiveSteps.openLive(host, mobile, password);
    }

    /** The administrator cell with this name. */
    private static View cell(Activity chose, String name) {
        // Only rows that are currently laid out are searched, so a name scrolled off the list is
        // reported as missing, together with a dump of the screen.
        RecyclerView adms = chose.findViewById(R.id.rv_adms);
        for (int i = 0; i < adms.getChildCount(); i++) {
            if (name.contentEquals(((TextView) adms.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                return adms.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name + " in " + AppHost.describe(chose));
    }

    @Test
    public void thePrincipalReplacesTheLiveAdministratorsFromTheLiveCentre() throws Exception {
        Activity live = openLive("13800000002", "admin123");
        live.findViewById(R.id.base_more).performClick();
        Activity chose = host.follow(ChoseAdministratorActivity.class, 0, 10000, false);
        host.settle(2000);
        // The starting state has one cell checked and the other unchecked; tapping both then moves
        // the selection to the second one.
        assertEquals(View.VISIBLE, cell(chose, "王老师").findViewById(R.id.iv_check).getVisibility());
        assertTrue(cell(chose, "赵校长").findViewById(R.id.iv_check).getVisibility() != View.VISIBLE);
        cell(chose, "王老师").performClick();
        cell(chose, "赵校长").performClick();
        host.settle(300);
        chose.findViewById(R.id.base_right_text).performClick();
        assertEquals("设置成功", host.nextToast(10000));
        JSONArray ids = AppHost.server().trades().db.getJSONArray("liveAdministrators").getJSONObject(0).getJSONArray("userIds");
        // Exactly one id must remain after the swap, so the administrator tapped off has to be
        // removed rather than kept alongside the new one.
        assertEquals("[2]", ids.toString());
    }

    @Test
    public void aTeacherGetsNoAdministratorsButton() {
        Activity live = openLive("13800000001", "teacher123");
        ImageView more = live.findViewById(R.id.base_more);
        // A missing drawable together with no click listener means the view is in the layout but
        // inert for this account.
        assertTrue(more.getDrawable() == null && !more.hasOnClickListeners());
    }
}
