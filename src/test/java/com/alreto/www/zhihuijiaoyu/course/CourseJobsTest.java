/*
 * Logs a student in, switches the main screen to the teach tab and reads a text dump of it,
 * checking that both of his class's courses are listed and that a course of another class is not.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student's courses: the teach tab's list (joining a cloud course is in CloudClassTest). */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    private final AppHost host = new AppHost();

    @Test
    public void theTeachTabListsTheStudentsOwnCourses() {
        Activity main = host.loginAs("13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_teach));
        // Gives the app time to fill the list before the screen text is read. Without it, the
        // assertions could see a list that has not loaded yet.
        host.settle(2000);
        String screen = AppHost.describe(main);
        assertTrue(screen, screen.contains("石膏几何体"));
        assertTrue(screen, screen.contains("速写入门"));
        assertFalse("a course of another class is not his", screen.contains("静物色彩"));
    }
}
