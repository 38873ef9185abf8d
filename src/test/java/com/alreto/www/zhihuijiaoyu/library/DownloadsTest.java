/*
 * Drives the app under Robolectric to download book id 3 from a student's data bank, then checks
 * the grid's state labels, both pages of the download manager, and the reader that opens the file.
 * Both tests go through tapTheBook, which polls the cell's state label. The server's in-memory
 * database is shared static state, so the book's photoUrl and the download task are put back after
 * each test.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.manager.download.DownLoadManager;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.DCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.mine.DownloadActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloading a book of the data bank, the download manager (下载管理) that lists it, and the reader that opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private final AppHost host = new AppHost();

    /**
     * Returns the stored platformResources entry with id 3 itself, so a put on it changes what the
     * server serves; throws if the seed data has no id 3.
     */
    private static JSONObject book() throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("platformResources");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == 3) {
                return all.getJSONObject(i);
            }
        }
        throw new IllegalStateException();
    }

    @After
    public void restore() throws Exception {
        // Undoes the missing-file test's URL and drops the task by its name 静物素描电子书课件, so the next
        // test starts with no download; runs even after a failure.
        book().put("photoUrl", AppHost.server().getUrl() + "/files/library/jingwu.epub");
        DownLoadManager.getInstance().deleteTask("静物素描电子书课件");
    }

    /**
     * The grid shows 已下载 or a percentage here, the manager a size or a paused state.
     */
    private static String state(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_state)).getText().toString();
    }

    /** Mine tab → 资料库: the data bank's grid, loaded. */
    private AbsListView dataBank(Activity main) {
        host.current = main;
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(500);
        AppHost.shown(main, R.id.student_data).performClick();
        // Waits up to 10 s for the data bank, then settles 1.5 s so the grid is filled before rows
        // are read.
        Activity bank = host.follow(DataBankActivity.class, 0, 10000, false);
        host.settle(1500);
        return ((PullToRefreshGridView) AppHost.shown(bank, R.id.gridview)).getRefreshableView();
    }

    /** The student taps the book in the data bank (from the Mine tab) and waits up to 10 s for 已下载; the grid. */
    private AbsListView tapTheBook(Activity main) {
        AbsListView grid = dataBank(main);
        LibScreens.click(grid, LibScreens.row(LibScreens.rows(grid), "静物素描电子书"));
        // At most 50 settles of 200 ms, about 10 s, stopping once the cell reads 已下载; the row is
        // looked up anew each round. A download that never finishes just ends the loop, so callers
        // assert the state themselves.
        for (int i = 0; i < 50 && !"已下载".equals(state(LibScreens.row(LibScreens.rows(grid), "静物素描电子书"))); i++) {
            host.settle(200);
        }
        return grid;
    }

    /** Mine tab → 下载列表 → 旧版: the download manager, on its page {@code page} (0 正在下载, 1 已下载). */
    private Activity downloadManager(Activity main, int page) {
        host.current = main;
        // 下载列表 leads to DCourseActivity, whose right title text opens the older DownloadActivity.
        AppHost.shown(main, R.id.student_mydownload).performClick();
        Activity list = host.follow(DCourseActivity.class, 0, 10000, false);
        AppHost.shown(list, R.id.base_right_text).performClick();
        Activity manager = host.follow(DownloadActivity.class, 0, 10000, false);
        ((ViewPager) AppHost.shown(manager, R.id.viewPager)).setCurrentItem(page, false);
        host.settle(500);
        return manager;
    }

    @Test
    public void aBookTappedInTheDataBankDownloadsShowsInTheDownloadManagerAndOpensInTheReader() throws Exception {
        Activity main = host.loginAs("13800000003", "student123");
        AbsListView grid = tapTheBook(main);
        assertEquals("已下载", state(LibScreens.row(LibScreens.rows(grid), "静物素描电子书")));
        // The other book was never tapped, so its label stays empty.
        assertEquals("", state(LibScreens.row(LibScreens.rows(grid), "几何体结构图解")));

        // Page 1 lists finished downloads in R.id.listView, keyed by the file name with .epub.
        List<View> done = DataBankTest.list(downloadManager(main, 1), R.id.listView);
        View row = LibScreens.row(done, "静物素描电子书.epub");
        assertNotNull(row);
        assertEquals("0.0M", state(row));

        // Tapping the book once it is downloaded opens the reader rather than the download.
        AbsListView bank = dataBank(main);
        LibScreens.click(bank, LibScreens.row(LibScreens.rows(bank), "静物素描电子书"));
        Activity reader = host.follow(FBReader.class, 0, 10000, false);
        assertTrue(reader instanceof FBReader);
        // The title carries the resource id as a prefix, 3.静物素描电子书, and the second text the
        // absolute path of the saved file under FileHelper's default directory.
        ViewGroup page = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("3.静物素描电子书", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(new File(FileHelper.getFileDefaultPath(), "3.静物素描电子书.epub").getAbsolutePath(), ((TextView) page.getChildAt(1)).getText().toString());
    }

    @Test
    public void aBookMissingOnTheServerStaysPausedAmongTheDownloads() throws Exception {
        book().put("photoUrl", AppHost.server().getUrl() + "/files/none.epub");
        Activity main = host.loginAs("13800000003", "student123");
        AbsListView grid = tapTheBook(main);
        // The download never completes, so tapTheBook gives up and the cell still reads 0%.
        assertEquals("0%", state(LibScreens.row(LibScreens.rows(grid), "静物素描电子书")));

        // Page 0 lists running tasks in R.id.download_listview, under the task name 静物素描电子书课件.
        List<View> running = DataBankTest.list(downloadManager(main, 0), R.id.download_listview);
        assertEquals("已暂停 0%", state(LibScreens.row(running, "静物素描电子书课件")));
    }
}
