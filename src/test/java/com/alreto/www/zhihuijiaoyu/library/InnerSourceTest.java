/*
 * Logs in as a teacher and walks the 校内资源 screens: kinds, a kind's folders, a folder's resources,
 * and search. It checks which rows each screen shows. The add tests use a resource's menu and
 * ChooseCourseActivity, then read the new entries from the server's courseDetails table. Each
 * screen is reached through host.follow and settled 1.5 s so its list is loaded before rows are
 * read. A student outside the group must get a toast and stay on the main activity.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.InnerSourceActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.InnerSourceSearchActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.SourceDetailDir;
import com.alreto.www.zhihuijiaoyu.module.inner_source.SourceListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school's inner sources (校内资源, in the home tab's 更多, for the innerSource group): kinds, folders, resources, search, adding to a course. */
@RunWith(RobolectricTestRunner.class)
public class InnerSourceTest {

    private final AppHost host = new AppHost();

    private Activity innerSources() {
        host.tapInMore(host.loginAs("13800000001", "teacher123"), "校内资源");
        Activity a = host.follow(InnerSourceActivity.class, 0, 10000, false);
        host.settle(1500);
        return a;
    }

    /**
     * Clicks the rc_list row whose texts contain text and waits up to 10 s for activity next; if
     * no row matches, performClick on null throws a NullPointerException.
     */
    private Activity open(Activity a, String text, Class<? extends Activity> next) {
        LibScreens.row(DataBankTest.list(a, R.id.rc_list), text).performClick();
        Activity b = host.follow(next, 0, 10000, false);
        host.settle(1500);
        return b;
    }

    /**
     * setQuery with submit true runs the search at once; the settle lets results load.
     */
    private Activity search(String query) {
        AppHost.shown(innerSources(), R.id.img_search).performClick();
        Activity search = host.follow(InnerSourceSearchActivity.class, 0, 10000, false);
        ((SearchView) AppHost.shown(search, R.id.searchView)).setQuery(query, true);
        host.settle(1500);
        return search;
    }

    /** On the list: the resource's ⋯ → 添加到课程, the course's row and 确定; back on the list. */
    private void addToCourse(Activity list, String resource, String course) {
        // img_action opens a popup window, so its add item is found with inWindows.
        LibScreens.row(DataBankTest.list(list, R.id.rc_list), resource).findViewById(R.id.img_action).performClick();
        host.settle(300);
        LibScreens.inWindows(R.id.add).performClick();
        Activity choose = host.follow(ChooseCourseActivity.class, 0, 10000, false);
        host.settle(1500);
        LibScreens.row(DataBankTest.list(choose, R.id.listView), course).performClick();
        AppHost.shown(choose, R.id.base_right_text).performClick();
        // returnTo feeds the chooser's result code and intent to the list's onActivityResult and
        // makes the list current again.
        LibScreens.returnTo(host, list, choose);
    }

    /** The server's course items named {@code name}. */
    private static JSONArray items(String name) throws Exception {
        // Builds a new array, so an empty result means no item of that name exists.
        JSONArray all = AppHost.server().trades().db.getJSONArray("courseDetails");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (name.equals(all.getJSONObject(i).optString("name"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    @Test
    public void aGroupMemberBrowsesKindsFoldersAndResources() {
        Activity kinds = innerSources();
        assertNotNull(LibScreens.row(DataBankTest.list(kinds, R.id.rc_list), "教研文件"));
        Activity folders = open(kinds, "教学资料", SourceDetailDir.class);
        // Folders are filtered by kind: 教研活动记录 belongs to another kind than 教学资料.
        assertNull("a folder of the other kind", LibScreens.row(DataBankTest.list(folders, R.id.rc_list), "教研活动记录"));
        assertNotNull(LibScreens.row(DataBankTest.list(folders, R.id.rc_list), "色彩资料"));
        Activity resources = open(folders, "素描资料", SourceListActivity.class);
        List<View> rows = DataBankTest.list(resources, R.id.rc_list);
        assertNotNull(LibScreens.row(rows, "石膏几何体范画"));
        assertNotNull(LibScreens.row(rows, "素描明暗示范视频"));
        assertNull("in another folder", LibScreens.row(rows, "色彩静物步骤课件"));
    }

    @Test
    public void pullingUpTheFolderListEndsItsRefresh() {
        Activity folders = open(innerSources(), "教学资料", SourceDetailDir.class);
        PullToRefreshListView list = (PullToRefreshListView) AppHost.shown(folders, R.id.rc_list);
        // A pull up from 10 px above the bottom edge: ten moves of 60 px every 10 ms, 600 px in
        // all, released at t + 110 ms.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 600, 0));
        host.settle(1500);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void aStudentOutsideTheGroupIsTurnedAway() {
        host.tapInMore(host.loginAs("13800000003", "student123"), "校内资源");
        assertEquals("您不是该用户组成员，不能查看该功能", host.nextToast(5000));
        // The top screen must still be Main3Activity, so no inner-source screen opened.
        assertTrue(host.follow(null, 500, 2000, false) instanceof com.alreto.www.zhihuijiaoyu.module.Main3Activity);
    }

    @Test
    public void searchingFindsTheSchoolsResourcesByName() {
        // 示范 matches 素描明暗示范视频 but not 石膏几何体范画, which holds 范画 only.
        List<View> rows = DataBankTest.list(search("示范"), R.id.rc_list);
        assertNotNull(LibScreens.row(rows, "素描明暗示范视频"));
        assertNull(LibScreens.row(rows, "石膏几何体范画"));
    }

    @Test
    public void aResourceOfTheListIsAddedToTheChosenCourse() throws Exception {
        Activity folders = open(innerSources(), "教学资料", SourceDetailDir.class);
        Activity resources = open(folders, "素描资料", SourceListActivity.class);
        addToCourse(resources, "石膏几何体范画", "静物色彩");
        assertEquals("成功", host.nextToast(5000));
        JSONArray added = items("石膏几何体范画");
        // Exactly one item carries the name, so the add ran once; 静物色彩 is course 2 in the seed
        // data.
        assertEquals(1, added.length());
        assertEquals(2, added.getJSONObject(0).getInt("courseId"));
        assertEquals(1, added.getJSONObject(0).getInt("type"));
    }

    @Test
    public void aResourceFoundBySearchIsAddedToTheChosenCourse() throws Exception {
        addToCourse(search("示范"), "素描明暗示范视频", "石膏几何体");
        assertEquals("成功", host.nextToast(5000));
        JSONArray added = items("素描明暗示范视频");
        assertEquals(1, added.length());
        // 石膏几何体 is course 1, and this resource gets type 2 where the list test's got 1.
        assertEquals(1, added.getJSONObject(0).getInt("courseId"));
        assertEquals(2, added.getJSONObject(0).getInt("type"));
    }
}
