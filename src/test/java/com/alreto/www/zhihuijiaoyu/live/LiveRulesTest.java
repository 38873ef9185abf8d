/*
 * Exercises the live-room rules around the create form and room entry. It covers time and anchor
 * checks when creating, password prompts, a room that ended while listed, an upcoming room whose
 * time has passed, and a long press by a student. States that no user can reach within a run are
 * planted straight into the server with LiveSteps.addRoom. The keepRooms rule restores rooms
 * afterwards, so planted and edited rooms don't leak into other tests.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.CreateLiveActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.FutureLiveActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveAudienceActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.LiveMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The rules of the live rooms: the create form's checks, room passwords, ended and late lives, who may delete. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    private final AppHost host = new AppHost();

    @Rule
    public final TestRule rooms = LiveSteps.keepRooms();

    /**
     * Formats now plus the given minutes in the yyyy-MM-dd HH:mm:ss form; for example, at
     * 10:00:00, in(-30) gives 09:30:00 of the same day.
     */
    private static String in(int minutes) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(when.getTime());
    }

    /**
     * Opens the create screen from the add icon while logged in as the teacher account that the
     * schedule tests also use as an administrator.
     */
    private Activity openCreate() {
        LiveSteps.openLive(host, "13800000001", "teacher123").findViewById(R.id.iv_add).performClick();
        Activity create = host.follow(CreateLiveActivity.class, 0, 5000, false);
        host.settle(1500);
        return create;
    }

    /**
     * Returns the latest toast, which could be an earlier one if the pick itself raised none.
     */
    private static String pickDaysAhead(Activity create, int days) {
        AppHost.shown(create, R.id.tv_time).performClick();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        LiveSteps.pickTime(when);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theLiveTimeMustFallWithinTheComingWeek() {
        Activity create = openCreate();
        // One day back is refused as past and nine days ahead as beyond a week; the field still
        // shows its placeholder afterwards, so neither value was kept.
        assertEquals("选择时间不能小于当前时间！", pickDaysAhead(create, -1));
        assertEquals("不能选择超过7天的时间！", pickDaysAhead(create, 9));
        assertEquals("选择时间（7天内任何时间）", ((TextView) AppHost.shown(create, R.id.tv_time)).getText().toString());
    }

    @Test
    public void aRoomIsNotCreatedWithoutTimeOrAnchor() throws Exception {
        Activity create = openCreate();
        // Saving with nothing filled in reports the missing time first.
        create.findViewById(R.id.base_right_text).performClick();
        assertEquals("请选择直播时间", ShadowToast.getTextOfLatestToast());

        // Everything except the anchor is filled in, so the anchor is the only check left to fail.
        pickDaysAhead(create, 1);
        ((EditText) AppHost.shown(create, R.id.et_title)).setText("无人主讲");
        ((EditText) AppHost.shown(create, R.id.et_description)).setText("没有选主播。");
        AppHost.shown(create, R.id.iv_cover).performClick();
        LiveSteps.chooseCover(host);
        create.findViewById(R.id.base_right_text).performClick();
        host.settle(1000);
        assertEquals("请选择主播", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the server must hold no room with this title.
        assertNull(LiveSteps.room("无人主讲"));
    }

    @Test
    public void aRoomWithAPasswordOpensOnlyWithIt() throws Exception {
        // planted: a room goes on air only when its time has come, and the create form takes only times ahead;
        // the seed's passworded room (色彩基础公开课) is upcoming, its room on air has no password
        LiveSteps.addRoom("素描小班答疑", 1, 1, "5678", in(-30));
        Activity live = LiveSteps.openLive(host, "13800000003", "student123");
        AdapterView<?> onAir = live.findViewById(R.id.listView);
        LiveSteps.tapItem(onAir, "素描小班答疑");
        // A wrong password raises a toast, and follow(null, ...) returns whatever screen is in
        // front, which must still be the live centre.
        LiveSteps.answerDialog("1234");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.follow(null, 500, 2000, false) instanceof LiveMainActivity);

        // The same tap with the correct password leads into the audience screen.
        LiveSteps.tapItem(onAir, "素描小班答疑");
        LiveSteps.answerDialog("5678");
        assertTrue(host.follow(LiveAudienceActivity.class, 0, 5000, false) instanceof LiveAudienceActivity);
    }

    @Test
    public void aLiveThatEndedMeanwhileClosesWithANotice() throws Exception {
        Activity live = LiveSteps.openLive(host, "13800000003", "student123");
        // Only the server's copy changes after the list has loaded, so the list still offers the
        // room, and the audience screen must learn that it ended from its own fetch.
        LiveSteps.room("素描静物示范").put("status", 3); // the seed's room on air: 王老师 ends it on his device
        LiveSteps.tapItem((AdapterView<?>) live.findViewById(R.id.listView), "素描静物示范");
        Activity room = host.follow(LiveAudienceActivity.class, 0, 5000, false);
        assertEquals("直播已经结束", host.nextToast(5000));
        assertTrue(room.isFinishing());
    }

    @Test
    public void anUpcomingRoomOpensWhenItsTimeHasComeAndTellsTheAnchorIsLate() throws Exception {
        // planted: no user makes a room whose time has passed (the create form takes only times ahead)
        LiveSteps.addRoom("晨间速写", 1, 0, "", in(-1));
        Activity live = LiveSteps.openLive(host, "13800000003", "student123");
        LiveSteps.row((RecyclerView) live.findViewById(R.id.recyclerView), "晨间速写").performClick();
        Activity notice = host.follow(FutureLiveActivity.class, 0, 5000, false);
        host.settle(1500);
        // The notice must already report that the live has started, and entering must show that
        // the anchor is late.
        assertTrue(AppHost.describe(notice), AppHost.describe(notice).contains("直播开始"));
        notice.findViewById(R.id.tv_intoRoom).performClick();
        Activity room = host.follow(LiveAudienceActivity.class, 0, 5000, false);
        host.settle(1500);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("主播迟到了"));
    }

    @Test
    public void aStudentHoldingARoomCannotDeleteIt() throws Exception {
        Activity live = LiveSteps.openLive(host, "13800000003", "student123");
        // The latest dialog is captured before the long press; if it is unchanged afterwards, no
        // delete confirmation appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        LiveSteps.row((RecyclerView) live.findViewById(R.id.recyclerView), "色彩基础公开课").performLongClick();
        host.settle(300);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNotNull(LiveSteps.room("色彩基础公开课"));
    }
}
