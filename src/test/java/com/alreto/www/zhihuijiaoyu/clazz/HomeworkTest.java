package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SubmitHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ArrangeHomeworkActivity;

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
        host.loginAs("13800000001", "teacher123");
        Activity a = host.launch(ClassHost.intent(ArrangeHomeworkActivity.class).putExtra("courseId", 1));
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("画三个苹果的明暗");
        a.findViewById(R.id.choose_date).performClick();
        ClassHost.pickDate(1);
        a.findViewById(R.id.post_commit).performClick();
        assertEquals("布置作业成功！", host.nextToast(10000));
        JSONObject job = ClassHost.row("courseJobs", "content", "画三个苹果的明暗");
        assertNotNull(job);
        assertEquals(1, job.getInt("type"));
        assertEquals(1, job.getInt("courseId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void arrangingWithoutADeadlineIsRefused() throws Exception {
        host.loginAs("13800000001", "teacher123");
        Activity a = host.launch(ClassHost.intent(ArrangeHomeworkActivity.class).putExtra("classId", 1).putExtra("kaoshi", 1));
        assertEquals("发布考试", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("没有截止日期的考试");
        a.findViewById(R.id.post_commit).performClick();
        assertEquals("请输入截止日期！", host.nextToast(3000));
        assertNull(ClassHost.row("courseJobs", "content", "没有截止日期的考试"));
    }

    @Test
    public void studentSubmitsHomeworkOnceOnly() throws Exception {
        int job = ClassHost.addJob(1, "临摹一张石膏头像");
        host.loginAs("13800000003", "student123");
        Activity a = host.launch(ClassHost.intent(SubmitHomeworkActivity.class).putExtra("id", job).putExtra("poi", 0));
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("我的头像临摹");
        a.findViewById(R.id.submit).performClick();
        assertEquals("发送成功！", host.nextToast(10000));
        JSONObject s = ClassHost.row("studentCourseJobs", "content", "我的头像临摹");
        assertEquals(job, s.getInt("teacherCourseJobId"));
        assertEquals(3, s.getInt("userId"));

        org.robolectric.shadows.ShadowToast.reset();
        a = host.launch(ClassHost.intent(SubmitHomeworkActivity.class).putExtra("id", job).putExtra("poi", 0));
        ((EditText) a.findViewById(R.id.post_homework_edit)).setText("再交一次");
        a.findViewById(R.id.submit).performClick();
        assertEquals("你已经交过了", host.nextToast(10000));
    }
}
