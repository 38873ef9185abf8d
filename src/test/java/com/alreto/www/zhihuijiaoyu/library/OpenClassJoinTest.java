/*
 * Logs in as a member, the admin and a parent and opens 公开课 from the home tab's 更多. It checks the
 * columns shown as ViewPager pages, the admin-only column manager and the refusal of a non-member.
 * Joining is a click on a course row, read back from the server's courses table. Course 5's
 * memberIds is reset to empty after each test.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.open_class.OpenClassActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The open classes (公共课) of a member of the school's openClass group: columns as tabs, and joining a course. */
@RunWith(RobolectricTestRunner.class)
public class OpenClassJoinTest {

    private final AppHost host = new AppHost();

    /**
     * Returns the stored entry with this id, so edits reach the server; an unknown id throws
     * naming table and id.
     */
    private static JSONObject table(String name, int id) throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray(name);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new IllegalStateException(name + " " + id);
    }

    @After
    public void restore() throws Exception {
        table("courses", 5).put("memberIds", new JSONArray());
    }

    /** Logs in and taps 公开课 in the home tab's 更多; the screen that 3401 lets the user into. */
    static Activity openClasses(AppHost host, String mobile, String password) {
        host.tapInMore(host.loginAs(mobile, password), "公开课");
        // Waits up to 10 s for OpenClassActivity; the 2 s settle lets the columns and first page
        // load.
        Activity a = host.follow(OpenClassActivity.class, 0, 10000, false);
        host.settle(2000);
        return a;
    }

    /** The course rows of the column now shown. */
    private static List<View> courses(Activity a) {
        ViewPager pager = (ViewPager) AppHost.shown(a, R.id.frag_fram);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager also keeps neighbour pages as children; only the one whose left edge
            // equals the scroll offset is in view. With page 1 current and width w, the scroll is
            // w, so the child at left w is read.
            if (child.getLeft() == pager.getScrollX()) {
                rows.addAll(LibScreens.rows(((PullToRefreshListView) child.findViewById(R.id.rc_list_course)).getRefreshableView()));
            }
        }
        return rows;
    }

    @Test
    public void aStudentJoinsAnOpenCourseByOpeningIt() throws Exception {
        Activity a = openClasses(host, "13800000003", "student123");
        assertNull("no column manager for a member", AppHost.shown(a, R.id.end_txt));
        View course = LibScreens.row(courses(a), "石膏像写生公开课");
        assertNull("another column's course", LibScreens.row(courses(a), "色彩静物公开课"));
        // Opening the course is what joins it: the server answers 成功 and adds the student's id 3
        // to course 5.
        course.performClick();
        assertEquals("成功", host.nextToast(5000));
        assertEquals("[3]", table("courses", 5).getJSONArray("memberIds").toString());
    }

    @Test
    public void aCourseAlreadyJoinedIsRefusedWithTheServersMessage() throws Exception {
        Activity a = openClasses(host, "13800000003", "student123");
        ((ViewPager) AppHost.shown(a, R.id.frag_fram)).setCurrentItem(1, false);
        // Page 1 is the second column, which lists course 6.
        host.settle(1500);
        LibScreens.row(courses(a), "色彩静物公开课").performClick();
        assertEquals("你已加入该课程", host.nextToast(5000));
        // The seed already has the student in course 6, so memberIds stays [3] and the server's
        // message shows as a toast.
        assertEquals("[3]", table("courses", 6).getJSONArray("memberIds").toString());
    }

    @Test
    public void theGroupsAdminGetsTheColumnManager() {
        Activity a = openClasses(host, "13800000002", "admin123");
        assertTrue(AppHost.shown(a, R.id.end_txt).isShown());
        assertNotNull(AppHost.shown(a, R.id.f_add));
    }

    @Test
    public void aParentOutsideTheGroupIsTurnedAway() {
        host.tapInMore(host.loginAs("13800000004", "parent123"), "公开课");
        assertEquals("您不是该用户组成员，不能查看该功能", host.nextToast(5000));
        // No open-class screen opens; the top screen stays Main3Activity.
        assertTrue(host.follow(null, 500, 2000, false) instanceof Main3Activity);
    }
}
