/*
 * Tests the data bank reached from a student's mine tab, its filter screen and the data tab's
 * search. list finds a view by id and takes its rows from it directly when it is an AbsListView.
 * Otherwise it uses the refreshable view of a pull-to-refresh wrapper, so one call serves plain
 * grids and pull-to-refresh lists; CourseResourceTest relies on it too. The filter tests pick
 * categories on up to three levels and confirm, returning the result to the bank before reading
 * its grid.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankActivity;
import com.alreto.www.zhihuijiaoyu.module.libary.DataBankChoseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data bank (资料库, from the Mine tab): its two sections, the category filter, and the search of the data tab. */
@RunWith(RobolectricTestRunner.class)
public class DataBankTest {

    private final AppHost host = new AppHost();

    private Activity dataBank() {
        Activity main = host.loginAs("13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_mine));
        host.settle(500);
        AppHost.shown(main, R.id.student_data).performClick();
        Activity bank = host.follow(DataBankActivity.class, 0, 10000, false);
        host.settle(1500);
        return bank;
    }

    static List<View> list(Activity a, int id) {
        View v = AppHost.shown(a, id);
        // The cast to PullToRefreshAdapterViewBase holds only when the view is not an AbsListView;
        // any other kind would fail here.
        return LibScreens.rows(v instanceof AbsListView ? (AbsListView) v : ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView());
    }

    @Test
    public void theDataBankListsTheLibrarysResourcesAndTheTopicsTabItsTopics() {
        Activity bank = dataBank();
        List<View> grid = list(bank, R.id.gridview);
        assertNotNull(LibScreens.row(grid, "几何体结构图解"));
        assertNotNull(LibScreens.row(grid, "人物速写动态"));
        // This item belongs to the second section, so it must be absent from the first.
        assertNull(LibScreens.row(grid, "校考色彩高分卷"));
        ((RadioGroup) AppHost.shown(bank, R.id.radioGroup)).getChildAt(1).performClick();
        host.settle(1500);
        grid = list(bank, R.id.gridview);
        assertNotNull(LibScreens.row(grid, "校考色彩高分卷"));
        assertNull(LibScreens.row(grid, "几何体结构图解"));
    }

    @Test
    public void theFilterNarrowsTheGridToTheChosenSubCategory() {
        Activity bank = dataBank();
        Activity chose = openFilter(bank);
        LibScreens.row(list(chose, R.id.gridview_one), "素描").performClick();
        host.settle(1000);
        // Once 素描 is picked, the second level lists only its sub-categories.
        assertNull("色彩 is not under 素描", LibScreens.row(list(chose, R.id.gridview_two), "色彩"));
        LibScreens.row(list(chose, R.id.gridview_two), "石膏").performClick();
        host.settle(1000);
        // Picking 石膏 fills the third level.
        assertNotNull(LibScreens.row(list(chose, R.id.gridview_three), "头像"));
        List<View> grid = confirmFilter(bank, chose);
        assertNotNull(LibScreens.row(grid, "几何体结构图解"));
        assertNotNull(LibScreens.row(grid, "石膏头像写生示范"));
        // Items outside 石膏 drop out of the confirmed grid.
        assertNull(LibScreens.row(grid, "静物素描电子书"));
        assertNull(LibScreens.row(grid, "人物速写动态"));
    }

    // In DataBankChoseActivity, deselecting the level-1 category must
    // return the whole section, not the category just deselected.
    @Test
    public void deselectingTheCategoryInTheFilterShowsTheWholeSectionAgain() {
        Activity bank = dataBank();
        Activity chose = openFilter(bank);
        LibScreens.row(list(chose, R.id.gridview_one), "素描").performClick();
        host.settle(1000);
        // A second tap on the same first-level category deselects it.
        LibScreens.row(list(chose, R.id.gridview_one), "素描").performClick();
        host.settle(1000);
        List<View> grid = confirmFilter(bank, chose);
        assertNotNull(LibScreens.row(grid, "几何体结构图解"));
        assertNotNull("速写 is back once 素描 is deselected", LibScreens.row(grid, "人物速写动态"));
    }

    private Activity openFilter(Activity bank) {
        AppHost.shown(bank, R.id.tv_chose).performClick();
        Activity chose = host.follow(DataBankChoseActivity.class, 0, 10000, false);
        host.settle(1000);
        return chose;
    }

    /** 确定 in the filter, back to the data bank; its grid. */
    private List<View> confirmFilter(Activity bank, Activity chose) {
        AppHost.shown(chose, R.id.tv_sure).performClick();
        // The filter's result must reach the bank before the grid is read, or the grid would still
        // be unfiltered.
        LibScreens.returnTo(host, bank, chose);
        host.settle(1500);
        return list(bank, R.id.gridview);
    }

    private Activity search(String word) {
        Activity main = host.loginAs("13800000003", "student123");
        AppHost.tap(AppHost.shown(main, R.id.btn_data));
        host.settle(1000);
        AppHost.shown(main, R.id.iv_search).performClick();
        Activity search = host.follow(SearchActivity.class, 0, 10000, false);
        ((EditText) AppHost.shown(search, R.id.et_edit)).setText(word);
        AppHost.shown(search, R.id.tv_search).performClick();
        host.settle(1500);
        return search;
    }

    @Test
    public void searchingListsTheLibrarysResourcesWhoseNameHoldsTheWord() {
        List<View> found = list(search("素描"), R.id.gridview);
        assertNotNull(LibScreens.row(found, "静物素描电子书"));
        // Search covers library resources only, so a topic holding the word is absent.
        assertNull("a topic, not in the library", LibScreens.row(found, "省联考素描真题解析"));
        // A library item without the word stays out.
        assertNull(LibScreens.row(found, "几何体结构图解"));
    }

    @Test
    public void aSearchWithoutHitsShowsTheEmptyPicture() {
        Activity search = search("油画");
        // With no hits a toast reports the end of the data.
        assertEquals("数据加载完了", host.nextToast(5000));
        assertNotNull(AppHost.shown(search, R.id.tipsfornone));
        // The grid is not shown, while the empty picture is.
        assertNull(AppHost.shown(search, R.id.gridview));
    }
}
