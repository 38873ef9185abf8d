/*
 * Tests roll call in Robolectric through tab 4 of the class. The teacher submits a new roll with
 * one student marked late and reopens a past roll. The record screen is launched directly with the
 * roll's id. A student must see attendance but no roll-call button. Checks read the rows the
 * server stores: callNameTotals holds each roll, and callNames holds one result per student linked
 * to it through callNameTotalId.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.entity.Entity2506;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CallTheRollRecordActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CallTheRollingActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Roll call: the teacher calls the roll of a class, opens a past one, reads a roll call's record; the student sees his attendance. */
@RunWith(RobolectricTestRunner.class)
public class RollCallTest {

    private final AppHost host = new AppHost();

    @Test
    public void teacherCallsTheRollMarkingAStudentLate() throws Exception {
        View tab = ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 4).getView();
        // The roll-call button opens CallTheRollingActivity, and the pause lets its list of
        // students load.
        ClassHost.click(tab.findViewById(R.id.call_the_roll));
        Activity a = host.follow(CallTheRollingActivity.class, 0, 5000, false);
        host.settle(1500);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        assertEquals("李小明", ClassHost.rowText(list, 1, R.id.student_name));
        // Row 1 is the first student, and the late radio in that row is checked before the roll is
        // submitted by its 提交 label.
        ClassHost.click(list.getAdapter().getView(1, null, list).findViewById(R.id.chidao));
        assertEquals("点名信息提交成功！", ClassHost.toastOf(host, ClassHost.byText(a.getWindow().getDecorView(), "提交")));
        // The roll just submitted has the highest id among the totals, and its callNames row is
        // found through that id.
        int total = ClassHost.maxId(AppHost.server().trades().db.getJSONArray("callNameTotals"));
        JSONObject call = ClassHost.row("callNames", "callNameTotalId", total);
        assertEquals(3, call.getInt("calledUserId"));
        // The stored result must name user 3 and carry status 2, the value a late mark is expected
        // to store.
        assertEquals(2, call.getInt("status"));
    }

    @Test
    public void teacherOpensARollCallOfTheClass() throws Exception {
        // Adapter position 0 is the first past roll call. findViewHolderForAdapterPosition returns
        // null for a position that is not laid out, so this relies on the tab having drawn it.
        RecyclerView calls = ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 4).getView().findViewById(R.id.calltheroll_listview);
        ClassHost.click(calls.findViewHolderForAdapterPosition(0).itemView);
        Activity a = host.follow(CallTheRollingActivity.class, 0, 5000, false);
        host.settle(1500);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李小明", ((TextView) row.findViewById(R.id.student_name)).getText().toString());
        // The reopened roll must show the stored result, with the late radio checked for the first
        // student.
        assertTrue(((RadioButton) row.findViewById(R.id.chidao)).isChecked());
    }

    @Test
    public void aRollCallsRecordCountsEachResult() throws Exception {
        // no screen of the app opens a roll call's record: it is launched as it asks to be
        host.loginAs("13800000001", "teacher123");
        // Gson builds the bean with only its id set to 1. That bean is all the record screen
        // receives about which roll to show, alongside classId 1.
        Entity2506.DataBean.CallNameTotalInfoListBean first = new Gson().fromJson("{\"id\":1}", Entity2506.DataBean.CallNameTotalInfoListBean.class);
        Activity a = host.launch(ClassHost.intent(CallTheRollRecordActivity.class).putExtra("list", first).putExtra("classId", 1));
        host.settle(1500);
        // The two counters must read 1人 for late and 0人 for the other field.
        assertEquals("1人", ((TextView) a.findViewById(R.id.chidao)).getText().toString());
        assertEquals("0人", ((TextView) a.findViewById(R.id.daoxiao)).getText().toString());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.record_listView)).getRefreshableView();
        assertEquals("李小明", ClassHost.rowText(list, 1, R.id.student_name));
        assertEquals("迟到", ClassHost.rowText(list, 1, R.id.status));
    }

    @Test
    public void aStudentSeesHisAttendanceAndCannotCallTheRoll() throws Exception {
        View tab = ClassHost.classTab(host, host.loginAs("13800000003", "student123"), 4).getView();
        // For a student the roll-call button is GONE.
        assertEquals(View.GONE, tab.findViewById(R.id.call_the_roll).getVisibility());
        RecyclerView list = tab.findViewById(R.id.calltheroll_listview);
        StringBuilder shown = new StringBuilder();
        // Only the children laid out on screen are read. A child without a date field adds
        // nothing, and a child with a date is expected to also have a state field.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = list.getChildAt(i).findViewById(R.id.date);
            TextView state = list.getChildAt(i).findViewById(R.id.state_dynamic);
            shown.append(date == null ? "" : date.getText() + " " + state.getText() + "\n");
        }
        // The collected text is the failure message, so a miss shows exactly what the tab listed.
        assertTrue(shown.toString(), shown.toString().contains("2026-03-07 09:05 迟到"));
    }
}
