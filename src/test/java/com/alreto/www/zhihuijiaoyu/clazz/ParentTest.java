/*
 * Exercises the parent's screens in Robolectric. The parent logs in and opens the list of bound
 * children from the mine tab. From there the parent can add a child or open one child's details.
 * Binding sends a code to the child's mobile, and the test reads that code back from the test
 * server rather than from a message. Each check then reads the parent's childIds in the users
 * rows. The details screen has tabs for the child's leaves and homework, which must show the
 * seeded data.
 */
package com.alreto.www.zhihuijiaoyu.clazz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CheckHomeworkActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindDetailsActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindListActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.bindphone.BindPhoneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parents' side: binding a child's account, and the child's leaves and homework as the parent sees them. */
@RunWith(RobolectricTestRunner.class)
public class ParentTest {

    private final AppHost host = new AppHost();

    /** 李妈妈 logs in and presses 绑定 on the mine tab; she has a child, so the list of children opens. */
    private Activity children() {
        Activity main = host.loginAs("13800000004", "parent123");
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        // The pause after switching to the mine tab lets it lay out before the binding entry is
        // looked up.
        host.settle(1000);
        ClassHost.click(AppHost.shown(main, R.id.student_bundling));
        Activity list = host.follow(BindListActivity.class, 0, 5000, false);
        host.settle(1000);
        return list;
    }

    /** On the bind screen: types the mobile, has a code sent to it; the code the server sent. */
    private String askCode(Activity bind, String mobile) {
        ((TextView) bind.findViewById(R.id.et_phoneNum)).setText(mobile);
        ClassHost.click(bind.findViewById(R.id.tv_sendCode));
        host.settle(1500);
        // The code is taken from the test server for that mobile, so the test can type exactly
        // what was sent, or deliberately something else.
        return AppHost.server().verificationCode(mobile);
    }

    /**
     * Reads the parent's childIds afresh on every call, so counts taken before and after an action
     * compare the stored state.
     */
    private static JSONArray childIds() throws Exception {
        return ClassHost.row("users", "mobile", "13800000004").getJSONArray("childIds");
    }

    @Test
    public void parentBindsAnotherChild() throws Exception {
        Activity list = children();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_bind_user)).getRefreshableView();
        assertEquals("李小明", ClassHost.rowText(rows, 1, R.id.binder_name));
        // The add control is found by its 添加 label rather than by id.
        ClassHost.click(ClassHost.byText(list.getWindow().getDecorView(), "添加"));
        Activity bind = host.follow(BindPhoneActivity.class, 0, 5000, false);
        ((TextView) bind.findViewById(R.id.et_code)).setText(askCode(bind, "13800000005"));
        assertEquals("绑定成功", ClassHost.toastOf(host, bind.findViewById(R.id.tv_bind)));
        // The new child's id, 5, must be the last entry of childIds, and the bind screen must be
        // finishing.
        assertEquals(5, childIds().getInt(childIds().length() - 1));
        assertEquals(true, bind.isFinishing());
    }

    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        // The count is taken before logging in, so the refused bind can be shown to add nothing.
        int bound = childIds().length();
        Activity list = children();
        ClassHost.click(ClassHost.byText(list.getWindow().getDecorView(), "添加"));
        Activity bind = host.follow(BindPhoneActivity.class, 0, 5000, false);
        String code = askCode(bind, "13800000005");
        ((TextView) bind.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", ClassHost.toastOf(host, bind.findViewById(R.id.tv_bind)));
        assertEquals(bound, childIds().length());
    }

    @Test
    public void parentSeesTheChildsLeavesAndHomework() throws Exception {
        Activity list = children();
        ((PullToRefreshListView) list.findViewById(R.id.lv_bind_user)).getRefreshableView().performItemClick(null, 1, 0);
        Activity details = host.follow(BindDetailsActivity.class, 0, 5000, false);
        // Page 1 of the details pager lists the child's leaves. The seeded note reads 审批中 here,
        // where the teacher's list reads 等待审批.
        View leaves = ClassHost.tab(host, details, R.id.bind_details_viewPager, 1).getView();
        ListView leaveRows = ((PullToRefreshListView) leaves.findViewById(R.id.center_course_list)).getRefreshableView();
        assertEquals("发烧去医院", ClassHost.rowText(leaveRows, 1, R.id.text_leave_name));
        assertEquals("审批中", ClassHost.rowText(leaveRows, 1, R.id.xiaojia));

        // Page 2 lists the child's homework. For the parent, the row's submit control opens the
        // child's answers under the title TA的作业.
        View homework = ClassHost.tab(host, details, R.id.bind_details_viewPager, 2).getView();
        ListView jobs = ((PullToRefreshListView) homework.findViewById(R.id.work_list)).getRefreshableView();
        ClassHost.click(jobs.getAdapter().getView(1, null, jobs).findViewById(R.id.submit_homework));
        Activity answers = host.follow(CheckHomeworkActivity.class, 0, 5000, false);
        host.settle(1500);
        assertEquals("TA的作业", ((TextView) answers.findViewById(R.id.title)).getText().toString());
        ListView rows = ((PullToRefreshListView) answers.findViewById(R.id.homework_list)).getRefreshableView();
        assertEquals("交一张立方体和圆柱的组合", ClassHost.rowText(rows, 1, R.id.tv_content));
    }
}
