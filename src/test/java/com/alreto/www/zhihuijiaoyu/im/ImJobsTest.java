/*
 * Covers the home tab's online-service entry and the mine tab's unread badge. onlineService opens
 * the entry through the More menu and checks which screen it leads to. A student gets the
 * consultant picker, while the consultant's own account gets an inbox of consultations received.
 * loginAfter has one user send texts through the IM SDK before the receiver logs in, so the
 * messages are waiting when the main tabs load. The two badge tests send 2 and 100 texts to check
 * the plain count and the 99+ cap.
 */
package com.alreto.www.zhihuijiaoyu.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.im.activity.ChatActivityt;
import com.alreto.www.zhihuijiaoyu.module.Main3Activity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChatJumpActivity;
import com.alreto.www.zhihuijiaoyu.module.school.chat.ChoseServiceActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Online service from the school home (the consultant list, or the consultant's own inbox) and the mine tab's unread badge. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

    private final AppHost host = new AppHost();

    /** On the home tab, opens 更多 and taps 在线客服 in it; the screen it opens. */
    private Activity onlineService(Activity main, Class<? extends Activity> screen) {
        host.tapInMore(main, "在线客服");
        Activity next = host.follow(screen, 0, 10000, false);
        // The describe text is the failure message, so a wrong screen reports what actually
        // opened.
        assertTrue(AppHost.describe(next), screen.isInstance(next));
        host.settle(1500);
        return next;
    }

    /** Starts the app, has {@code from} send texts to {@code to}, then logs {@code to} in; the main tabs. */
    private Activity loginAfter(String from, String to, String password, String text, int times) {
        Activity login = host.startToLogin();
        // Sending happens after the app reaches its login screen but before it logs in, so the
        // receiver's unread messages already exist at login.
        send(from, to, text, times);
        host.loginWith(login, to, password);
        return host.follow(Main3Activity.class, 0, 20000, false);
    }

    /** Sends texts as one user to another through the IM service (then logs out of it). */
    private static void send(String from, String to, String text, int times) {
        TIMManager.getInstance().login(from, "sig", null);
        for (int i = 0; i < times; i++) {
            // Each message is a fresh TIMMessage carrying one text element, sent to the receiver's
            // one-to-one (C2C) conversation.
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(msg, null);
        }
        // Ends the sender's IM session before the app logs in as the receiver.
        TIMManager.getInstance().logout(null);
    }

    @Test
    public void aStudentPicksTheConsultantFromOnlineServiceAndChatsWithHim() {
        Activity service = onlineService(host.loginAs("13800000003", "student123"), ChoseServiceActivity.class);
        ListView list = service.findViewById(R.id.listView);
        // The picker holds exactly one consultant row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵校长", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Clicks the first row as the list would, with position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = host.follow(ChatActivityt.class, 0, 10000, false);
        assertTrue(AppHost.describe(chat), chat instanceof ChatActivityt);
        // The chat opens with the picked consultant's account in the identify extra, the same
        // account that logs in as consultant in the next test.
        assertEquals("13800000002", chat.getIntent().getStringExtra("identify"));
    }

    @Test
    public void theConsultantsOnlineServiceListsTheConsultationsHeReceived() {
        Activity main = loginAfter("13800000004", "13800000002", "admin123", "想咨询暑假班的学费", 1);
        Activity inbox = onlineService(main, ChatJumpActivity.class);
        String shown = AppHost.describe(inbox);
        assertTrue(shown, shown.contains("13800000004") && shown.contains("想咨询暑假班的学费"));
    }

    @Test
    public void messagesWaitingAtLoginShowAsABadgeOnTheMineTab() {
        Activity main = loginAfter("13800000001", "13800000003", "student123", "明天带素描纸", 2);
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1000);
        // Two texts were sent, so the badge reads the plain count 2.
        assertEquals("2", ((TextView) AppHost.shown(main, R.id.mail_num)).getText().toString());
    }

    @Test
    public void moreThanNinetyNineUnreadShowAsNinetyNinePlus() {
        Activity main = loginAfter("13800000002", "13800000001", "teacher123", "通知", 100);
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(1000);
        // 100 unread texts exceed 99, so the badge shows the capped form instead of the number.
        assertEquals("99+", ((TextView) AppHost.shown(main, R.id.mail_num)).getText().toString());
    }
}
