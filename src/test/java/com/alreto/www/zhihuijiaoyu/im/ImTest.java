package com.alreto.www.zhihuijiaoyu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ContactsAndMessageActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts and messages: the contact list from the server and a text message reaching its peer. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    private final AppHost host = new AppHost();

    private Activity openContactsAndMessages() {
        Activity a = host.launch(new Intent(RuntimeEnvironment.getApplication(), ContactsAndMessageActivity.class));
        host.settle(2000);
        return a;
    }

    @Test
    public void theContactsTabListsTheHeadTeacherAndTheConsultant() {
        host.loginAs("13800000003", "student123");
        Activity a = openContactsAndMessages();
        RadioGroup tabs = a.findViewById(R.id.radioGroup);
        tabs.check(tabs.getChildAt(1).getId());
        host.settle(1500);
        ExpandableListView sections = (ExpandableListView) AppHost.shown(a, R.id.expandableListView);
        sections.expandGroup(1);
        sections.expandGroup(2);
        host.settle(500);
        String shown = AppHost.describe(a);
        assertTrue(shown, shown.contains("王老师"));
        assertTrue(shown, shown.contains("赵校长"));
    }

    @Test
    public void aSentTextShowsInTheChatAndUnreadInThePeersConversations() {
        host.loginAs("13800000003", "student123");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivityt.class)
                .putExtra("identify", "13800000001").putExtra("type", TIMConversationType.C2C).putExtra("flag", 0);
        Activity c = host.launch(chat);
        host.settle(1000);
        ((EditText) c.findViewById(R.id.input)).setText("王老师好，作业已交");
        c.findViewById(R.id.btn_send).performClick();
        host.settle(1000);
        assertTrue(AppHost.describe(c), AppHost.describe(c).contains("王老师好，作业已交"));

        TIMManager.getInstance().login("13800000001", "sig", null);
        Activity list = openContactsAndMessages();
        String shown = AppHost.describe(list);
        assertTrue(shown, shown.contains("王老师好，作业已交"));
        assertEquals("1", ((TextView) AppHost.shown(list, R.id.unread_num)).getText().toString());
    }
}
