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

    /** Logs in, opens 素描一班's leave tab and taps its newest note; the note's screen. */
    private Activity openNewestNote(String mobile, String password, String state) {
        ClassHost.login(host, mobile, password);
        View tab = ClassHost.classTab(host, 3).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.center_course_list)).getRefreshableView();
        assertEquals(state, ClassHost.rowText(list, 1, R.id.xiaojia));
        list.performItemClick(null, 1, 0);
        return host.follow(NoteForLeaveActivity.class, 0, 5000, false);
    }

    @Test
    public void classMasterApprovesALeave() throws Exception {
        int id = ClassHost.addLeave("周五下午看牙医", 0);
        Activity note = openNewestNote("13800000001", "teacher123", "等待审批");
        assertEquals("周五下午看牙医", ((TextView) note.findViewById(R.id.reason)).getText().toString());
        assertEquals("您已批准请假！", ClassHost.toastOf(host, note.findViewById(R.id.pizhun)));
        assertEquals(1, ClassHost.row("leaves", "id", id).getInt("status"));
    }

    @Test
    public void aDecidedLeaveCannotBeRefused() throws Exception {
        int id = ClassHost.addLeave("已批准的事假", 1);
        Activity note = openNewestNote("13800000001", "teacher123", "已批准");
        assertEquals("不可重复操作", ClassHost.toastOf(host, note.findViewById(R.id.jujue)));
        assertEquals(1, ClassHost.row("leaves", "id", id).getInt("status"));
    }

    @Test
    public void aTeacherWhoIsNotTheClassMasterCannotDecide() throws Exception {
        ClassHost.addLeave("校长只能查看", 0);
        Activity note = openNewestNote("13800000002", "admin123", "等待审批");
        assertEquals("校长只能查看", ((TextView) note.findViewById(R.id.reason)).getText().toString());
        assertEquals(View.GONE, note.findViewById(R.id.teacher_linear).getVisibility());
    }
}
