/*
 * Tests joining, leaving, deleting and editing a class by driving the screens from a logged-in
 * main screen with the ClassHost helpers. Each test checks both the toast shown and the rows in
 * the server's classes and classMembers tables. Class ids are read from the server before the UI
 * runs, so the rows written afterwards can be matched by id.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.AddClassActivity;
import com.alreto.www.zhihuijiaoyu.module.school.clazz.CenterClassDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.ClassDetialActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Classes: joining one, leaving one, the principal deleting one, the class master editing its introduction. */
@RunWith(RobolectricTestRunner.class)
public class ClassTest {

    private final AppHost host = new AppHost();

    @Test
    public void aStudentAsksToJoinAClass() throws Exception {
        // The id is read before the join so that the new membership row can be matched to this
        // class by id.
        int id = ClassHost.row("classes", "name", "速写三班").getInt("id");
        Activity detail = ClassHost.openClass(host, host.loginAs("13800000003", "student123"), "速写三班", ClassDetialActivity.class);
        ClassHost.click(detail.findViewById(R.id.tv_join));
        // The join button opens a popup window whose content view holds the message field and the
        // confirm button.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) ask.getContentView().findViewById(R.id.liuyan_edit)).setText("想学速写");
        assertEquals("申请成功，等待审批！", ClassHost.toastOf(host, ask.getContentView().findViewById(R.id.confirm)));
        JSONObject member = ClassHost.row("classMembers", "content", "想学速写");
        assertEquals(id, member.getInt("classId"));
        assertEquals(3, member.getInt("userId"));
        // Status 0 marks the request as waiting, which is what the toast reports.
        assertEquals(0, member.getInt("status"));
    }

    @Test
    public void aStudentWhoseRequestWaitsCannotAskAgain() throws Exception {
        Activity detail = ClassHost.openClass(host, host.loginAs("13800000003", "student123"), "色彩二班", ClassDetialActivity.class);
        // For a class the student has already asked to join, the join button answers with a toast
        // and, as the next line checks, opens no popup.
        assertEquals("您已申请加入班级，待后台管理员审批！", ClassHost.toastOf(host, detail.findViewById(R.id.tv_join)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aStudentLeavesAClass() throws Exception {
        Activity detail = ClassHost.openClass(host, host.loginAs("13800000003", "student123"), "素描一班", CenterClassDetailActivity.class);
        // three_point opens a popup menu, and its tv_goout item is the one that leaves the class.
        ClassHost.click(detail.findViewById(R.id.three_point));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("退出班级成功", ClassHost.toastOf(host, menu.getContentView().findViewById(R.id.tv_goout)));
        JSONArray members = AppHost.server().trades().db.getJSONArray("classMembers");
        // Checks every classMembers row, so any row left pairing class 1 with user 3 fails the
        // test and is printed in the message.
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            assertTrue(m.toString(), m.getInt("classId") != 1 || m.getInt("userId") != 3);
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thePrincipalDeletesAClass() throws Exception {
        int id = ClassHost.row("classes", "name", "停办的班级").getInt("id");
        Activity a = ClassHost.classList(host, host.loginAs("13800000002", "admin123"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        int row = ClassHost.positionWith(list, R.id.tv_name, "停办的班级");
        // Calls the long-click listener directly, with a null view and the row position that
        // positionWith found; the listener shows the dialog that is read next.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除成功", ClassHost.toastOf(host, ask.getButton(AlertDialog.BUTTON_POSITIVE)));
        assertNull(ClassHost.row("classes", "id", id));
        // The list is searched again after the delete; -1 means the row is no longer among the
        // views the adapter builds.
        assertEquals(-1, ClassHost.positionWith(list, R.id.tv_name, "停办的班级"));
    }

    @Test
    public void theClassMasterEditsTheIntroduction() throws Exception {
        // Tab index 6 of the class detail holds the introduction and its edit button.
        android.view.View tab = ClassHost.classTab(host, host.loginAs("13800000001", "teacher123"), 6).getView();
        // The detail screen is kept before the edit screen opens, because host.current moves to
        // AddClassActivity once it does.
        Activity detail = host.current;
        ClassHost.click(tab.findViewById(R.id.alter_class_info));
        Activity edit = host.follow(AddClassActivity.class, 0, 5000, false);
        ((TextView) edit.findViewById(R.id.class_introduce)).setText("周末素描基础班，零基础可报");
        assertEquals("修改班级成功！", ClassHost.toastOf(host, ClassHost.byText(edit.getWindow().getDecorView(), "完成")));
        assertEquals("周末素描基础班，零基础可报", ClassHost.row("classes", "id", 1).getString("description"));
        // The edit screen's result is handed back to the detail screen by hand, and the tab's text
        // is checked only after that.
        ClassHost.returnResult(detail, edit);
        assertEquals("周末素描基础班，零基础可报", ((TextView) tab.findViewById(R.id.tv_text)).getText().toString());
    }
}
