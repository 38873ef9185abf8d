package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassDetialActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student's courses: the teach tab's list, and joining a cloud course from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    private final AppHost host = new AppHost();

    private static JSONArray members(int courseId) throws Exception {
        JSONArray courses = AppHost.server().trades().db.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject c = courses.getJSONObject(i);
            if (c.getInt("id") == courseId) {
                return c.getJSONArray("memberIds");
            }
        }
        throw new AssertionError("no course " + courseId);
    }

    /** Logs the student in (the login screen may already show the password form). */
    private Activity loginStudent() {
        Activity login = host.startToLogin();
        if (AppHost.shown(login, R.id.met_password) == null) {
            AppHost.shown(login, R.id.txv_login_pass).performClick();
            host.settle(500);
        }
        ((EditText) AppHost.shown(login, R.id.met_tel)).setText("13800000003");
        ((EditText) AppHost.shown(login, R.id.met_password)).setText("student123");
        AppHost.shown(login, R.id.btn_login).performClick();
        return host.follow(Main3Activity.class, 0, 20000, false);
    }

    /** Opens a cloud course's detail as the cloud class list does for a student. */
    private Activity openCloudCourse(int id, String title, int isAdd) {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), CloudClassDetialActivity.class)
                .putExtra("ifTeacher", false).putExtra("id", id).putExtra("title", title)
                .putExtra("isAdd", isAdd).putExtra("poi", 0).putExtra("description", "").putExtra("photoUrl", ""));
    }

    @Test
    public void theTeachTabListsTheStudentsOwnCourses() {
        Activity main = loginStudent();
        AppHost.tap(AppHost.shown(main, R.id.btn_teach));
        host.settle(2000);
        String screen = AppHost.describe(main);
        assertTrue(screen, screen.contains("石膏几何体"));
        assertTrue(screen, screen.contains("速写入门"));
        assertFalse("a course of another class is not his", screen.contains("静物色彩"));
    }

    @Test
    public void joiningACloudCourseMakesTheStudentAMember() throws Exception {
        loginStudent();
        Activity detail = openCloudCourse(4, "色彩名作赏析", 0);
        try {
            detail.findViewById(R.id.tv_join).performClick();
            host.settle(2000);
            assertEquals("[3]", members(4).toString());
        } finally {
            members(4).remove(0);
        }
    }

    @Test
    public void joiningACourseAlreadyJoinedShowsTheServersRefusal() throws Exception {
        loginStudent();
        Activity detail = openCloudCourse(3, "速写入门", 0);
        host.settle(1000);
        ShadowToast.reset();
        detail.findViewById(R.id.tv_join).performClick();
        assertEquals("你已加入该课程", host.nextToast(10000));
        assertEquals("[3]", members(3).toString());
    }
}
