/*
 * Runs a student's school consult end to end: log in, open ConsultActivity with only the source
 * and type extras, and wait for the existing conversation. It then types a question and sends it.
 * The text must appear both on the screen and in the server's communications store.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ConsultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School consult: a student reads the conversation with the consulting teacher and asks a question. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    private final AppHost host = new AppHost();

    @Test
    public void aStudentSeesTheAnswerAndSendsAQuestion() throws Exception {
        host.loginAs("13800000003", "student123");
        // Unlike the staff side, no studentId or classId extras are passed, so the screen must
        // find the conversation from the logged-in student alone.
        Activity consult = host.launch(new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class)
                .putExtra("source", 2).putExtra("type", 2));
        host.settle(2500);
        assertTrue(AppHost.describe(consult), AppHost.describe(consult).contains("暑假班七月十日开课"));

        ((EditText) AppHost.shown(consult, R.id.et_input)).setText("请问要带画具吗？");
        AppHost.shown(consult, R.id.tv_send).performClick();
        host.settle(2500);
        assertTrue(AppHost.describe(consult), AppHost.describe(consult).contains("请问要带画具吗？"));
        // Searches the whole serialized array, so this asserts only that the text is present, not
        // its position or its other fields.
        assertTrue(AppHost.server().trades().db.getJSONArray("communications").toString().contains("请问要带画具吗？"));
    }
}
