/*
 * Checks two screens reached from the home tab's icons: the photo gallery opened from a show room
 * work, and the exam notice page, whose collect button here removes a notice that is already
 * collected. The exam test sets the user's collections in the server data before logging in, so
 * the app starts with exam 1 collected.
 */
package com.alreto.www.zhihuijiaoyu.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.SchoolExamWebActivity;
import com.alreto.www.zhihuijiaoyu.module.find.ExaminationActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.PhotoGalleryActivity;
import com.alreto.www.zhihuijiaoyu.module.school.showroom.ShowRoomActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A work of the show room seen in the gallery, and an exam notice taken off the collection. */
@RunWith(RobolectricTestRunner.class)
public class ShowRoomAndExamTest {

    private final AppHost host = new AppHost();

    @Test
    public void aWorkOpensInTheGalleryWhichPagesThroughItsCategory() {
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        ShowRoomActivity room = SchoolSteps.open(host, SchoolSteps.icon(main, "展厅"), ShowRoomActivity.class);
        ViewGroup photos = (ViewGroup) AppHost.shown(room, R.id.ll_photos);
        // Opens the second photo cell; the gallery opens at that work's place in its category.
        PhotoGalleryActivity gallery = SchoolSteps.open(host, photos.getChildAt(1), PhotoGalleryActivity.class);
        TextView title = (TextView) gallery.findViewById(R.id.title);
        TextView page = (TextView) gallery.findViewById(R.id.pageNum);
        // Checks the title and the page counter together: the second work of three.
        assertEquals("静物组合 2/3", title.getText() + " " + page.getText());
        ((ViewPager) gallery.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Paging to index 2 updates both views to show the third work.
        assertEquals("人物速写 3/3", title.getText() + " " + page.getText());
    }

    @Test
    public void aCollectedExamNoticeIsTakenOffTheCollection() throws Exception {
        JSONObject me = AppHost.server().trades().find("users", "mobile", "13800000003");
        me.put("examCollections", new JSONArray().put(1));
        Activity main = SchoolSteps.home(host, "13800000003", "student123");
        ExaminationActivity exams = SchoolSteps.open(host, SchoolSteps.icon(main, "院校报考"), ExaminationActivity.class);
        ListView rows = ((PullToRefreshListView) AppHost.shown(exams, R.id.content_list)).getRefreshableView();
        // Taps position 1 with the list at its top, as it is right after opening.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Activity web = host.follow(SchoolExamWebActivity.class, 0, 10000, false);
        // Because the notice is already collected, the same button now removes it.
        SchoolSteps.click(AppHost.shown(web, R.id.base_more));
        assertEquals("取消收藏成功", host.nextToast(10000));
        // The collection array stays on the user but is now empty.
        assertEquals(0, me.getJSONArray("examCollections").length());
    }
}
