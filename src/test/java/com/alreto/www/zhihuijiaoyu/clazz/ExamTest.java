/*
 * Tests exams from both sides. A teacher publishes an exam in 素描一班's 考试 tab through
 * ClassHost.arrange, then closes or deletes it from the mine tab's exam list; a student hands in a
 * paper or only views the tab. The private helpers are used in that order: published writes the
 * exam and returns its server id, exams opens the list, and confirm presses a row's button and
 * accepts the dialog. The checks read both the server's courseJobs table and freshly built row
 * views.
 */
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
import com.alreto.www.zhihuijiaoyu.module.SubmitHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Exams: the teacher's exam management (close, delete), the student's exams, the class's exam tab. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private final AppHost host = new AppHost();

    /** On the main tabs presses the mine tab's exam row (考试管理 / 我的考试); the list of exams. */
    private ListView exams(Activity main, int row) {
        // The row id decides which list opens, teacher_exam for a teacher and student_exam for a
        // student; both rows lead to ExamManageActivity.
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
        // The settle gives the server's reply time to reach the list before the caller reads the
        // rows again.
        host.settle(1500);
    }

    /** 王老师 publishes an exam in 素描一班's 考试 tab; the exam's id. */
    private int published(Activity main, String content) throws Exception {
        // Tab index 5 is the 考试 tab; arrange picks a deadline one year on and sends the exam.
        ClassHost.arrange(host, ClassHost.classTab(host, main, 5).getView(), content);
        assertEquals("发布考试成功！", host.nextToast(10000));
        // The exam is looked up by its content, so each test gives its exam a content that no
        // other exam has.
        return ClassHost.row("courseJobs", "content", content).getInt("id");
    }

    @Test
    public void teacherClosesAnExam() throws Exception {
        Activity main = host.loginAs("13800000001", "teacher123");
        int id = published(main, "期中考试：色彩静物");
        ListView list = exams(main, R.id.teacher_exam);
        // rowWith builds a fresh row view each time it is called, which is why the row is looked
        // up again after the close to check its new text.
        confirm(ClassHost.rowWith(list, R.id.homework_detail, "期中考试：色彩静物"), R.id.close);
        // A closed exam is stored with status 2, and its row then reads 已关闭 in the time field.
        assertEquals(2, ClassHost.row("courseJobs", "id", id).getInt("status"));
        assertEquals("已关闭", text(ClassHost.rowWith(list, R.id.homework_detail, "期中考试：色彩静物"), R.id.surplus_time));
    }

    @Test
    public void teacherDeletesAnExam() throws Exception {
        Activity main = host.loginAs("13800000001", "teacher123");
        int id = published(main, "要删除的考试");
        ListView list = exams(main, R.id.teacher_exam);
        confirm(ClassHost.rowWith(list, R.id.homework_detail, "要删除的考试"), R.id.delect);
        assertNull(ClassHost.row("courseJobs", "id", id));
        assertNull(ClassHost.rowWith(list, R.id.homework_detail, "要删除的考试"));
    }

    /** The class name on an exam row opens the class's page with the class's group, not one looked up by the exam's id. */
    @Test
    public void theClassNameOnAnExamOpensTheClassGroup() throws Exception {
        ListView list = exams(host.loginAs("13800000001", "teacher123"), R.id.teacher_exam);
        ClassHost.click(ClassHost.rowWith(list, R.id.homework_detail, "月考：静物素描，三小时").findViewById(R.id.course_name));
        Activity page = host.follow(CenterClassDetailActivity.class, 0, 10000, false);
        // The page must be opened with the class's group id in the groupId extra.
        assertEquals("class1", page.getIntent().getStringExtra("groupId"));
    }

    @Test
    public void aStudentsExamsOfferHandingInOnlyUntilDone() throws Exception {
        Activity main = host.loginAs("13800000001", "teacher123");
        published(main, "已交卷的考试");
        // switchUser logs out through settings and logs the student in; the exam published above
        // stays in the server's table.
        main = ClassHost.switchUser(host, main, "13800000003", "student123");
        ListView tab = ((PullToRefreshListView) ClassHost.classTab(host, main, 5).getView().findViewById(R.id.work_list)).getRefreshableView();
        ClassHost.click(ClassHost.rowWith(tab, R.id.homework_detail, "已交卷的考试").findViewById(R.id.submit_homework));
        Activity paper = host.follow(SubmitHomeworkActivity.class, 0, 5000, false);
        ((TextView) paper.findViewById(R.id.post_homework_edit)).setText("我的试卷");
        // Resetting here makes nextToast return the toast of this submit, not one left over from
        // earlier steps.
        ShadowToast.reset();
        ClassHost.click(paper.findViewById(R.id.submit));
        assertEquals("发送成功！", host.nextToast(10000));
        ListView list = exams(main, R.id.student_exam);
        // Once a paper is handed in, the row's button shows the paper's text; an exam not handed
        // in still reads 交试卷.
        assertEquals("我的试卷", text(ClassHost.rowWith(list, R.id.homework_detail, "已交卷的考试"), R.id.submit_homework));
        assertEquals("交试卷", text(ClassHost.rowWith(list, R.id.homework_detail, "月考：静物素描，三小时"), R.id.submit_homework));
    }

    @Test
    public void aStudentSeesTheClassExamsButCannotPublish() throws Exception {
        View tab = ClassHost.classTab(host, host.loginAs("13800000003", "student123"), 5).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.work_list)).getRefreshableView();
        assertNotNull(ClassHost.rowWith(list, R.id.homework_detail, "月考：静物素描，三小时"));
        // For a student the arrange button is GONE, even though the list still shows the class's
        // exam.
        assertEquals(View.GONE, tab.findViewById(R.id.arrange_homework).getVisibility());
    }
}
