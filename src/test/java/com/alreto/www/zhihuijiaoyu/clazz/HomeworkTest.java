/*
 * Covers homework in Robolectric, end to end. The teacher publishes a homework from a course's
 * homework tab. An exam without a deadline is turned away, and a student submits an answer and is
 * refused a second time. Each test checks the toast the app shows and the rows the server stores.
 * courseJobs holds what was arranged, and studentCourseJobs holds what was handed in, linked back
 * through the job's id.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SubmitHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ArrangeHomeworkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Homework and exams: the teacher arranges, the student submits, the teacher grades. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    private final AppHost host = new AppHost();

    @Test
    public void teacherArrangesHomeworkForACourse() throws Exception {
        // ClassHost.arrange opens the form from the course's homework tab and sends the given
        // content. The wait for the success toast allows up to 10 seconds.
        Activity a = ClassHost.arrange(host, ClassHost.courseHomework(host, host.loginAs("13800000001", "teacher123")), "画三个苹果的明暗");
        assertEquals("布置作业成功！", host.nextToast(10000));
        JSONObject job = ClassHost.row("courseJobs", "content", "画三个苹果的明暗");
        assertNotNull(job);
        // The stored job must carry type 1 and course 1, and the arranging screen must be
        // finishing once it has been sent.
        assertEquals(1, job.getInt("type"));
        assertEquals(1, job.getInt("courseId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void arrangingWithoutADeadlineIsRefused() throws Exception {
        // Tab 5 of the class leads to the same ArrangeHomeworkActivity, here titled 发布考试.
        View exams = ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 5).getView();
        ClassHost.click(exams.findViewById(R.id.arrange_homework));
        Activity a = host.follow(ArrangeHomeworkActivity.class, 0, 5000, false);
        assertEquals("发布考试", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("没有截止日期的考试");
        // The form is committed with content but no deadline picked. The expected toast asks for a
        // deadline, and no row with that content may exist.
        ClassHost.click(a.findViewById(R.id.post_commit));
        assertEquals("请输入截止日期！", host.nextToast(3000));
        assertNull(ClassHost.row("courseJobs", "content", "没有截止日期的考试"));
    }

    @Test
    public void studentSubmitsHomeworkOnceOnly() throws Exception {
        Activity main = host.loginAs("13800000001", "teacher123");
        ClassHost.arrange(host, ClassHost.courseHomework(host, main), "临摹一张石膏头像");
        assertEquals("布置作业成功！", host.nextToast(10000));
        // The job's id is kept so the student's submission can be matched to it through
        // teacherCourseJobId.
        int job = ClassHost.row("courseJobs", "content", "临摹一张石膏头像").getInt("id");
        // switchUser replaces the teacher's session with the student's and returns the new main
        // screen, which the rest of the test uses.
        main = ClassHost.switchUser(host, main, "13800000003", "student123");
        View homework = ClassHost.courseHomework(host, main);
        ListView jobs = ((PullToRefreshListView) homework.findViewById(R.id.work_list)).getRefreshableView();
        View row = ClassHost.rowWith(jobs, R.id.homework_detail, "临摹一张石膏头像");
        // The student's row offers 交作业, which opens the submit screen.
        assertEquals("交作业", ((TextView) row.findViewById(R.id.submit_homework)).getText().toString());
        // Recorded toasts are cleared before each submission, so the toast read afterwards belongs
        // to that submission.
        org.robolectric.shadows.ShadowToast.reset();
        ClassHost.click(row.findViewById(R.id.submit_homework));
        Activity a = host.follow(SubmitHomeworkActivity.class, 0, 5000, false);
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("我的头像临摹");
        ClassHost.click(a.findViewById(R.id.submit));
        assertEquals("发送成功！", host.nextToast(10000));
        JSONObject s = ClassHost.row("studentCourseJobs", "content", "我的头像临摹");
        assertEquals(job, s.getInt("teacherCourseJobId"));
        // Besides the job link, the stored answer must carry the student's user id, 3.
        assertEquals(3, s.getInt("userId"));

        // the row on the list behind still offers 交作业
        org.robolectric.shadows.ShadowToast.reset();
        // The row view taken before the first submission is tapped again, so the submit screen
        // opens a second time. That second send must end in the 你已经交过了 toast.
        ClassHost.click(row.findViewById(R.id.submit_homework));
        a = host.follow(SubmitHomeworkActivity.class, 0, 5000, false);
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("再交一次");
        ClassHost.click(a.findViewById(R.id.submit));
        assertEquals("你已经交过了", host.nextToast(10000));
    }
}
