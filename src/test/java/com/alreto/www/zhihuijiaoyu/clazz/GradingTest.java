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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.Trades;

/** The teacher checks the homework handed in: grades it, features it. */
@RunWith(RobolectricTestRunner.class)
public class GradingTest {

    private final AppHost host = new AppHost();

    /** A new homework of course 1 with 李小明's answer; opens the list of answers as the homework row's 查看 does. */
    private ListView answers(String content) throws Exception {
        int job = ClassHost.addJob(1, "画一组静物");
        Trades t = AppHost.server().trades();
        synchronized (t) {
            JSONArray rows = t.db.getJSONArray("studentCourseJobs");
            rows.put(new JSONObject().put("id", ClassHost.maxId(rows) + 1).put("teacherCourseJobId", job).put("userId", 3)
                    .put("content", content).put("createTime", "2026-03-04 20:00").put("score", "").put("status", 0)
                    .put("chosen", 0).put("userResourceList", new JSONArray()));
        }
        ClassHost.login(host, "13800000001", "teacher123");
        Activity a = host.launch(ClassHost.intent(CheckHomeworkActivity.class).putExtra("teacherCourseJobId", job).putExtra("courseId", 1));
        host.settle(1500);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.homework_list)).getRefreshableView();
        assertEquals(content, ClassHost.rowText(list, 1, R.id.tv_content));
        return list;
    }

    /** Taps 打分 on the first answer, types the score and presses 确定. */
    private void grade(ListView list, String score) {
        ClassHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_mark));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        firstEdit(d.getWindow().getDecorView()).setText(score);
        ShadowToast.reset();
        ClassHost.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        host.settle(1500);
    }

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
        ListView list = answers("苹果和陶罐的组合");
        assertEquals("未批改", ClassHost.rowText(list, 1, R.id.tv_score));
        grade(list, "92");
        assertEquals("得分：92", ClassHost.rowText(list, 1, R.id.tv_score));
        JSONObject answer = ClassHost.row("studentCourseJobs", "content", "苹果和陶罐的组合");
        assertEquals("92", answer.getString("score"));
        assertEquals(1, answer.getInt("status"));
    }

    @Test
    public void aScoreAboveAHundredIsRefused() throws Exception {
        ListView list = answers("分数超出范围的作业");
        grade(list, "120");
        assertEquals("分数应为0-100", ShadowToast.getTextOfLatestToast());
        assertEquals("未批改", ClassHost.rowText(list, 1, R.id.tv_score));
        assertEquals(0, ClassHost.row("studentCourseJobs", "content", "分数超出范围的作业").getInt("status"));
    }

    @Test
    public void teacherFeaturesAnAnswer() throws Exception {
        ListView list = answers("选作精选的作业");
        ClassHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_chosen));
        host.settle(1500);
        assertEquals("取消精选", ClassHost.rowText(list, 1, R.id.tv_chosen));
        assertEquals(1, ClassHost.row("studentCourseJobs", "content", "选作精选的作业").getInt("chosen"));
    }
}
