/*
 * Drives ConsultActivity under Robolectric against the in-process server that AppHost exposes. It
 * covers the staff side of a consult and the empty-message guard. Each test logs in, launches the
 * consult screen with extras naming the student and the source, and waits for the conversation to
 * load. It then acts on the input field and the send button. Results are read both from the
 * rendered screen through AppHost.describe and from the server's communications array, so a
 * message that only shows locally, or only reaches the store, fails.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ConsultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consult's other side and its checks: the consulting teacher answers a student; an empty message stays unsent. */
@RunWith(RobolectricTestRunner.class)
public class ConsultRulesTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /** The conversation with student 李小明 (id 3) as the teacher's consult list opens it. */
    private Activity openWithStudent(String mobile, String password) {
        host.loginAs(mobile, password);
        Activity consult = host.launch(new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class)
                .putExtra("studentId", 3).putExtra("classId", 0).putExtra("source", 2).putExtra("className", "学校咨询").putExtra("type", 2));
        // A fixed wait so that the conversation fetch finishes before anything reads the screen or
        // the store.
        host.settle(2500);
        return consult;
    }

    /**
     * Re-reads the live db on every call instead of caching it, so a length taken before a send
     * can be compared with one taken after.
     */
    private static JSONArray communications() throws Exception {
        return AppHost.server().trades().db.getJSONArray("communications");
    }

    @Test
    public void theConsultingTeacherReadsTheStudentAndAnswers() throws Exception {
        Activity consult = openWithStudent("13800000002", "admin123");
        assertTrue(AppHost.describe(consult), AppHost.describe(consult).contains("老师好，想了解一下暑假班的时间。"));

        ((EditText) AppHost.shown(consult, R.id.et_input)).setText("可以带自己的画具");
        AppHost.shown(consult, R.id.tv_send).performClick();
        assertEquals("消息发送成功", host.nextToast(10000));
        host.settle(1500);
        assertTrue(AppHost.describe(consult), AppHost.describe(consult).contains("可以带自己的画具"));
        // A send is expected to append to the array, so the last element is taken as the message
        // just sent.
        JSONObject last = communications().getJSONObject(communications().length() - 1);
        assertEquals("可以带自己的画具", last.getString("content"));
        // Pins the sender role and the relation stored with the message, so a change in how the
        // screen fills these fields fails here.
        assertEquals(2, last.getInt("fromRoleType"));
        assertEquals(1, last.getInt("relationId"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity consult = openWithStudent("13800000003", "student123");
        // The count is taken before the tap; an equal count afterwards shows that no record was
        // stored.
        int before = communications().length();
        ((EditText) AppHost.shown(consult, R.id.et_input)).setText("");
        AppHost.shown(consult, R.id.tv_send).performClick();
        // The refusal arrives as a toast; the settle after it gives any stray send time to reach
        // the store before the count is compared.
        assertEquals("请输入信息", host.nextToast(5000));
        host.settle(500);
        assertEquals(before, communications().length());
    }
}
