/*
 * Exercises 云课堂 in Robolectric: its category tabs, a student's view and joining of courses, and
 * the principal's category editor. Pages are read through the ViewPager's current page after a
 * TabLayout tab is selected. The join tests change a course's memberIds, and the editor tests
 * change dictionaries rows. Each of those tests undoes its change in a finally block, so the
 * change is reverted even when an assertion fails.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.EditCloudClassTitleActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 云课堂: its courses by category, joining one, and the principal's editing of the categories. */
@RunWith(RobolectricTestRunner.class)
public class CloudClassTest {

    private final AppHost host = new AppHost();

    /** Logs in and opens 云课堂 from the home tab's 更多. */
    private Activity cloudClass(String mobile, String password) {
        // The screen is reached by tapping 云课堂 under the home tab's more menu, and the pause lets
        // its first category page load.
        host.tapInMore(host.loginAs(mobile, password), "云课堂");
        Activity cloud = host.follow(CloudClassActivity.class, 0, 10000, false);
        host.settle(2000);
        return cloud;
    }

    /** As the student: 云课堂, the category's tab, then the course's row; its detail screen. */
    private Activity cloudCourse(int category, String title) {
        Activity cloud = cloudClass("13800000003", "student123");
        ((TabLayout) AppHost.shown(cloud, R.id.tabLayout)).getTabAt(category).select();
        host.settle(2000);
        ViewPager pager = (ViewPager) AppHost.shown(cloud, R.id.viewPager);
        // Screens.current returns the page now shown by the pager, whose pull-to-refresh list
        // holds the category's courses.
        ListView courses = ((com.handmark.pulltorefresh.library.PullToRefreshListView) Screens.current(pager)
                .findViewById(R.id.ptrList)).getRefreshableView();
        Screens.clickRow(courses, title);
        Activity detail = host.follow(CloudClassDetialActivity.class, 0, 5000, false);
        host.settle(1000);
        return detail;
    }

    /**
     * Reads a course's memberIds from the server's data by course id.
     */
    private static org.json.JSONArray members(int courseId) throws Exception {
        return Screens.row("courses", "id", courseId).getJSONArray("memberIds");
    }

    /** From 云课堂, the principal's menu icon opens the category editor. */
    private Activity editor() {
        cloudClass("13800000002", "admin123");
        // The menu icon is looked up on the host's current activity, the 云课堂 screen that
        // cloudClass just opened.
        Screens.click(AppHost.shown(host.current, R.id.base_more));
        return host.follow(EditCloudClassTitleActivity.class, 0, 5000, false);
    }

    @Test
    public void aStudentSeesEachCategorysCloudCoursesAndWhetherHeJoined() {
        Activity cloud = cloudClass("13800000003", "student123");
        ViewPager pager = (ViewPager) AppHost.shown(cloud, R.id.viewPager);
        // The first category's page must list 速写入门 as 已加入, and must not list courses from other
        // categories.
        String sketch = Screens.page(pager);
        assertTrue(sketch, sketch.contains("速写入门") && sketch.contains("已加入"));
        assertTrue(sketch, !sketch.contains("色彩名作赏析") && !sketch.contains("石膏几何体"));
        Screens.click(AppHost.shown(cloud, R.id.base_more));
        // For a student the menu icon starts no activity, so no editor opens.
        assertNull("no category editor for a student", org.robolectric.Shadows.shadowOf(cloud).getNextStartedActivity());
        ((TabLayout) AppHost.shown(cloud, R.id.tabLayout)).getTabAt(1).select();
        host.settle(2000);
        String colour = Screens.page(pager);
        assertTrue(colour, colour.contains("色彩名作赏析") && colour.contains("未加入"));
    }

    @Test
    public void joiningACloudCourseMakesTheStudentAMember() throws Exception {
        Activity detail = cloudCourse(1, "色彩名作赏析");
        try {
            detail.findViewById(R.id.tv_join).performClick();
            host.settle(2000);
            // After joining course 4 its members must be exactly [3].
            assertEquals("[3]", members(4).toString());
        } finally {
            // Removes the entry at index 0, which is the one added by the join.
            members(4).remove(0);
        }
    }

    @Test
    public void joiningTwiceBeforeTheAnswerShowsTheServersRefusal() throws Exception {
        Activity detail = cloudCourse(1, "色彩名作赏析");
        ShadowToast.reset();
        try {
            // a second tap on 加入 while the first join is still on its way
            Screens.click(detail.findViewById(R.id.tv_join));
            Screens.click(detail.findViewById(R.id.tv_join));
            host.settle(3000);
            // the pages of the joined course may show their own paging toasts too
            assertTrue(ShadowToast.showedToast("你已加入该课程"));
            assertEquals("[3]", members(4).toString());
        } finally {
            members(4).remove(0);
        }
    }

    @Test
    public void thePrincipalRenamesACategory() throws Exception {
        Activity edit = editor();
        ((EditText) Screens.text("色彩")).setText("水彩");
        ShadowToast.reset();
        Screens.click(AppHost.shown(edit, R.id.base_right_text));
        try {
            assertEquals("成功", host.nextToast(10000));
            // The rename is stored as showValue of dictionaries row 2, and the editor finishes.
            // The finally block writes 色彩 back.
            assertEquals("水彩", Screens.row("dictionaries", "id", 2).getString("showValue"));
            assertTrue(edit.isFinishing());
        } finally {
            Screens.row("dictionaries", "id", 2).put("showValue", "色彩");
        }
    }

    @Test
    public void thePrincipalAddsACategory() throws Exception {
        Activity edit = editor();
        // The add control appends an empty field. Three fields are then expected, so index 2 is
        // the new one after the two existing categories.
        Screens.click(AppHost.shown(edit, R.id.tv_add));
        host.settle(300);
        java.util.List<EditText> fields = Screens.edits(edit.getWindow().getDecorView(), new java.util.ArrayList<>());
        assertEquals(3, fields.size());
        fields.get(2).setText("速写");
        ShadowToast.reset();
        Screens.click(AppHost.shown(edit, R.id.base_right_text));
        try {
            assertEquals("成功", host.nextToast(10000));
            org.json.JSONObject added = Screens.row("dictionaries", "showValue", "速写");
            assertNotNull(added);
            // The new category is stored with value 3, and it is removed afterwards by its
            // showValue.
            assertEquals(3, added.getInt("value"));
        } finally {
            Screens.remove("dictionaries", "showValue", "速写");
        }
    }

    @Test
    public void savingWithNoChangeIsRefusedOnTheScreen() {
        Activity edit = editor();
        ShadowToast.reset();
        // Saving with nothing changed must show 没有对分类进行修改 at once, with no wait, and the editor
        // must stay open.
        Screens.click(AppHost.shown(edit, R.id.base_right_text));
        assertEquals("没有对分类进行修改", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }
}
