/*
 * Exercises three ways a teacher adds a data-bank resource to a course's 课单 list, then checks the
 * server's courseDetails table. keep saves that table as JSON text before each test, and restore
 * puts a parsed copy back afterwards. restore also drops resourceCollections from the first user
 * row, so additions and the favourite don't carry into other tests. course, itemsPage and add
 * reach the course's 课单 page and its add menu. The private-folder test returns results screen by
 * screen back to the course.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.clazz.DataBankCourseContentPrivateListActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.clazz.DataBankCourseListActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.clazz.DataBankCoursePrivateListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher adds data-bank resources to a course: from the course's data-bank list, a private folder, and a favourite. */
@RunWith(RobolectricTestRunner.class)
public class CourseResourceTest {

    private final AppHost host = new AppHost();
    private String saved;

    @Before
    public void keep() throws Exception {
        // toString takes a snapshot; holding the array itself would change along with the table.
        saved = AppHost.server().trades().db.getJSONArray("courseDetails").toString();
    }

    @After
    public void restore() throws Exception {
        AppHost.server().trades().db.put("courseDetails", new JSONArray(saved));
        // Removes the shelf entry the favourite test puts on the first user row, whether or not
        // that test ran.
        AppHost.server().trades().db.getJSONArray("users").getJSONObject(0).remove("resourceCollections");
    }

    /** The course's items on the server named {@code name}, or null. */
    private static JSONObject item(int courseId, String name) throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("courseDetails");
        for (int i = 0; i < all.length(); i++) {
            // optString gives an empty string for a row with no name, so such rows never match a
            // non-empty name; getInt throws for a row without courseId.
            if (all.getJSONObject(i).getInt("courseId") == courseId && name.equals(all.getJSONObject(i).optString("name"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Logs in as the teacher and opens 石膏几何体 from the teach tab. */
    private Activity course() {
        Activity main = host.loginAs("13800000001", "teacher123");
        AppHost.tap(AppHost.shown(main, R.id.btn_teach));
        host.settle(2000);
        AbsListView courses = ((PullToRefreshListView) AppHost.shown(main, R.id.listView)).getRefreshableView();
        LibScreens.click(courses, LibScreens.row(LibScreens.rows(courses), "石膏几何体"));
        Activity course = host.follow(CourseDetailActivity.class, 0, 10000, false);
        host.settle(2000);
        return course;
    }

    /** The course's 课单 page. */
    private static android.view.View itemsPage(Activity course) {
        ViewPager pages = (ViewPager) AppHost.shown(course, R.id.course_detail_viewPager);
        // Reads the view of the fragment the adapter returns for the current index.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** On the 课单 page: the add button, then the entry of its menu with this id. */
    private void add(android.view.View page, int entry) {
        page.findViewById(R.id.floatingBra).performClick();
        // The menu opens in its own window, so the entry is looked up across windows once it has
        // settled.
        host.settle(300);
        LibScreens.inWindows(entry).performClick();
    }

    @Test
    public void theCoursesDataBankListAddsAResourceToTheCourse() throws Exception {
        // the 课单 page's add button, then 添加资料库 in its menu
        add(itemsPage(course()), R.id.button1);
        Activity a = host.follow(DataBankCourseListActivity.class, 0, 10000, false);
        host.settle(1500);
        LibScreens.row(DataBankTest.list(a, R.id.listview_data), "水粉色彩基础课件").findViewById(R.id.tv_add).performClick();
        assertEquals("成功", host.nextToast(5000));
        // Course 1 gets the resource with type 4, and the next check shows its courseware came
        // along.
        assertEquals(4, item(1, "水粉色彩基础课件").getInt("type"));
        assertEquals("调色", item(1, "水粉色彩基础课件").getJSONArray("courseware").getJSONObject(0).getString("title"));
        // Course 2 must not get a copy.
        assertNull(item(2, "水粉色彩基础课件"));
    }

    @Test
    public void aResourceAddedFromAPrivateFolderShowsInTheCoursesList() throws Exception {
        Activity course = course();
        android.view.View list = itemsPage(course);
        add(list, R.id.button2);
        Activity folders = host.follow(DataBankCoursePrivateListActivity.class, 0, 10000, false);
        host.settle(1500);
        AbsListView rows = ((PullToRefreshListView) AppHost.shown(folders, R.id.listView)).getRefreshableView();
        LibScreens.click(rows, LibScreens.row(LibScreens.rows(rows), "色彩资料"));
        Activity folder = host.follow(DataBankCourseContentPrivateListActivity.class, 0, 10000, false);
        host.settle(1500);
        LibScreens.row(DataBankTest.list(folder, R.id.listview_data), "色彩静物步骤课件").findViewById(R.id.tv_add).performClick();
        assertEquals("成功", host.nextToast(5000));
        // Each back press finishes a screen, and returnTo hands its result to the screen beneath:
        // the folder to the folder list, then the list to the course. The course then reloads its
        // 课单 list.
        folder.onBackPressed();
        LibScreens.returnTo(host, folders, folder);
        folders.onBackPressed();
        LibScreens.returnTo(host, course, folders);
        host.settle(1500);
        // list is the 课单 page view taken before leaving the course, so the reloaded rows are read
        // from it.
        AbsListView items = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        assertNotNull(LibScreens.row(LibScreens.rows(items), "色彩静物步骤课件"));
    }

    @Test
    public void aFavouriteIsAddedToTheCourseChosenForIt() throws Exception {
        Activity main = host.loginAs("13800000001", "teacher123");
        // the teacher finds the video from the home tab's search and puts it on his shelf (his favourites)
        host.settle(1500);
        AppHost.shown(main, R.id.iv_search).performClick();
        Activity search = host.follow(SearchActivity.class, 0, 10000, false);
        ((EditText) AppHost.shown(search, R.id.et_edit)).setText("头像");
        AppHost.shown(search, R.id.tv_search).performClick();
        host.settle(1500);
        AbsListView found = ((PullToRefreshListView) AppHost.shown(search, R.id.gridview)).getRefreshableView();
        LibScreens.click(found, LibScreens.row(LibScreens.rows(found), "石膏头像写生示范"));
        Activity video = host.follow(VideoDetailActivity.class, 0, 10000, false);
        host.settle(1500);
        video.findViewById(R.id.collect).performClick();
        assertEquals("加入成功", host.nextToast(10000));
        ShadowToast.reset();
        video.onBackPressed();
        search.onBackPressed();
        // Points the host at the main tabs again, since both screens opened from it have been
        // backed out of.
        host.current = main;
        AppHost.tap(AppHost.shown(main, R.id.btn_data));
        host.settle(1500);
        LibScreens.row(DataBankTest.list(main, R.id.listView), "石膏头像写生示范").findViewById(R.id.more).performClick();
        host.settle(300);
        LibScreens.inWindows(R.id.add).performClick();
        Activity choose = host.follow(ChooseCourseActivity.class, 0, 10000, false);
        host.settle(1500);
        LibScreens.row(DataBankTest.list(choose, R.id.listView), "静物色彩").performClick();
        AppHost.shown(choose, R.id.base_right_text).performClick();
        // The chosen course is handed back to the main tabs, where the add request runs and its
        // toast appears.
        LibScreens.returnTo(host, main, choose);
        assertEquals("成功", host.nextToast(5000));
        // The favourite lands on course 2 with type 2 and not on course 1.
        assertEquals(2, item(2, "石膏头像写生示范").getInt("type"));
        assertNull(item(1, "石膏头像写生示范"));
    }
}
