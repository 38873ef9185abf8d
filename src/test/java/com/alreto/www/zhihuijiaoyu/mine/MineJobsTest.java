package com.alreto.www.zhihuijiaoyu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.login.Steps;
import com.alreto.www.zhihuijiaoyu.module.IdeaFeedBackActivity;
import com.alreto.www.zhihuijiaoyu.module.PersonalMessageActivity;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.AlterActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.GrowUpActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mine tab and what it opens: personal info, growth records, settings (feedback, logout). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private final AppHost host = new AppHost();
    private final Steps steps = new Steps(host);

    /** Logs the student in, opens the mine tab and presses the row with this id; the screen it opens. */
    private Activity openFromMine(int row, Class<? extends Activity> screen) {
        Activity main = host.loginAs("13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1500);
        Steps.click(main, row);
        Activity next = host.follow(screen, 0, 10000, false);
        assertTrue(AppHost.describe(next), screen.isInstance(next));
        return next;
    }

    @Test
    public void changingTheNicknameSavesItOnTheServer() throws Exception {
        JSONObject me = Steps.user("13800000003");
        String old = me.getString("name");
        try {
            Activity info = openFromMine(R.id.student_setMessage, PersonalMessageActivity.class);
            Steps.click(info, R.id.relative_nick);
            Activity alter = host.follow(AlterActivity.class, 0, 10000, false);
            Steps.type(alter, R.id.et_name, "小明同学");
            Steps.click(alter, R.id.tv_updata);
            assertEquals("更换昵称成功", host.nextToast(15000));
            assertTrue(alter.isFinishing());
            assertEquals("小明同学", me.getString("name"));
        } finally {
            me.put("name", old);
        }
    }

    @Test
    public void growthRecordsListTheStudentsRecords() {
        Activity grow = openFromMine(R.id.student_growUp, GrowUpActivity.class);
        host.settle(2000);
        String shown = AppHost.describe(grow);
        assertTrue(shown, shown.contains("完成色彩基础考试") && shown.contains("加入素描一班"));
    }

    @Test
    public void feedbackFromTheSettingsReachesTheServer() throws Exception {
        Activity set = openFromMine(R.id.student_set, SetActivity.class);
        Steps.click(set, R.id.idea_feedback);
        Activity idea = host.follow(IdeaFeedBackActivity.class, 0, 10000, false);
        Steps.type(idea, R.id.idea_editText, "希望增加夜间模式");
        Steps.click(idea, R.id.commit_text);
        assertEquals("提交成功，感谢您的反馈", host.nextToast(15000));
        String all = AppHost.server().trades().db.getJSONArray("feedbacks").toString();
        assertTrue(all, all.contains("希望增加夜间模式"));
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreen() {
        Activity set = openFromMine(R.id.student_set, SetActivity.class);
        Steps.click(set, R.id.logout);
        host.settle(300);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.follow(LoginActivity.class, 0, 10000, false) instanceof LoginActivity);
        assertTrue(set.isFinishing());
    }
}
