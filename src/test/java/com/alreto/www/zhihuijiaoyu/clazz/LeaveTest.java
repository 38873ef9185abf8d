/*
 * Checks that a student's leave note in Robolectric reaches the class teacher and is stored as a
 * pending note. It also checks that a note whose return comes before its departure is refused on
 * the form.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leave: the student asks, the student asks the class teacher. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private final AppHost host = new AppHost();

    @Test
    public void studentAsksTheClassTeacherForLeave() throws Exception {
        // askForLeave fills the form and sends it. The form must name the class teacher, and the
        // stored note must carry teacherId 1, classId 1 and status 0.
        Activity a = ClassHost.askForLeave(host, host.loginAs("13800000003", "student123"), "家里有事请一天假");
        assertEquals("王老师", ((TextView) a.findViewById(R.id.teachername_text)).getText().toString());
        assertEquals("请假发送成功！", host.nextToast(10000));
        JSONObject leave = ClassHost.row("leaves", "reason", "家里有事请一天假");
        assertEquals(1, leave.getInt("teacherId"));
        assertEquals(1, leave.getInt("classId"));
        assertEquals(0, leave.getInt("status"));
    }

    @Test
    public void returnBeforeLeavingIsRefused() throws Exception {
        Activity a = ClassHost.leaveForm(host, host.loginAs("13800000003", "student123"));
        ((EditText) a.findViewById(R.id.cause_edit)).setText("时间颠倒的请假");
        // Leaving and return dates are picked through the two date rows so that return falls
        // before leaving.
        ClassHost.click(a.findViewById(R.id.leavetime_relative));
        ClassHost.pickDate(2);
        ClassHost.click(a.findViewById(R.id.returntime_relative));
        ClassHost.pickDate(1);
        // Commit must be refused with the ordering toast, and no row may exist for the reason.
        ClassHost.click(a.findViewById(R.id.commit_text));
        assertEquals("请假时间应早于回校时间", host.nextToast(5000));
        assertEquals(null, ClassHost.row("leaves", "reason", "时间颠倒的请假"));
    }
}
