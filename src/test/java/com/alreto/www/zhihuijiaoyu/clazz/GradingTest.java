/*
 * Drives the teacher's side of one seeded homework in Robolectric, from the course's homework tab
 * to the list of handed-in answers. Each test gets that list from answers(), which asserts the
 * seeded answer sits at position 1. The test then acts on that row and checks two things: the
 * row's text, and the studentCourseJobs row that the server stores for the same content. grade()
 * runs the score dialog, and firstEdit() finds the dialog's input by walking its view tree.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The teacher checks the homework handed in: grades it, features it (李小明's seeded answer to 石膏几何体). */
@RunWith(RobolectricTestRunner.class)
public class GradingTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts with a fresh host and
     * a fresh login.
     */
    private final AppHost host = new AppHost();

    /** 李小明's answer to the homework 石膏几何体 (seeded), as the teacher's 查看 of its row in the course's 作业 tab lists it. */
    private static final String ANSWER = "交一张立方体和圆柱的组合";

    /** 王老师 opens the course 石膏几何体 of 素描一班, its 作业 tab, and presses 查看 on the homework; the list of answers. */
    private ListView answers() throws Exception {
        View homework = ClassHost.courseHomework(host, host.loginAs("13800000001", "teacher123"));
        ListView jobs = ((PullToRefreshListView) homework.findViewById(R.id.work_list)).getRefreshableView();
        ClassHost.click(ClassHost.rowWith(jobs, R.id.homework_detail, "画一组石膏几何体，注意结构线和明暗交界线").findViewById(R.id.check));
        Activity a = host.follow(CheckHomeworkActivity.class, 0, 5000, false);
        // The pause gives the answer list time to load before its rows are read.
        host.settle(1500);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.homework_list)).getRefreshableView();
        assertEquals(ANSWER, ClassHost.rowText(list, 1, R.id.tv_content));
        return list;
    }

    /** Taps 打分 on the first answer, types the score and presses 确定. */
    private void grade(ListView list, String score) {
        // Builds row 1 through the adapter with no recycled view and taps its score control, which
        // opens an AlertDialog.
        ClassHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_mark));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's input has no id the test relies on, so the first EditText anywhere under
        // the dialog's decor view takes the score.
        firstEdit(d.getWindow().getDecorView()).setText(score);
        // Toasts are cleared just before confirming, so the refusal test reads only the toast that
        // this press produced.
        ShadowToast.reset();
        ClassHost.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        host.settle(1500);
    }

    /**
     * Depth-first, pre-order search that visits children left to right and returns the first
     * EditText found. A leaf that is neither an EditText nor a ViewGroup fails the loop condition
     * at once and yields null.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void teacherGradesAnAnswer() throws Exception {
        ListView list = answers();
        assertEquals("未批改", ClassHost.rowText(list, 1, R.id.tv_score));
        // The row first reads 未批改. After a score of 92 it reads 得分：92, the store holds the score
        // as the string "92", and status becomes 1.
        grade(list, "92");
        assertEquals("得分：92", ClassHost.rowText(list, 1, R.id.tv_score));
        JSONObject answer = ClassHost.row("studentCourseJobs", "content", ANSWER);
        assertEquals("92", answer.getString("score"));
        assertEquals(1, answer.getInt("status"));
    }

    @Test
    public void aScoreAboveAHundredIsRefused() throws Exception {
        ListView list = answers();
        // The shown label and the stored score are captured first, so the test does not depend on
        // what the seed holds.
        String shown = ClassHost.rowText(list, 1, R.id.tv_score);
        String score = ClassHost.row("studentCourseJobs", "content", ANSWER).getString("score");
        // 120 is above the 0-100 range named in the toast, so the dialog's confirm must leave both
        // the row and the store unchanged.
        grade(list, "120");
        assertEquals("分数应为0-100", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ClassHost.rowText(list, 1, R.id.tv_score));
        assertEquals(score, ClassHost.row("studentCourseJobs", "content", ANSWER).getString("score"));
    }

    @Test
    public void teacherFeaturesAnAnswer() throws Exception {
        ListView list = answers();
        // Tapping the feature control turns its label into 取消精选 and sets chosen to 1 in the store.
        ClassHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_chosen));
        host.settle(1500);
        assertEquals("取消精选", ClassHost.rowText(list, 1, R.id.tv_chosen));
        assertEquals(1, ClassHost.row("studentCourseJobs", "content", ANSWER).getInt("chosen"));
    }
}
