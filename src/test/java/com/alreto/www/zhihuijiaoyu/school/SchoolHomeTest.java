/*
 * Checks the school home tab after a direct login: the school name, the news rows, the banner loop
 * and the screens that two of its icons open. home logs in and waits; openIcon searches the icon
 * grid row by row for a label, clicks that icon and follows the app to the expected screen.
 * bannerLoops reads the stack of every live thread and counts those running BannerHelper code, so
 * the banner test can compare counts as the tab is hidden and shown again. The exam test first
 * clears the user's collections in the server data, so the one collected during the test is the
 * first entry.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.NoticeActivity;
import com.alreto.www.zhihuijiaoyu.module.NoticeDetialActivity;

import com.alreto.www.zhihuijiaoyu.module.SchoolExamWebActivity;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.utils.BannerHelper;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomDetialActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school home tab (Main3Activity's first tab) and the news it opens. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {

    private final AppHost host = new AppHost();

    private Activity home() {
        Activity main = host.loginAs("13800000003", "student123");
        host.settle(1500);
        return main;
    }

    /** Taps the home icon with this name; the screen it opens. */
    private Activity openIcon(Activity main, String name, Class<? extends Activity> screen) {
        // ll_icons holds rows, and each row holds cells whose tv_name carries the label.
        ViewGroup icons = (ViewGroup) AppHost.shown(main, R.id.ll_icons);
        for (int r = 0; r < icons.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) icons.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                if (name.equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString())) {
                    cell.performClick();
                    Activity next = host.follow(screen, 0, 10000, false);
                    host.settle(1500);
                    return next;
                }
            }
        }
        // Reached only when no cell's label matches, so a renamed icon fails with its name in the
        // message.
        throw new AssertionError("no icon " + name);
    }

    /** Threads now running a banner helper's turning loop. */
    private static int bannerLoops() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                // startsWith also matches BannerHelper's nested and anonymous classes, whose names
                // begin with its name followed by a dollar sign.
                if (e.getClassName().startsWith(BannerHelper.class.getName())) {
                    n++;
                    // One matching frame is enough, and the break keeps a thread from being
                    // counted twice.
                    break;
                }
            }
        }
        return n;
    }

    @Test
    public void theBannersLoopEndsWhileTheHomeTabIsHiddenAndComesBackWithIt() {
        Activity main = home();
        // The count is taken as a baseline rather than assumed, so the test checks only the
        // change.
        int loops = bannerLoops();
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(500);
        // Hiding the home tab must end exactly one loop thread, and showing it again must bring
        // exactly one back.
        assertEquals(loops - 1, bannerLoops());
        AppHost.tap(AppHost.shown(main, R.id.btn_main));
        host.settle(500);
        assertEquals(loops, bannerLoops());
    }

    @Test
    public void homeShowsTheSchoolsNewestNewsAndARowOpensItsDetail() {
        Activity main = home();
        assertEquals("鼎峰画室", ((TextView) AppHost.shown(main, R.id.tv_school_name)).getText().toString());
        LinearLayout news = (LinearLayout) AppHost.shown(main, R.id.ll_news);
        // The home tab shows exactly three news rows.
        assertEquals(3, news.getChildCount());
        View first = news.getChildAt(0);
        assertEquals("联考集训安排", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        Activity detail = host.follow(NoticeDetialActivity.class, 0, 10000, false);
        host.settle(1500);
        assertTrue(detail instanceof NoticeDetialActivity);
        // The detail screen shows the body text of the tapped news item.
        assertEquals("暑期联考集训七月十日开始，请提前准备画具。", ((TextView) AppHost.shown(detail, R.id.tv_content)).getText().toString());
    }

    @Test
    public void theShowRoomIconListsEachCategorysWorks() {
        Activity room = openIcon(home(), "展厅", ShowRoomActivity.class);
        String shown = AppHost.describe(room);
        assertTrue(shown, shown.contains("素描") && shown.contains("色彩"));
        ViewGroup photos = (ViewGroup) AppHost.shown(room, R.id.ll_photos);
        // In ll_photos the third photo cell shows and the fourth is hidden.
        assertEquals(View.VISIBLE, photos.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, photos.getChildAt(3).getVisibility());
        AppHost.shown(room, R.id.tv_more).performClick();
        Activity detail = host.follow(ShowRoomDetialActivity.class, 0, 10000, false);
        host.settle(1500);
        shown = AppHost.describe(detail);
        // The detail lists two works and leaves out a third title.
        assertTrue(shown, shown.contains("石膏头像") && shown.contains("人物速写") && !shown.contains("风景写生"));
    }

    @Test
    public void anExamInfoOpenedFromTheExamIconIsCollectedOnTheServer() throws Exception {
        JSONObject me = AppHost.server().trades().find("users", "mobile", "13800000003");
        // With no examCollections key at the start, the later getInt(0) can only see an id added
        // by this test.
        me.remove("examCollections");
        Activity exams = openIcon(home(), "院校报考", ExaminationActivity.class);
        String shown = AppHost.describe(exams);
        assertTrue(shown, shown.contains("八大美院") && shown.contains("2026年校考报名时间汇总"));
        PullToRefreshListView list = (PullToRefreshListView) AppHost.shown(exams, R.id.content_list);
        ListView rows = list.getRefreshableView();
        // Taps position 1 while the list is at its top, so it matches getChildAt(1).
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity web = host.follow(SchoolExamWebActivity.class, 0, 10000, false);
        AppHost.shown(web, R.id.base_more).performClick();
        assertEquals("收藏成功", host.nextToast(10000));
        // The server now holds exam 1 as the first collected id.
        assertEquals(1, me.getJSONArray("examCollections").getInt(0));
    }
}
