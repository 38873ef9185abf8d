/*
 * Plants a second student in class 1 with his own hand-in of the 石膏几何体 homework. It then follows
 * the teacher from the teach tab to the homework's submissions and through 筛选, checking that
 * choosing one student leaves only his submission listed. The @Before hook writes a user, a class
 * membership and a submission, and the @After hook removes all three by id 90, so other tests see
 * the seed unchanged.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.FiltrateActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 筛选 on a homework's submissions: the teacher picks students of the course and sees only theirs. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkFilterTest {

    private final AppHost host = new AppHost();

    /**
     * A second student of class 1 who handed in the 石膏几何体 homework too. Planted: the seed's class 1 has one
     * student, and only a stranger's binding, joining, approval and hand-in (three logins) would make another.
     */
    @Before
    public void aSecondStudent() throws Exception {
        // Id 90 is used for all three planted rows, so the @After hook can drop each one by that
        // id.
        Screens.put("users", new JSONObject().put("id", 90).put("mobile", "13800000090").put("password", "x").put("name", "张小华")
                .put("sex", 2).put("photoUrl", "").put("roleType", 1).put("roleIds", "1").put("membershipLevel", 0)
                .put("schoolCodes", new JSONArray().put("10000246")));
        // Makes him a member of class 1, the class whose course homework he hands in.
        Screens.put("classMembers", new JSONObject().put("id", 90).put("classId", 1).put("userId", 90).put("roleType", 1)
                .put("status", 1).put("shutUp", 0).put("master", 0).put("createTime", "2026-03-01"));
        // His hand-in of teacher course job 1 has no score yet (an empty score and status 0).
        Screens.put("studentCourseJobs", new JSONObject().put("id", 90).put("teacherCourseJobId", 1).put("userId", 90)
                .put("content", "圆柱和球体").put("createTime", "2026-03-04 19:00").put("score", "").put("status", 0).put("chosen", 0)
                .put("userResourceList", new JSONArray()));
    }

    @After
    public void dropHim() throws Exception {
        Screens.remove("studentCourseJobs", "id", 90);
        Screens.remove("classMembers", "id", 90);
        Screens.remove("users", "id", 90);
    }

    /**
     * Unwraps the pull-to-refresh list under an id within any view, so it serves both the course
     * page and the filter window.
     */
    private static ListView list(View v, int id) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) v.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theTeacherSeesOnlyTheChosenStudentsSubmissions() {
        // the teach tab's 石膏几何体, its 作业 tab, and 查看 on the homework's row
        Screens.clickRow(Screens.teachTab(host, "13800000001", "teacher123"), "石膏几何体");
        Activity course = host.follow(CourseDetailActivity.class, 0, 10000, false);
        host.settle(2000);
        ((TabLayout) AppHost.shown(course, R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 is 作业. The pause lets its page load before the pager's current page is read.
        host.settle(2000);
        ViewPager pages = (ViewPager) AppHost.shown(course, R.id.course_detail_viewPager);
        // 查看 is the check button inside the homework's row.
        Screens.click(Screens.rowView(list(Screens.current(pages), R.id.work_list), "画一组石膏几何体").findViewById(R.id.check));
        Activity check = host.follow(CheckHomeworkActivity.class, 0, 5000, false);
        host.settle(1500);
        String all = Screens.texts(check.findViewById(R.id.homework_list));
        // Before filtering, both submissions are listed: the seeded one and the planted one.
        assertTrue(all, all.contains("李小明") && all.contains("张小华"));

        Screens.click(check.findViewById(R.id.tv_chose));
        Activity filter = host.follow(FiltrateActivity.class, 0, 5000, false);
        host.settle(1500);
        // The filter's student list is looked up from the window's decor view.
        ListView students = list(filter.getWindow().getDecorView(), R.id.filtrate_listView);
        Screens.click(Screens.rowView(students, "李小明"));
        Screens.click(filter.findViewById(R.id.tv_sure));
        // Returns to the submissions screen with the choice made, and the pause lets the list
        // change before it is read.
        Screens.returnTo(check, filter);
        host.settle(1500);
        String his = Screens.texts(check.findViewById(R.id.homework_list));
        assertTrue(his, his.contains("李小明"));
        // The planted student's submission must be filtered out.
        assertFalse(his, his.contains("张小华"));
    }
}
