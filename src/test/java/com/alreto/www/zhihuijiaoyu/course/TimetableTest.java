/*
 * Drives a class's timetable tab under Robolectric against the server data that AppHost.server()
 * exposes. Before each test, a plan row with id 90 is added to the server's classCoursePlans
 * table. It is for class 1, dated the first of the current month, and holds one morning lesson.
 * After each test every row with that id is taken out again, so the three tests start from the
 * same data. Each test goes through thisMonth, which logs in, opens the class from the home tab's
 * class list and returns the view of the timetable pager's current page.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.EditTimeTableActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** A class's timetable (课程表 tab of the class detail): this month's days, and the class master editing it. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    private final AppHost host = new AppHost();

    /** A day of class 1 in the month the screen opens on (the seed's days are of one year), with a morning lesson. */
    @Before
    public void aDayThisMonth() throws Exception {
        // withDayOfMonth(1) on today's date dates the row to day 1 of the month the test runs in,
        // so the lesson lands on the page the screen opens on whatever the run date.
        Screens.put("classCoursePlans", new JSONObject().put("id", 90).put("classId", 1)
                .put("date", LocalDate.now().withDayOfMonth(1).toString()).put("week", "")
                .put("details", new JSONArray().put(new JSONObject().put("id", 1).put("type", "1").put("courseTitle", "石膏头像")
                        .put("startTime", "08:30").put("endTime", "11:30"))));
    }

    @After
    public void dropIt() throws Exception {
        // remove compares String.valueOf of both sides, so the int 90 matches the stored 90, and
        // it drops every row with that id, not just the first.
        Screens.remove("classCoursePlans", "id", 90);
    }

    /** Logs in, opens 素描一班 from the home tab's 我的班级 and its 课程表 tab; this month's page. */
    private View thisMonth(String mobile, String password) {
        host.loginAs(mobile, password);
        host.settle(1500);
        Screens.click((View) Screens.text("我的班级").getParent());
        Activity classes = host.follow(ClassActivity.class, 0, 10000, false);
        host.settle(1500);
        Screens.clickRow(((PullToRefreshListView) AppHost.shown(classes, R.id.listView)).getRefreshableView(), "素描一班");
        Activity detail = host.follow(CenterClassDetailActivity.class, 0, 10000, false);
        host.settle(1000);
        ((TabLayout) AppHost.shown(detail, R.id.tabLayout)).getTabAt(2).select();
        host.settle(2000);
        // Screens.current finds the page by asking the pager's adapter, through reflection, for
        // the fragment at the current index.
        return Screens.current((ViewPager) AppHost.shown(detail, R.id.course_list_viewPage));
    }

    @Test
    public void theMasterRenamesALesson() throws Exception {
        View month = thisMonth("13800000001", "teacher123");
        assertTrue(Screens.texts(month), Screens.texts(month).contains("石膏头像"));
        Screens.click(month.findViewById(R.id.floatingBra_edit));
        Activity edit = host.follow(EditTimeTableActivity.class, 0, 5000, false);
        ((EditText) Screens.text("石膏头像")).setText("石膏胸像");
        // Clears earlier toasts so the toast awaited next can only come from this save.
        ShadowToast.reset();
        Screens.click(AppHost.shown(edit, R.id.base_right_text));
        assertEquals("修改课程表成功", host.nextToast(10000));
        // Plan 90 holds a single detail, so index 0 is the lesson renamed on screen, now read back
        // from the server's row.
        assertEquals("石膏胸像", Screens.row("classCoursePlans", "id", 90).getJSONArray("details").getJSONObject(0).getString("courseTitle"));
    }

    @Test
    public void savingAnUnchangedTimetableIsRefusedOnTheScreen() {
        View month = thisMonth("13800000001", "teacher123");
        Screens.click(month.findViewById(R.id.floatingBra_edit));
        Activity edit = host.follow(EditTimeTableActivity.class, 0, 5000, false);
        ShadowToast.reset();
        Screens.click(AppHost.shown(edit, R.id.base_right_text));
        assertEquals("没有修改课程表", ShadowToast.getTextOfLatestToast());
        // On refusal the edit screen stays open rather than finishing.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void aStudentSeesTheTimetableButCannotEditIt() {
        View month = thisMonth("13800000003", "student123");
        assertTrue(Screens.texts(month), Screens.texts(month).contains("石膏头像"));
        assertNotEquals(View.VISIBLE, month.findViewById(R.id.floatingBra_edit).getVisibility());
    }
}
