/*
 * Types keywords into the search screen, opened either from the home tab or from the ebooks page,
 * and checks the found titles, the toast and whether the list or the empty picture shows. The
 * second search overload takes a search screen that is already open and returns it, so a search
 * can be run again on the same screen.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.CourseActivity;
import com.alreto.www.zhihuijiaoyu.module.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search button on the school home tab: resources of the library found by name. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSearchTest {

    private final AppHost host = new AppHost();

    private SearchActivity search(String key) {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        return search(SchoolSteps.open(host, AppHost.shown(main, R.id.iv_search), SearchActivity.class), key);
    }

    private SearchActivity search(SearchActivity search, String key) {
        ((EditText) AppHost.shown(search, R.id.et_edit)).setText(key);
        SchoolSteps.click(AppHost.shown(search, R.id.tv_search));
        // Gives the results time to arrive before the screen is read.
        host.settle(1500);
        return search;
    }

    @Test
    public void aKeywordListsTheLibrarysMatchingResourcesWithTheirKind() {
        SearchActivity search = search("素描");
        String shown = AppHost.describe(search);
        // 静物素描电子书 is in the library (500); 省联考素描真题解析 is under 专题 and is not searched
        assertTrue(shown, shown.contains("电子书 静物素描电子书") && !shown.contains("省联考素描真题解析"));
    }

    @Test
    public void aSearchFromTheEbooksPageFindsEbooksOnlyButInAllCategories() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        CourseActivity ebooks = SchoolSteps.open(host, SchoolSteps.icon(main, "电子书"), CourseActivity.class);
        SearchActivity search = search(SchoolSteps.open(host, ebooks.findViewById(R.id.base_more), SearchActivity.class), "素");
        String shown = AppHost.describe(search);
        // The title must directly follow a line break and two spaces, with no kind label before
        // it. A special-topic title now shows, but one other title does not.
        assertTrue(shown, shown.contains("\n  静物素描电子书") && shown.contains("省联考素描真题解析") && !shown.contains("人物速写动态"));
    }

    @Test
    public void aKeywordWithoutMatchesShowsTheEmptyPicture() {
        SearchActivity search = search("油画");
        // A search with no match ends with this toast, the empty picture shown and the grid gone.
        assertEquals("数据加载完了", host.nextToast(5000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tipsfornone).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void aSearchWithMatchesAfterOneWithoutShowsTheListAgain() {
        // An empty search hid the list; a later search with results left it hidden.
        SearchActivity search = search(search("油画"), "素描");
        String shown = AppHost.describe(search);
        assertTrue(shown, shown.contains("电子书 静物素描电子书"));
        // The empty picture is hidden again once results come.
        assertEquals(View.GONE, search.findViewById(R.id.tipsfornone).getVisibility());
    }
}
