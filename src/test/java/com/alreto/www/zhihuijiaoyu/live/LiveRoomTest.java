/*
 * Covers both sides of an on-air room. Each test opens the live centre, taps the seeded on-air
 * room by title, and follows to whichever screen the app picks for that account. The anchor's test
 * checks that closing finishes the screen and rewrites the stored room's status and record URL.
 * The audience tests depend on the IM library's group state, so asTheAnchor briefly logs the IM
 * manager in as the anchor to join the group or post, then logs it back in as this device's user.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveAnchorActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveAudienceActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a live room: the anchor on air ends the live; the audience watches and chats. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private final AppHost host = new AppHost();

    @Rule
    public final TestRule rooms = LiveSteps.keepRooms();

    /**
     * The app decides which room screen opens from the logged-in account; passing the expected
     * class lets follow wait for that screen, and the fixed wait lets the room's data load.
     */
    private Activity enterRoom(String mobile, String password, String title, Class<? extends Activity> screen) {
        Activity live = LiveSteps.openLive(host, mobile, password);
        LiveSteps.tapItem((AdapterView<?>) live.findViewById(R.id.listView), title);
        Activity room = host.follow(screen, 0, 10000, false);
        host.settle(1500);
        return room;
    }

    /** On the anchor's own device (王老师 in the IM stand-in): what he does there, then back to this device's user. */
    private static void asTheAnchor(Runnable act) {
        TIMManager im = TIMManager.getInstance();
        String self = im.getLoginUser();
        im.login("13800000001", "sig", null);
        act.run();
        if (self != null) {
            im.login(self, "sig", null);
        }
    }

    @Test
    public void theAnchorEntersHisRoomOnAirAndEndsTheLive() throws Exception {
        // the seed's room on air is 王老师's: tapping it in the on-air list takes him to the anchor's screen
        Activity room = enterRoom("13800000001", "teacher123", "素描静物示范", LiveAnchorActivity.class);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("王老师"));
        // Status 1 is on air, as LiveSteps records it, so this confirms the room was live before
        // closing.
        assertEquals(1, LiveSteps.room("素描静物示范").getInt("status"));

        AppHost.shown(room, R.id.img_bt_close).performClick();
        host.settle(1500);
        assertTrue(room.isFinishing());
        JSONObject ended = LiveSteps.room("素描静物示范");
        // Closing must move the stored room to the ended status and store a record URL, so both
        // the status and the URL are checked on the server's copy.
        assertEquals(3, ended.getInt("status"));
        assertEquals("rtmp://127.0.0.1/record/live1", ended.getString("recordUrl"));
    }

    @Test
    public void theAudienceSeesTheAnchorAndChats() throws Exception {
        // The anchor joins the room's group before the audience enters, so the group already holds
        // him when the audience screen loads its members and join notices.
        asTheAnchor(() -> TIMGroupManager.getInstance().applyJoinGroup("live1", "", null));
        Activity room = enterRoom("13800000003", "student123", "素描静物示范", LiveAudienceActivity.class);
        String shown = AppHost.describe(room);
        assertTrue(shown, shown.contains("王老师"));
        assertTrue(shown, shown.contains("进入了直播间"));

        // The input and send button are reached only after tapping the comment icon, hence the
        // short settle before typing.
        AppHost.shown(room, R.id.comment_image).performClick();
        host.settle(200);
        ((EditText) AppHost.shown(room, R.id.edittext)).setText("老师，阴影怎么画？");
        AppHost.tap(AppHost.shown(room, R.id.btn_send));
        host.settle(1000);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("老师，阴影怎么画？"));

        // A group message sent under the anchor's identity must reach the audience screen through
        // the room's group conversation.
        asTheAnchor(() -> {
            TIMMessage answer = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText("先找明暗交界线");
            answer.addElement(text);
            TIMManager.getInstance().getConversation(TIMConversationType.Group, "live1").sendMessage(answer, null);
        });
        host.settle(1000);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("先找明暗交界线"));
    }

    @Test
    public void theAudienceHidesTheOverlayAndBringsItBackWithoutTheOwnersTools() {
        asTheAnchor(() -> TIMGroupManager.getInstance().applyJoinGroup("live1", "", null));
        Activity room = enterRoom("13800000003", "student123", "素描静物示范", LiveAudienceActivity.class);
        View hide = AppHost.shown(room, R.id.checkbox_hide);
        // Hiding the overlay removes both the message list and the comment icon.
        hide.performClick();
        assertEquals(View.GONE, room.findViewById(R.id.message_view).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.comment_image).getVisibility());
        hide.performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.message_view).getVisibility());
        // After the overlay comes back, the user-manager icon stays gone, because this viewer does
        // not own the room.
        assertEquals(View.GONE, room.findViewById(R.id.user_manager_image).getVisibility());
    }
}
