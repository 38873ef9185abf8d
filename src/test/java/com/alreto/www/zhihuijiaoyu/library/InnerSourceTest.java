package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.inner_source.InnerSourceActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.InnerSourceSearchActivity;
import com.alreto.www.zhihuijiaoyu.module.inner_source.SourceDetailDir;
import com.alreto.www.zhihuijiaoyu.module.inner_source.SourceListActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school's inner sources (校内资源, a home icon for the innerSource group): kinds, folders, resources, search. */
@RunWith(RobolectricTestRunner.class)
public class InnerSourceTest {

    private final AppHost host = new AppHost();
    private String saved;

    /** The school shows the 校内资源 icon first on its home page. */
    @Before
    public void addTheIcon() throws Exception {
        JSONObject db = AppHost.server().trades().db;
        saved = db.getJSONArray("schoolDetails").toString();
        JSONArray icons = new JSONArray().put(new JSONObject().put("schoolId", 1).put("type", 2).put("name", "16").put("note", "校内资源").put("content", ""));
        for (int i = 0; i < db.getJSONArray("schoolDetails").length(); i++) {
            icons.put(db.getJSONArray("schoolDetails").get(i));
        }
        db.put("schoolDetails", icons);
    }

    @After
    public void restore() throws Exception {
        AppHost.server().trades().db.put("schoolDetails", new JSONArray(saved));
    }

    /** Logs in and taps the home icon 校内资源. */
    private static void tapIcon(AppHost host, String mobile, String password) {
        Activity main = host.loginAs(mobile, password);
        host.settle(1500);
        ViewGroup icons = (ViewGroup) AppHost.shown(main, R.id.ll_icons);
        ViewGroup row = (ViewGroup) icons.getChildAt(0);
        View cell = row.getChildAt(0);
        assertEquals("校内资源", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        cell.performClick();
    }

    private Activity innerSources() {
        tapIcon(host, "13800000001", "teacher123");
        Activity a = host.follow(InnerSourceActivity.class, 0, 10000, false);
        host.settle(1500);
        return a;
    }

    private Activity open(Activity a, String text, Class<? extends Activity> next) {
        LibScreens.row(DataBankTest.list(a, R.id.rc_list), text).performClick();
        Activity b = host.follow(next, 0, 10000, false);
        host.settle(1500);
        return b;
    }

    @Test
    public void aGroupMemberBrowsesKindsFoldersAndResources() {
        Activity kinds = innerSources();
        assertNotNull(LibScreens.row(DataBankTest.list(kinds, R.id.rc_list), "教研文件"));
        Activity folders = open(kinds, "教学资料", SourceDetailDir.class);
        assertNull("a folder of the other kind", LibScreens.row(DataBankTest.list(folders, R.id.rc_list), "教研活动记录"));
        assertNotNull(LibScreens.row(DataBankTest.list(folders, R.id.rc_list), "色彩资料"));
        Activity resources = open(folders, "素描资料", SourceListActivity.class);
        List<View> rows = DataBankTest.list(resources, R.id.rc_list);
        assertNotNull(LibScreens.row(rows, "石膏几何体范画"));
        assertNotNull(LibScreens.row(rows, "素描明暗示范视频"));
        assertNull("in another folder", LibScreens.row(rows, "色彩静物步骤课件"));
    }

    @Test
    public void aStudentOutsideTheGroupIsTurnedAway() {
        tapIcon(host, "13800000003", "student123");
        assertEquals("您不是该用户组成员，不能查看该功能", host.nextToast(5000));
        assertTrue(host.follow(null, 500, 2000, false) instanceof com.alreto.www.zhihuijiaoyu.module.Main3Activity);
    }

    @Test
    public void searchingFindsTheSchoolsResourcesByName() {
        AppHost.shown(innerSources(), R.id.img_search).performClick();
        Activity search = host.follow(InnerSourceSearchActivity.class, 0, 10000, false);
        ((SearchView) AppHost.shown(search, R.id.searchView)).setQuery("示范", true);
        host.settle(1500);
        List<View> rows = DataBankTest.list(search, R.id.rc_list);
        assertNotNull(LibScreens.row(rows, "素描明暗示范视频"));
        assertNull(LibScreens.row(rows, "石膏几何体范画"));
    }
}
