/*
 * Logs in as a student, opens the third main tab and checks the favourites built from the user's
 * record, then removes one through the row's menu and a confirm dialog. The user's
 * resourceCollections array in the shared server database holds the favourites' ids; the removal
 * test shrinks it, so it is reset to [1, 4] after each test.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third main tab (资料): the user's favourites of the data bank, and removing one. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final AppHost host = new AppHost();

    /**
     * Returns the stored user object, so changes go straight into the server's data; an unknown id
     * throws.
     */
    private JSONObject user(int id) throws Exception {
        JSONArray users = AppHost.server().trades().db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == id) {
                return users.getJSONObject(i);
            }
        }
        throw new IllegalStateException("no user " + id);
    }

    @After
    public void restoreFavourites() throws Exception {
        user(3).put("resourceCollections", new JSONArray("[1, 4]"));
    }

    /**
     * The 1.5 s settle lets the list load; only rows laid out on screen are returned.
     */
    private List<View> dataTab() {
        Activity main = host.loginAs("13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_data));
        host.settle(1500);
        return LibScreens.rows(((PullToRefreshListView) AppHost.shown(main, R.id.listView)).getRefreshableView());
    }

    @Test
    public void theTabListsTheFavouritesWithTypeAndSize() {
        List<View> rows = dataTab();
        assertNotNull(LibScreens.row(rows, "图片  几何体结构图解"));
        assertNotNull(LibScreens.row(rows, "课件  水粉色彩基础课件"));
        assertNotNull(LibScreens.row(rows, "0.39M"));
        assertNull("not a favourite", LibScreens.row(rows, "石膏头像写生示范"));
    }

    @Test
    public void removingAFavouriteTakesItOffTheServerAndTheList() throws Exception {
        LibScreens.row(dataTab(), "水粉色彩基础课件").findViewById(R.id.more).performClick();
        host.settle(300);
        // The menu opened by more lives in its own window, so delete is searched in all windows.
        LibScreens.inWindows(R.id.delete).performClick();
        host.settle(300);
        assertNotNull(LibScreens.text("确定要将该课件删除"));
        LibScreens.inWindows(R.id.positiveFrame).performClick();
        assertEquals("取消收藏成功", host.nextToast(10000));
        host.settle(1500);
        // Of [1, 4], only id 1 remains.
        assertEquals("[1]", user(3).getJSONArray("resourceCollections").toString());
        List<View> rows = LibScreens.rows(((PullToRefreshListView) AppHost.shown(host.current, R.id.listView)).getRefreshableView());
        assertNull(LibScreens.row(rows, "水粉色彩基础课件"));
        assertNotNull(LibScreens.row(rows, "几何体结构图解"));
    }
}
