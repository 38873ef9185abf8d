/*
 * Logs in through SchoolSteps, opens the news list or the message screen from the home tab, and
 * checks the screen text from AppHost.describe, or a toast, against the seeded data.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.MessageNotificationActivity;
import com.alreto.www.zhihuijiaoyu.module.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school's news list (更多 on the home tab) and the message screen (the bell): whose items each shows. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndMessageTest {

    private final AppHost host = new AppHost();

    @Test
    public void moreNewsListsAllOfTheSchoolsNewsNewestFirst() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        NoticeActivity news = SchoolSteps.open(host, AppHost.shown(main, R.id.tv_news_more), NoticeActivity.class);
        String shown = AppHost.describe(news);
        // indexOf gives -1 for a missing title, so the next check needs the newest title to be
        // found and the oldest to come after it.
        int newest = shown.indexOf("联考集训安排");
        int oldest = shown.indexOf("春季素描班开始报名");
        assertTrue(shown, newest >= 0 && oldest > newest && shown.contains("学员作品展开幕"));
        // One school news title must not be listed at all on this screen.
        assertTrue(shown, !shown.contains("蓝湖美术学校开学典礼"));
    }

    @Test
    public void theBellShowsOnlyTheUsersOwnMessagesThenTheNews() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        MessageNotificationActivity bell = SchoolSteps.open(host, AppHost.shown(main, R.id.iv_message), MessageNotificationActivity.class);
        String shown = AppHost.describe(bell);
        // The first tab shows this user's message and not one meant for someone else.
        assertTrue(shown, shown.contains("石膏几何体作业请在周五前提交。") && !shown.contains("新学员申请"));
        RadioGroup tabs = (RadioGroup) AppHost.shown(bell, R.id.radioGroup);
        // The second radio button switches to the news tab, and settle lets its list load.
        SchoolSteps.click(tabs.getChildAt(1));
        host.settle(1500);
        shown = AppHost.describe(bell);
        assertTrue(shown, shown.contains("联考集训安排") && !shown.contains("石膏几何体作业请在周五前提交。"));
    }

    @Test
    public void aUserWithoutMessagesIsToldThereAreNone() {
        // A parent account with no messages; on this screen the only sign of that is the toast.
        Activity main = SchoolSteps.home(host, "13800000004", "parent123");
        SchoolSteps.open(host, AppHost.shown(main, R.id.iv_message), MessageNotificationActivity.class);
        assertEquals("数据加载完毕哦", host.nextToast(5000));
    }
}
