/*
 * Walks a student from the mine tab into contacts and messages, and checks the contacts tab shows
 * the head teacher and the consultant. A second test sends a text and checks it from the other
 * side. openContactsAndMessages serves both accounts. contacts switches to the second radio tab
 * and expands groups 1 and 2 before rows are looked up. The second test logs the student out
 * through the settings screen's confirm dialog and logs the teacher in, so both ends of one
 * message are seen in one run.
 */
package com.alreto.www.zhihuijiaoyu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.SetActivity;
import com.alreto.www.zhihuijiaoyu.module.newlogin.LoginActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ContactsAndMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contacts and messages: the contact list from the server and a text message reaching its peer. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    private final AppHost host = new AppHost();

    /** On the main tabs: the mine tab's message button; contacts and messages once loaded. */
    private Activity openContactsAndMessages(Activity main) {
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(500);
        AppHost.shown(main, R.id.tv_message).performClick();
        Activity a = host.follow(ContactsAndMessageActivity.class, 0, 10000, false);
        host.settle(2000);
        return a;
    }

    /** The contacts tab with its sections open. */
    private ExpandableListView contacts(Activity a) {
        RadioGroup tabs = a.findViewById(R.id.radioGroup);
        // Checks the tab by its child's id; child 1 is the contacts tab.
        tabs.check(tabs.getChildAt(1).getId());
        host.settle(1500);
        ExpandableListView sections = (ExpandableListView) AppHost.shown(a, R.id.expandableListView);
        // Rows under groups 1 and 2 exist in the adapter only once these groups are expanded.
        sections.expandGroup(1);
        sections.expandGroup(2);
        host.settle(500);
        return sections;
    }

    /** Whether a shown text view under v reads exactly this. */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            // contentEquals needs the whole text to match, unlike Screens.find's contains, so a
            // row reading more than the name does not count.
            return text.contentEquals(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theContactsTabListsTheHeadTeacherAndTheConsultant() {
        Activity a = openContactsAndMessages(host.loginAs("13800000003", "student123"));
        contacts(a);
        String shown = AppHost.describe(a);
        assertTrue(shown, shown.contains("王老师"));
        assertTrue(shown, shown.contains("赵校长"));
    }

    @Test
    public void aSentTextShowsInTheChatAndUnreadInThePeersConversations() {
        Activity main = host.loginAs("13800000003", "student123");
        ExpandableListView sections = contacts(openContactsAndMessages(main));
        int p = 0;
        // The walk goes over the list's flat positions with no upper bound, so the name must be
        // present for the loop to end.
        while (!holds(sections.getAdapter().getView(p, null, sections), "王老师")) {
            p++;
        }
        // Clicks flat position p directly, with no row view and id 0.
        sections.performItemClick(null, p, 0);
        Activity c = host.follow(ChatActivityt.class, 0, 10000, false);
        host.settle(1000);
        ((EditText) c.findViewById(R.id.input)).setText("王老师好，作业已交");
        c.findViewById(R.id.btn_send).performClick();
        host.settle(1000);
        assertTrue(AppHost.describe(c), AppHost.describe(c).contains("王老师好，作业已交"));

        // the student logs out (我的 → 设置 → 退出登录) and the teacher logs in
        AppHost.shown(main, R.id.student_set).performClick();
        Activity set = host.follow(SetActivity.class, 0, 10000, false);
        set.findViewById(R.id.logout).performClick();
        host.settle(300);
        // Confirms the logout dialog so the app returns to the login screen followed next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.loginWith(host.follow(LoginActivity.class, 0, 10000, false), "13800000001", "teacher123");
        Activity list = openContactsAndMessages(host.follow(Main3Activity.class, 0, 20000, false));
        String shown = AppHost.describe(list);
        assertTrue(shown, shown.contains("王老师好，作业已交"));
        // One text was sent, so the teacher's conversation shows one unread.
        assertEquals("1", ((TextView) AppHost.shown(list, R.id.unread_num)).getText().toString());
    }
}
