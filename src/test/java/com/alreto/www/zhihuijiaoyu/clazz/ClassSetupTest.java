/*
 * Tests the screens that set a class up by driving the UI with ClassHost and AppHost, then reading
 * the server's tables through ClassHost.row to see what was stored. Each test logs in as one user
 * with host.loginAs, walks to a form and fills it in. It presses the form's button through
 * ClassHost.toastOf and compares the toast that comes back. The refused cases also check that no
 * row was written. The two private helpers hold the shared walks to the new-class form and to the
 * timetable form.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MemberActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddStudentTeacherActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddTimeTableActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting a class up: the principal creates it; its teachers, courses and timetable are added. */
@RunWith(RobolectricTestRunner.class)
public class ClassSetupTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppHost and no
     * host state carries over between tests.
     */
    private final AppHost host = new AppHost();

    /** 赵校长 opens 我的班级 from the home tab and presses its add button; the screen for a new class. */
    private Activity addClass() {
        // Logs in with the principal's account; base_more on the class list is the add button that
        // opens AddClassActivity.
        ClassHost.click(ClassHost.classList(host, host.loginAs("13800000002", "admin123")).findViewById(R.id.base_more));
        return host.follow(AddClassActivity.class, 0, 5000, false);
    }

    /** 王老师 opens 素描一班's 课程表 tab and presses the add button of this month's page; the timetable to fill. */
    private Activity addTimetable() {
        // Tab index 2 of the class detail is the 课程表 tab. The add button is looked up on the
        // fragment of the page that the months pager shows at that moment.
        View timetable = ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 2).getView();
        ViewPager months = timetable.findViewById(R.id.course_list_viewPage);
        ClassHost.click(ClassHost.page(months, months.getCurrentItem()).getView().findViewById(R.id.floatingBra_add));
        return host.follow(AddTimeTableActivity.class, 0, 5000, false);
    }

    @Test
    public void thePrincipalCreatesAClassWithACover() throws Exception {
        Activity add = addClass();
        ((TextView) add.findViewById(R.id.class_name)).setText("创作冲刺班");
        ((TextView) add.findViewById(R.id.class_introduce)).setText("联考前的创作专项");
        // choose_photo opens the picture selector. pickPicture answers it with a PNG and waits for
        // the selector to finish, so the cover is set before 完成 is pressed.
        ClassHost.click(add.findViewById(R.id.choose_photo));
        ClassHost.pickPicture(host);
        assertEquals("添加班级成功！", ClassHost.toastOf(host, ClassHost.byText(add.getWindow().getDecorView(), "完成")));
        JSONObject c = ClassHost.row("classes", "name", "创作冲刺班");
        assertEquals("联考前的创作专项", c.getString("description"));
        // The check needs only that the stored photoUrl contains /files/, not an exact path.
        assertTrue(c.getString("photoUrl").contains("/files/"));
    }

    @Test
    public void aClassNeedsACover() throws Exception {
        Activity add = addClass();
        ((TextView) add.findViewById(R.id.class_name)).setText("没有封面的班");
        ((TextView) add.findViewById(R.id.class_introduce)).setText("简介");
        assertEquals("请选择封面", ClassHost.toastOf(host, ClassHost.byText(add.getWindow().getDecorView(), "完成")));
        // A null row shows that the refused form wrote nothing to the server's classes table.
        assertNull(ClassHost.row("classes", "name", "没有封面的班"));
    }

    @Test
    public void theClassMasterAddsACourseToTheClass() throws Exception {
        ClassHost.click(ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 0).getView().findViewById(R.id.add_course));
        Activity add = host.follow(AddCourseActivity.class, 0, 5000, false);
        host.settle(1000);
        GridView teachers = add.findViewById(R.id.gridView_chooseteacher);
        // Clicks position 0 of the teacher grid, which selects the first teacher listed; the
        // teacherIds check below expects that teacher's id to be 1.
        teachers.performItemClick(null, 0, 0);
        ((TextView) add.findViewById(R.id.class_name)).setText("结构素描");
        ((TextView) add.findViewById(R.id.class_introduce)).setText("几何形体的结构");
        ClassHost.click(add.findViewById(R.id.iv_choose_photo));
        ClassHost.pickPicture(host);
        assertEquals("添加课程成功！", ClassHost.toastOf(host, ClassHost.byText(add.getWindow().getDecorView(), "完成")));
        JSONObject course = ClassHost.row("courses", "name", "结构素描");
        // classId 1 is the class that the course tab was opened from; the timetable test also
        // looks plans up by classId 1.
        assertEquals(1, course.getInt("classId"));
        assertEquals(1, course.getJSONArray("teacherIds").getInt(0));
    }

    @Test
    public void theClassMasterAddsATeacherToTheClass() throws Exception {
        Activity detail = ClassHost.openClass(host, host.loginAs("13800000001", "teacher123"), "色彩二班", CenterClassDetailActivity.class);
        host.settle(1000);
        ClassHost.click(detail.findViewById(R.id.fragment_nums));
        Activity members = host.follow(MemberActivity.class, 0, 5000, false);
        host.settle(1000);
        ClassHost.click(members.findViewById(R.id.base_more));
        // The member screen's more button opens a popup window, and that popup's button1 leads to
        // AddStudentTeacherActivity.
        ClassHost.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button1));
        Activity add = host.follow(AddStudentTeacherActivity.class, 0, 5000, false);
        host.settle(1000);
        GridView people = ((PullToRefreshGridView) add.findViewById(R.id.gridView)).getRefreshableView();
        // Checks who is first in the people grid before clicking them, so the membership row
        // looked up below for userId 2 is that person's.
        assertEquals("赵校长", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.tv_name)).getText().toString());
        people.performItemClick(null, 0, 0);
        ClassHost.click(ClassHost.byText(add.getWindow().getDecorView(), "确定"));
        host.settle(1500);
        assertTrue(add.isFinishing());
        JSONObject member = ClassHost.row("classMembers", "userId", 2);
        assertEquals(2, member.getInt("classId"));
        // The new member row is stored with status 1; a student's join request in ClassTest is
        // stored with status 0 instead.
        assertEquals(1, member.getInt("status"));
    }

    @Test
    public void aTeacherFillsTheTimetableForADay() throws Exception {
        Activity add = addTimetable();
        ClassHost.click(add.findViewById(R.id.tv_begin_day));
        // The begin and end days both move one year on from the year the picker shows. The begin
        // day's text is read back later to find the stored plan.
        ClassHost.pickDate(1);
        ClassHost.click(add.findViewById(R.id.tv_end_day));
        ClassHost.pickDate(1);
        ListView days = add.findViewById(R.id.listView);
        // Fills the morning field of the first seven rows of the day list, but the check below
        // reads only details[0].
        for (int i = 0; i < 7; i++) {
            ((TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.et_morning)).setText("人物速写");
        }
        assertEquals("添加课程表成功", ClassHost.toastOf(host, ClassHost.byText(add.getWindow().getDecorView(), "保存")));
        String day = ((TextView) add.findViewById(R.id.tv_begin_day)).getText().toString();
        JSONObject plan = null;
        // Walks every classCoursePlans row and keeps the last one for class 1 on the begin day. If
        // no row matches, plan stays null and the assertion below throws.
        for (int i = 0; i < AppHost.server().trades().db.getJSONArray("classCoursePlans").length(); i++) {
            JSONObject p = AppHost.server().trades().db.getJSONArray("classCoursePlans").getJSONObject(i);
            plan = p.getInt("classId") == 1 && p.getString("date").equals(day) ? p : plan;
        }
        assertEquals("人物速写", plan.getJSONArray("details").getJSONObject(0).getString("courseTitle"));
    }

    @Test
    public void aTimetableNeedsItsDates() throws Exception {
        Activity add = addTimetable();
        // Pressing 保存 before any date is picked must bring the begin-date toast.
        assertEquals("开始日期不能为空", ClassHost.toastOf(host, ClassHost.byText(add.getWindow().getDecorView(), "保存")));
    }
}
