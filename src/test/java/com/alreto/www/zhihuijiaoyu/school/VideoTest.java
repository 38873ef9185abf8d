/*
 * Two Robolectric tests sign in as the seeded student 13800000003 and check the same video from
 * two entry points. The first test searches, opens a result's video page, and checks the shelf
 * label both on screen and in the user record held by the server. The second test opens the video
 * from the data bank grid, checks that the player shows it, and checks that the player closes on
 * back. Both tests compare against the address that the running server reports.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.VideoDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Videos: a found video's page (played, put on the shelf) and the plain player that the data bank opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * JUnit builds a new VideoTest for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void aFoundVideoPlaysOnItsPageAndGoesOnAndOffTheShelf() throws Exception {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        SearchActivity search = SchoolSteps.open(host, AppHost.shown(main, R.id.iv_search), SearchActivity.class);
        ((EditText) AppHost.shown(search, R.id.et_edit)).setText("头像");
        SchoolSteps.click(AppHost.shown(search, R.id.tv_search));
        host.settle(1500);
        ListView rows = ((PullToRefreshListView) AppHost.shown(search, R.id.gridview)).getRefreshableView();
        VideoDetailActivity video = SchoolSteps.open(host, rows.getChildAt(1), VideoDetailActivity.class);
        String shown = AppHost.describe(video);
        // AppServer rewrites a seed address "{files}/<path>" to getUrl() + "/files/<path>" when it
        // starts, so the expected address has to be built from the live server URL rather than
        // written out.
        assertTrue(shown, shown.contains("石膏头像写生示范\n" + AppHost.server().getUrl() + "/files/library/touxiang.mp4\n播放中"));
        TextView shelf = (TextView) video.findViewById(R.id.collect_tv);
        assertEquals("书架", shelf.getText().toString());
        SchoolSteps.click(video.findViewById(R.id.collect));
        assertEquals("加入成功", host.nextToast(10000));
        assertEquals("已加入", shelf.getText().toString());
        // This is the resourceCollections array stored in the server's user row, reached through
        // org.json getters that return the stored object. Collecting appends the resource id, so
        // the seeded [1,4] becomes [1,4,2], which shows this video is resource 2.
        JSONArray shelved = AppHost.server().trades().find("users", "mobile", "13800000003").getJSONArray("resourceCollections");
        assertEquals("[1,4,2]", shelved.toString());
        // Clears the toasts Robolectric has recorded, so the next wait reads only the toast from
        // the second click.
        ShadowToast.reset();
        SchoolSteps.click(video.findViewById(R.id.collect));
        assertEquals("取消加入成功", host.nextToast(10000));
        assertEquals("书架", shelf.getText().toString());
        // Removing the id from the collection changes the same array in place, so the reference
        // taken above already reads [1,4] without fetching the user again.
        assertEquals("[1,4]", shelved.toString());
    }

    @Test
    public void thePlayerPlaysTheVideoItIsGivenUntilItIsLeft() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(500);
        // the data bank (资料库) opens a video not yet downloaded in the player
        DataBankActivity bank = SchoolSteps.open(host, AppHost.shown(main, R.id.student_data), DataBankActivity.class);
        GridView grid = ((PullToRefreshGridView) AppHost.shown(bank, R.id.gridview)).getRefreshableView();
        // Scans the laid-out grid children for the title. If no child matches, getChildAt returns
        // null past the last child and the lookup throws, which fails the test.
        int p = 0;
        while (!"石膏头像写生示范".equals(((TextView) grid.getChildAt(p).findViewById(R.id.tv_title)).getText().toString())) {
            p++;
        }
        // Passes the matched child and its index, so the grid's item listener sees the same
        // position a tap would give.
        grid.performItemClick(grid.getChildAt(p), p, 0);
        VideoActivity player = (VideoActivity) host.follow(VideoActivity.class, 0, 10000, false);
        String shown = AppHost.describe(player);
        assertTrue(shown, shown.contains("石膏头像写生示范\n" + AppHost.server().getUrl() + "/files/library/touxiang.mp4\n播放中"));
        SchoolSteps.click(player.findViewById(R.id.iv_back));
        // True only if pressing back makes the player call finish().
        assertTrue(player.isFinishing());
    }
}
