/*
 * Drives the course detail and the teach tab through AppHost and Screens against shared seed rows,
 * checking both the toasts the app shows and the rows left behind. The two leave tests change the
 * memberIds array of course 3 and put member 3 back in a finally block, so later tests see the
 * seed as it was. The deletion test plants its own course 90, so no seeded course is lost.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Activity;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Leaving a cloud course from its detail (student), and deleting a course from the teach tab (teacher). */
@RunWith(RobolectricTestRunner.class)
public class CourseMembershipTest {

    private final AppHost host = new AppHost();

    /** The student opens 速写入门 from his teach tab and presses 退出课程 in its menu. */
    private Activity quitSketchCourse() {
        // Opens the teach tab as the student and taps the 速写入门 row. The detail screen that this
        // starts is then followed as the current activity.
        Screens.clickRow(Screens.teachTab(host, "13800000003", "student123"), "速写入门");
        Activity detail = host.follow(CourseDetailActivity.class, 0, 10000, false);
        Screens.click(AppHost.shown(detail, R.id.three_point));
        // Toasts are cleared just before the menu entry is pressed, so a toast checked afterwards
        // can only come from leaving the course.
        ShadowToast.reset();
        Screens.click(Screens.text("退出课程"));
        return detail;
    }

    @Test
    public void aStudentLeavesACloudCourse() throws Exception {
        // After leaving, the test reads this array again and expects it empty, so it relies on
        // getting the row's own array. The finally block restores member 3 only when the array
        // ended up empty.
        JSONArray members = Screens.row("courses", "id", 3).getJSONArray("memberIds");
        try {
            Activity detail = quitSketchCourse();
            host.nextToast(10000);
            host.settle(500);
            assertTrue(ShadowToast.showedToast("退出速写入门成功"));
            assertTrue(detail.isFinishing());
            assertEquals("[]", members.toString());
        } finally {
            // Puts the student back only when the leave went through, so a failed run does not
            // list him twice.
            if (members.length() == 0) {
                members.put(3);
            }
        }
    }

    @Test
    public void leavingACourseTheServerNoLongerCountsHimInShowsItsRefusal() throws Exception {
        JSONArray members = Screens.row("courses", "id", 3).getJSONArray("memberIds");
        // he was taken off the course after his list was loaded
        ListView list = Screens.teachTab(host, "13800000003", "student123");
        // Drops the first member id on the data side while the screen still offers the course. The
        // finally block below restores it by appending 3.
        members.remove(0);
        try {
            Screens.clickRow(list, "速写入门");
            Activity detail = host.follow(CourseDetailActivity.class, 0, 10000, false);
            Screens.click(AppHost.shown(detail, R.id.three_point));
            ShadowToast.reset();
            Screens.click(Screens.text("退出课程"));
            host.nextToast(10000);
            host.settle(500);
            assertTrue(ShadowToast.showedToast("你没有加入该课程"));
            // When the leave is refused, the detail screen stays open, unlike the successful
            // leave, which finishes it.
            assertTrue(!detail.isFinishing());
        } finally {
            members.put(3);
        }
    }

    @Test
    public void aTeacherDeletesHisCourse() throws Exception {
        // Plants a course of teacher 1 in class 2, so deleting it leaves every seeded course
        // intact. No cleanup follows, because the test itself checks that the row is gone.
        Screens.put("courses", new JSONObject().put("id", 90).put("schoolId", 1).put("classId", 2).put("name", "水彩风景")
                .put("description", "").put("photoUrl", "").put("teacherIds", new JSONArray().put(1)).put("source", 1));
        ListView list = Screens.teachTab(host, "13800000001", "teacher123");
        Screens.longPressRow(list, "水彩风景");
        // A long press on the teacher's own course raises a confirmation, and its positive button
        // performs the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        Screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("删除成功", host.nextToast(10000));
        assertNull(Screens.row("courses", "id", 90));
        // A position of -1 means no row of the list holds that text, so the list was refreshed
        // after the delete.
        assertEquals(-1, Screens.position(list, "水彩风景"));
        assertNotNull("his other courses stay", Screens.row("courses", "id", 1));
    }

    @Test
    public void aStudentsLongPressOffersNoDeletion() {
        ListView list = Screens.teachTab(host, "13800000003", "student123");
        // Cleared first, so only a dialog raised by this long press could make the null check
        // fail.
        ShadowAlertDialog.reset();
        Screens.longPressRow(list, "石膏几何体");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
