package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ExamManageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.Trades;

/** Exams: the teacher's exam management (close, delete), the student's exams, the class's exam tab. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private final AppHost host = new AppHost();

    /** Logs in and presses the mine tab's exam row (考试管理 / 我的考试); the list of exams. */
    private ListView exams(String mobile, String password, int row) {
        Activity main = ClassHost.login(host, mobile, password);
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1000);
        ClassHost.click(AppHost.shown(main, row));
        Activity a = host.follow(ExamManageActivity.class, 0, 5000, false);
        host.settle(1500);
        return ((PullToRefreshListView) a.findViewById(R.id.work_list)).getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** In the row, presses the button of this id, then 确定 in the dialog that asks. */
    private void confirm(View row, int id) {
        ClassHost.click(row.findViewById(id));
        ClassHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        host.settle(1500);
    }

    @Test
    public void teacherClosesAnExam() throws Exception {
        int id = ClassHost.addJob(2, "期中考试：色彩静物");
        ListView list = exams("13800000001", "teacher123", R.id.teacher_exam);
        confirm(ClassHost.rowWith(list, R.id.homework_detail, "期中考试：色彩静物"), R.id.close);
        assertEquals(2, ClassHost.row("courseJobs", "id", id).getInt("status"));
        assertEquals("已关闭", text(ClassHost.rowWith(list, R.id.homework_detail, "期中考试：色彩静物"), R.id.surplus_time));
    }

    @Test
    public void teacherDeletesAnExam() throws Exception {
        int id = ClassHost.addJob(2, "要删除的考试");
        ListView list = exams("13800000001", "teacher123", R.id.teacher_exam);
        confirm(ClassHost.rowWith(list, R.id.homework_detail, "要删除的考试"), R.id.delect);
        assertNull(ClassHost.row("courseJobs", "id", id));
        assertNull(ClassHost.rowWith(list, R.id.homework_detail, "要删除的考试"));
    }

    @Test
    public void aStudentsExamsOfferHandingInOnlyUntilDone() throws Exception {
        int done = ClassHost.addJob(2, "已交卷的考试");
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rows = t.db.getJSONArray("studentCourseJobs");
            rows.put(new JSONObject().put("id", ClassHost.maxId(rows) + 1).put("teacherCourseJobId", done).put("userId", 3)
                    .put("content", "我的试卷").put("createTime", "2026-03-06 12:00").put("score", "").put("status", 0)
                    .put("chosen", 0).put("userResourceList", new JSONArray()));
        }
        ListView list = exams("13800000003", "student123", R.id.student_exam);
        assertEquals("我的试卷", text(ClassHost.rowWith(list, R.id.homework_detail, "已交卷的考试"), R.id.submit_homework));
        assertEquals("交试卷", text(ClassHost.rowWith(list, R.id.homework_detail, "月考：静物素描，三小时"), R.id.submit_homework));
    }

    @Test
    public void aStudentSeesTheClassExamsButCannotPublish() throws Exception {
        ClassHost.login(host, "13800000003", "student123");
        View tab = ClassHost.classTab(host, 5).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.work_list)).getRefreshableView();
        assertNotNull(ClassHost.rowWith(list, R.id.homework_detail, "月考：静物素描，三小时"));
        assertEquals(View.GONE, tab.findViewById(R.id.arrange_homework).getVisibility());
    }
}
