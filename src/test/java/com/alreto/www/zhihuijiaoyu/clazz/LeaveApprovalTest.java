/*
 * Tests the teacher's side of leave notes through the class's leave tab in Robolectric. Most tests
 * have a student send a note through leaveAsked(), switch to the teacher, and open the note with
 * openNote(). The test then decides the note with the approve or refuse control and checks the
 * toast and the leaves row, found again by its id. openNote() asserts the row's state label before
 * tapping, so a test that lands on the wrong note fails there.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.NoteForLeaveActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leave, the teacher's side: the class's leave tab lists the notes, the class master approves or refuses. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    private final AppHost host = new AppHost();

    /** Opens 素描一班's leave tab and taps its newest note (else its oldest), whose row shows this state; the note's screen. */
    private Activity openNote(Activity main, boolean newest, String state) {
        // Tab 3 of the class is its leave tab.
        View tab = ClassHost.classTab(host, main, 3).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.center_course_list)).getRefreshableView();
        // When the newest note is wanted, row 1 is taken as it is. Otherwise every position from 1
        // is scanned, and the last one whose view has a state field wins. For an adapter count of
        // 4 with notes at 1 to 3, that picks 3. Positions whose view is null or lacks the field
        // keep the previous choice.
        int row = 1;
        for (int i = 1; !newest && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = v != null && v.findViewById(R.id.xiaojia) != null ? i : row;
        }
        assertEquals(state, ClassHost.rowText(list, row, R.id.xiaojia));
        // The item click uses the chosen position, so the list's own click handling opens the note
        // screen.
        list.performItemClick(null, row, 0);
        return host.follow(NoteForLeaveActivity.class, 0, 5000, false);
    }

    /** 李小明 asks for leave for this reason; 王老师 then logs in; the main tabs. */
    private Activity leaveAsked(String reason) {
        Activity main = host.loginAs("13800000003", "student123");
        ClassHost.askForLeave(host, main, reason);
        // The student's note must be sent before switching users, or the teacher's list would not
        // contain it.
        assertEquals("请假发送成功！", host.nextToast(10000));
        return ClassHost.switchUser(host, main, "13800000001", "teacher123");
    }

    @Test
    public void classMasterApprovesALeave() throws Exception {
        Activity note = openNote(leaveAsked("周五下午看牙医"), true, "等待审批");
        // The note is found by reason, and its id is kept so the decision can be checked on that
        // exact row.
        int id = ClassHost.row("leaves", "reason", "周五下午看牙医").getInt("id");
        assertEquals("周五下午看牙医", ((TextView) note.findViewById(R.id.reason)).getText().toString());
        // toastOf taps the approve control and returns the toast it caused. The store must then
        // show status 1.
        assertEquals("您已批准请假！", ClassHost.toastOf(host, note.findViewById(R.id.pizhun)));
        assertEquals(1, ClassHost.row("leaves", "id", id).getInt("status"));
    }

    @Test
    public void aDecidedLeaveCannotBeRefused() throws Exception {
        Activity main = leaveAsked("已批准的事假");
        int id = ClassHost.row("leaves", "reason", "已批准的事假").getInt("id");
        // The note is approved first. Reopening the newest note must show 已批准, and refusing it
        // then gives 不可重复操作 with status still 1.
        assertEquals("您已批准请假！", ClassHost.toastOf(host, openNote(main, true, "等待审批").findViewById(R.id.pizhun)));
        Activity note = openNote(main, true, "已批准");
        assertEquals("不可重复操作", ClassHost.toastOf(host, note.findViewById(R.id.jujue)));
        assertEquals(1, ClassHost.row("leaves", "id", id).getInt("status"));
    }

    @Test
    public void aTeacherWhoIsNotTheClassMasterCannotDecide() throws Exception {
        // The admin account opens the oldest note, the seeded one with reason 发烧去医院. For this
        // account the container of the decision controls is GONE.
        Activity note = openNote(host.loginAs("13800000002", "admin123"), false, "等待审批");
        assertEquals("发烧去医院", ((TextView) note.findViewById(R.id.reason)).getText().toString());
        assertEquals(View.GONE, note.findViewById(R.id.teacher_linear).getVisibility());
    }
}
