/*
 * Drives the app under Robolectric from login to a class's page, its member list and a member's
 * screen, then checks those screens and the server data reached through AppHost.server().trades().
 * The helpers build on each other: classPage logs in and taps a class row, members taps the member
 * count on that page as the head teacher, and member taps a row of that list. Each helper waits
 * with follow and settle, so a test starts on a loaded screen. Tests confirm the latest dialog
 * through answerYes, read the next toast and look rows up by field. One test first adds fourteen
 * users and memberships to the server data so the list needs a second page.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MemberActivity;
import com.alreto.www.zhihuijiaoyu.module.StudentWordsActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddStudentTeacherActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.ClassActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.Trades;

/** A class's members (from the class's page, for its head teacher) and what is done to one of them. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    private final AppHost host = new AppHost();

    /** From the home tab's 我的班级: the page of the class in list row {@code row} (1 = first). */
    private CenterClassDetailActivity classPage(String mobile, String password, int row) {
        Activity main = SchoolSteps.home(host, mobile, password);
        ClassActivity classes = SchoolSteps.open(host, SchoolSteps.icon(main, "我的班级"), ClassActivity.class);
        ListView rows = ((PullToRefreshListView) AppHost.shown(classes, R.id.listView)).getRefreshableView();
        // getChildAt counts only the rows now on screen, while performItemClick takes the adapter
        // position. The two agree here only because the list is at its top, as it is right after
        // opening.
        rows.performItemClick(rows.getChildAt(row), row, 0);
        Activity page = host.follow(CenterClassDetailActivity.class, 0, 10000, false);
        // Gives the class page time to load its data, so callers can read fragment_nums and its
        // visibility right away.
        host.settle(1500);
        return (CenterClassDetailActivity) page;
    }

    /** The head teacher opens the member list of the class in this row. */
    private MemberActivity members(int row) {
        CenterClassDetailActivity page = classPage("13800000001", "teacher123", row);
        // Always logs in as the head teacher account; the row picks which of that teacher's
        // classes is opened.
        return SchoolSteps.open(host, page.findViewById(R.id.fragment_nums), MemberActivity.class);
    }

    /** The head teacher opens the member list of the class in this row and taps the member in list row {@code member}. */
    private StudentWordsActivity member(int row, int member) {
        MemberActivity members = members(row);
        ListView rows = ((PullToRefreshListView) AppHost.shown(members, R.id.listView)).getRefreshableView();
        String shown = AppHost.describe(members);
        // The whole screen text is the failure message, so a missing name shows what was listed
        // instead.
        assertTrue(shown, shown.contains("王老师") && shown.contains("李小明"));
        rows.performItemClick(rows.getChildAt(member), member, 0);
        Activity words = host.follow(StudentWordsActivity.class, 0, 10000, false);
        host.settle(500);
        return (StudentWordsActivity) words;
    }

    /** Presses 是 in the question the screen asks; its text. */
    private String answerYes() {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click, since pressing the button may dismiss the dialog.
        String message = shadowOf(question).getMessage().toString();
        // Clears toasts already shown, so the toast a test waits for next comes from this answer.
        ShadowToast.reset();
        SchoolSteps.click(question.getButton(AlertDialog.BUTTON_POSITIVE));
        return message;
    }

    @Test
    public void theHeadTeacherSilencesAStudentOfTheClass() throws Exception {
        // First class, member list row 2: the student whose name the title must show.
        StudentWordsActivity words = member(1, 2);
        assertEquals("李小明", ((TextView) words.findViewById(R.id.base_title)).getText().toString());
        assertEquals("移出班级", ((TextView) words.findViewById(R.id.tv_right)).getText().toString());
        // Here tv_left silences the member and tv_right removes them from the class; the question
        // text shows which action the dialog asks about.
        SchoolSteps.click(words.findViewById(R.id.tv_left));
        assertEquals("您要禁止他/她发言吗？", answerYes());
        assertEquals("成功", host.nextToast(10000));
        // After success the member screen closes itself.
        assertTrue(words.isFinishing());
        // The membership row with id 2 now carries shutUp = 1.
        assertEquals(1, AppHost.server().trades().find("classMembers", "id", 2).getInt("shutUp"));
    }

    @Test
    public void anApplicationIsRefusedAndLeavesTheClass() throws Exception {
        // Row 2 of the second class is an application, so its left button offers to accept.
        StudentWordsActivity words = member(2, 2);
        assertEquals("接受", ((TextView) words.findViewById(R.id.tv_left)).getText().toString());
        // The right button refuses the application, as the question text then confirms.
        SchoolSteps.click(words.findViewById(R.id.tv_right));
        assertEquals("您要拒绝他/她的申请吗？", answerYes());
        assertEquals("成功", host.nextToast(10000));
        // Refusing deletes the membership row with id 4 rather than only changing one of its
        // fields.
        assertNull(AppHost.server().trades().find("classMembers", "id", 4));
    }

    @Test
    public void theHeadTeacherAddsATeacherOfTheSchoolToTheClass() throws Exception {
        MemberActivity members = members(1);
        // base_more opens a popup of choices, and button1 in it leads to the add screen used here.
        SchoolSteps.click(members.findViewById(R.id.base_more));
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AddStudentTeacherActivity add = SchoolSteps.open(host, kinds.getContentView().findViewById(R.id.button1), AddStudentTeacherActivity.class);
        GridView people = ((PullToRefreshGridView) AppHost.shown(add, R.id.gridView)).getRefreshableView();
        String shown = AppHost.describe(add);
        // The add screen lists a school member from outside the class and leaves out a teacher
        // already in it.
        assertTrue(shown, shown.contains("赵校长") && !shown.contains("王老师"));
        people.performItemClick(people.getChildAt(0), 0, 0);
        // The toasts are cleared only now, so the toast checked next comes from the confirm on
        // base_right_text.
        ShadowToast.reset();
        SchoolSteps.click(add.findViewById(R.id.base_right_text));
        assertEquals("成功", host.nextToast(10000));
        // The new membership is found by the chosen person's userId, 2, and must point at class 1
        // with roleType 2.
        JSONObject joined = AppHost.server().trades().find("classMembers", "userId", 2);
        assertEquals(1, joined.getInt("classId"));
        assertEquals(2, joined.getInt("roleType"));
    }

    @Test
    public void aMemberTappedAfterTheNextPageLoadedOpensAsHimself() throws Exception {
        Trades t = AppHost.server().trades();
        for (int i = 1; i <= 14; i++) {// 16 members: the next page (15 a page) holds the last
            // Adds users 101 to 114 with distinct mobiles 13900001001 to 13900001014, each
            // carrying the same school code in schoolCodes.
            t.db.getJSONArray("users").put(new JSONObject().put("id", 100 + i).put("name", "新同学" + i).put("mobile", "1390000" + (1000 + i))
                    .put("roleType", 1).put("schoolCodes", new JSONArray().put("10000246")));
            // Each new user gets a membership in class 1 whose id equals the user's id.
            t.db.getJSONArray("classMembers").put(new JSONObject().put("id", 100 + i).put("classId", 1).put("userId", 100 + i)
                    .put("roleType", 1).put("status", 1));
        }
        MemberActivity members = members(1);
        PullToRefreshListView list = (PullToRefreshListView) AppHost.shown(members, R.id.listView);
        ListView rows = list.getRefreshableView();
        // The pull-up is made with the list already at its end, where the last loaded row shows.
        scroll(rows, 300);
        pullUp(list);
        host.settle(1500);
        // The adapter count less two must exceed 15, one page, so at least one row from the next
        // page has arrived.
        assertTrue("the next page came", rows.getAdapter().getCount() - 2 > 15);
        // Scrolls back to the top so that getChildAt(1) is again the row at position 1.
        scroll(rows, -300);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity words = host.follow(StudentWordsActivity.class, 0, 10000, false);
        // The opened screen belongs to the tapped row, not to a member from the page loaded later.
        assertEquals("王老师", ((TextView) words.findViewById(R.id.base_title)).getText().toString());
    }

    /** A finger scrolls the list to its end (by > 0) or its start (by < 0). */
    private void scroll(ListView rows, int by) {
        // Takes at most 30 steps, each scrolling by the given pixels and settling 100 ms; with by
        // = 300 that is up to 9000 pixels. The loop stops once the last position is visible (going
        // down) or the first position is 0 (going up).
        for (int i = 0; i < 30 && (by > 0 ? rows.getLastVisiblePosition() < rows.getCount() - 1 : rows.getFirstVisiblePosition() > 0); i++) {
            rows.scrollListBy(by);
            host.settle(100);
        }
    }

    /** A finger drags the list up from its bottom and lets go (asks for the next page). */
    private static void pullUp(View list) {
        // All events share t as their down time, and later ones add milliseconds to it.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts at 90% of the height: on a 1000-pixel list, y = 900.
        float y = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms and 60 pixels apart, carry the finger 600 pixels up by t + 200;
        // starting from y = 900 it ends at 300.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y - 60 * step, 0));
        }
        // Lifts at the last moved point, 100 ms after the final move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void aStudentOfTheClassSeesNoMemberList() {
        CenterClassDetailActivity page = classPage("13800000003", "student123", 1);
        // For a student the member count stays on the page but invisible, so it still takes its
        // layout space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.fragment_nums).getVisibility());
    }
}
