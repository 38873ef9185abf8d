/*
 * Covers scheduling in the live centre. An administrator account creates a room, renames an
 * upcoming room from its notice, and deletes one with a long press. A student opens an upcoming
 * room's notice and sees the countdown, with no edit or entry. Each change is checked on the
 * screen and in the server's broadcasts array. The keepRooms rule puts the seed rooms back after
 * every test.
 */
package com.alreto.www.zhihuijiaoyu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.live.CreateLiveActivity;
import com.alreto.www.zhihuijiaoyu.module.school.live.FutureLiveActivity;
import com.alreto.www.zhihuijiaoyu.view.HeaderGridView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Scheduling lives: an administrator creates, renames and deletes rooms; anyone opens an upcoming room's notice. */
@RunWith(RobolectricTestRunner.class)
public class LiveScheduleTest {

    private final AppHost host = new AppHost();

    @Rule
    public final TestRule rooms = LiveSteps.keepRooms();

    @Test
    public void anAdministratorCreatesARoomWithCoverTimeAndAnchor() throws Exception {
        Activity live = LiveSteps.openLive(host, "13800000001", "teacher123");
        live.findViewById(R.id.iv_add).performClick();
        Activity create = host.follow(CreateLiveActivity.class, 0, 5000, false);
        host.settle(1500);
        ((EditText) AppHost.shown(create, R.id.et_title)).setText("人物速写公开课");
        ((EditText) AppHost.shown(create, R.id.et_description)).setText("速写人物的动态线。");
        AppHost.shown(create, R.id.tv_time).performClick();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        LiveSteps.pickTime(when);
        AppHost.shown(create, R.id.iv_cover).performClick();
        LiveSteps.chooseCover(host);
        // The anchors' grid sits inside HeaderGridView, so the inner GridView from
        // getRefreshableView is what tapItem searches.
        GridView anchors = ((HeaderGridView) create.findViewById(R.id.gridView)).getRefreshableView();
        LiveSteps.tapItem(anchors, "王老师");
        create.findViewById(R.id.base_right_text).performClick();

        assertEquals("创建成功", host.nextToast(10000));
        assertTrue(create.isFinishing());
        // Hands the finished create screen's result back to the live centre, which is then
        // expected to list the new room.
        LiveSteps.returnTo(live, create);
        host.settle(2000);
        assertTrue(AppHost.describe(live), AppHost.describe(live).contains("人物速写公开课"));
        JSONObject room = LiveSteps.room("人物速写公开课");
        // The tapped anchor is stored as userId 1, and a fresh room starts upcoming (status 0).
        assertEquals(1, room.getInt("userId"));
        assertEquals(0, room.getInt("status"));
        assertEquals("速写人物的动态线。", room.getString("description"));
        // A non-empty cover path under /files/ shows that the picked image was uploaded and linked
        // to the room.
        assertTrue(room.getString("coverUrl"), room.getString("coverUrl").contains("/files/"));
        // The comparison stops at minutes, because pickTime sets wheels only from year to minute
        // and the seconds are not chosen.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(when.getTime()), room.getString("broadcastTime").substring(0, 16));
    }

    @Test
    public void theUpcomingRoomShowsItsNoticeAndAnchor() {
        Activity live = LiveSteps.openLive(host, "13800000003", "student123");
        RecyclerView rooms = live.findViewById(R.id.recyclerView);
        LiveSteps.row(rooms, "色彩基础公开课").performClick();
        Activity notice = host.follow(FutureLiveActivity.class, 0, 5000, false);
        host.settle(2000);
        String shown = AppHost.describe(notice);
        assertTrue(shown, shown.contains("色彩基础公开课的预告"));
        assertTrue(shown, shown.contains("水粉色彩的调色与冷暖关系。"));
        assertTrue(shown, shown.contains("王老师"));
        // The countdown is expected in a days-then-HH:mm:ss form, for example 3天04:05:06.
        assertTrue(shown, shown.matches("(?s).*\\d+天\\d\\d:\\d\\d:\\d\\d.*"));
        assertEquals(View.GONE, notice.findViewById(R.id.iv_edit).getVisibility());
        // A student sees no edit icon, and the entry button is not clickable before the start
        // time.
        assertFalse(notice.findViewById(R.id.tv_intoRoom).isClickable());
    }

    @Test
    public void anAdministratorRenamesAnUpcomingRoomFromItsNotice() throws Exception {
        Activity live = LiveSteps.openLive(host, "13800000001", "teacher123");
        LiveSteps.row((RecyclerView) live.findViewById(R.id.recyclerView), "色彩基础公开课").performClick();
        Activity notice = host.follow(FutureLiveActivity.class, 0, 5000, false);
        host.settle(1000);
        notice.findViewById(R.id.iv_edit).performClick();
        Activity edit = host.follow(CreateLiveActivity.class, 0, 5000, false);
        host.settle(1500);
        ((EditText) AppHost.shown(edit, R.id.et_title)).setText("色彩写生公开课");
        edit.findViewById(R.id.base_right_text).performClick();

        assertEquals("修改成功", host.nextToast(10000));
        LiveSteps.returnTo(notice, edit);
        host.settle(1000);
        assertTrue(AppHost.describe(notice), AppHost.describe(notice).contains("色彩写生公开课"));
        // The old title is gone, while the id, time, anchor and password are unchanged, so the
        // rename updated the same record rather than adding a new one.
        assertEquals(null, LiveSteps.room("色彩基础公开课"));
        JSONObject room = LiveSteps.room("色彩写生公开课");
        assertEquals(2, room.getInt("id"));
        assertEquals("2027-06-20 19:00", room.getString("broadcastTime").substring(0, 16));
        assertEquals(1, room.getInt("userId"));
        assertEquals("1234", room.getString("password"));
    }

    @Test
    public void anAdministratorDeletesARoomByHoldingIt() throws Exception {
        Activity live = LiveSteps.openLive(host, "13800000001", "teacher123");
        LiveSteps.row((RecyclerView) live.findViewById(R.id.recyclerView), "色彩基础公开课").performLongClick();
        // Passing null presses the confirm button without typing anything.
        LiveSteps.answerDialog(null);
        host.settle(2000);
        assertEquals(null, LiveSteps.room("色彩基础公开课"));
        // Only the targeted room is removed; the other seed rooms must still be stored.
        assertTrue(LiveSteps.room("素描静物示范") != null && LiveSteps.room("石膏头像结构讲解") != null);
        assertFalse(AppHost.describe(live), AppHost.describe(live).contains("色彩基础公开课"));
    }
}
