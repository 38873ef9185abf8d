/*
 * Opens the courseware viewer from 石膏几何体's 课单 or from the home tab's 课件 list, and checks its page
 * counter and page text. It also checks the teacher's 添加到课程 entry, downloads, and that a student's
 * menu lacks the add. Service binds made by the viewer and by the downloader are answered with
 * binders of services built through Robolectric. The teacher's add writes a courseDetails row for
 * course 2, which the @After hook removes so the next test sees the seed unchanged.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeDetailActivity;
import com.alreto.www.zhihuijiaoyu.module.teach.CourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The courseware viewer, opened from a course's 课单 or the home tab's 课件: its pages, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareViewerTest {

    /**
     * The courseware's name as its row reads in the 课单 list, and as the name stored when it is
     * added to a course.
     */
    private static final String NAME = "石膏几何体课件";
    private final AppHost host = new AppHost();

    /** The system hands the viewer the binder of its screen-colour service when it binds to it. */
    @org.junit.Before
    public void screenColourServiceBinds() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent bind = new android.content.Intent(app, com.alreto.www.zhihuijiaoyu.services.ScreenColor.class);
        // Registers the binder of a created ScreenColor service for that intent, so a bindService
        // call for it gets a connection under Robolectric.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                org.robolectric.Robolectric.buildService(com.alreto.www.zhihuijiaoyu.services.ScreenColor.class).create().get().onBind(bind));
    }

    @After
    public void dropCopies() throws Exception {
        // Drops the courseDetails rows of course 2, undoing the add made in
        // aTeacherAddsTheCoursewareToAnotherCourse.
        Screens.remove("courseDetails", "courseId", 2);
    }

    /** Logs in, opens 石膏几何体 from the teach tab and taps the courseware in its 课单. */
    private Activity viewer(String mobile, String password) {
        Screens.clickRow(Screens.teachTab(host, mobile, password), "石膏几何体");
        Activity course = host.follow(CourseDetailActivity.class, 0, 10000, false);
        host.settle(2000);
        // The 课单 list is looked up inside the pager's current page, where it sits in a
        // pull-to-refresh wrapper.
        ViewPager pager = (ViewPager) AppHost.shown(course, R.id.course_detail_viewPager);
        ListView items = ((com.handmark.pulltorefresh.library.PullToRefreshListView) Screens.current(pager)
                .findViewById(R.id.listView)).getRefreshableView();
        Screens.clickRow(items, NAME);
        return host.follow(CoursewareMakeDetailActivity.class, 0, 5000, false);
    }

    /**
     * Reads the text of a TextView by id; it is used for the page counter and the page text.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theViewerShowsTheCoursewaresPagesOneByOne() {
        Activity viewer = viewer("13800000003", "student123");
        // The counter reads current/total: two pages, with the first one shown.
        assertEquals("1/2", shown(viewer, R.id.num));
        assertEquals("先看整体比例", shown(viewer, R.id.expandable_text));
        ((ViewPager) viewer.findViewById(R.id.image_pager)).setCurrentItem(1);
        // Lets the page change run before the counter and text are read again.
        Screens.idle();
        assertEquals("2/2", shown(viewer, R.id.num));
        assertEquals("用长直线切出外形", shown(viewer, R.id.expandable_text));
    }

    @Test
    public void theHomeTabsCoursewaresListTheDataBanksCoursewaresAndOpenOne() {
        host.tapInMore(host.loginAs("13800000003", "student123"), "课件");
        Activity list = host.follow(com.alreto.www.zhihuijiaoyu.module.CourseActivity.class, 0, 10000, false);
        host.settle(1500);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) AppHost.shown(list, R.id.listView)).getRefreshableView();
        String shown = Screens.texts(rows);
        // The list holds the data bank's coursewares but leaves out an entry of another kind.
        assertTrue(shown, shown.contains("水粉色彩基础课件") && !shown.contains("静物素描电子书"));
        Screens.click(Screens.rowView(rows, "水粉色彩基础课件"));
        Activity viewer = host.follow(CoursewareMakeDetailActivity.class, 0, 5000, false);
        assertEquals("1/1", shown(viewer, R.id.num));
        assertEquals("认识色相与纯度", shown(viewer, R.id.expandable_text));
    }

    @Test
    public void aTeacherAddsTheCoursewareToAnotherCourse() throws Exception {
        Activity viewer = viewer("13800000001", "teacher123");
        Screens.click(viewer.findViewById(R.id.more));
        Screens.click(Screens.text("添加到课程"));
        Activity choose = host.follow(ChooseCourseActivity.class, 0, 5000, false);
        host.settle(1500);
        ListView courses = ((com.handmark.pulltorefresh.library.PullToRefreshListView) AppHost.shown(choose, R.id.listView)).getRefreshableView();
        Screens.click(Screens.rowView(courses, "静物色彩"));
        Screens.click(AppHost.shown(choose, R.id.base_right_text));
        ShadowToast.reset();
        // Returns from the chooser to the viewer, and the toast for the add is read after that.
        Screens.returnTo(viewer, choose);
        assertEquals("成功", host.nextToast(10000));
        // The add must leave a courseDetails row for course 2 under the courseware's name.
        assertEquals(NAME, Screens.row("courseDetails", "courseId", 2).getString("name"));
    }

    @Test
    public void aDownloadedCoursewareIsInTheDownloadList() {
        Activity viewer = viewer("13800000003", "student123");
        // the system binds the downloader's service for it
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // This is the download library's service that runs in a separate process. It is given a
        // binder the same way as the screen-colour service in the @Before hook.
        Class<? extends android.app.Service> downloads = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent bind = new android.content.Intent(app, downloads);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                org.robolectric.Robolectric.buildService(downloads).create().get().onBind(bind));
        Screens.click(viewer.findViewById(R.id.more));
        Screens.click(Screens.text("下载"));
        host.settle(1000);
        // Points the host at Screens.main, so the mine tab's 我的下载 entry can be opened from there.
        host.current = Screens.main;
        AppHost.tap(AppHost.shown(Screens.main, R.id.btn_mine));
        host.settle(1000);
        Screens.click(AppHost.shown(Screens.main, R.id.student_mydownload));
        Activity list = host.follow(com.alreto.www.zhihuijiaoyu.module.DCourseActivity.class, 0, 5000, false);
        host.settle(500);
        String rows = Screens.texts(list.findViewById(R.id.listView));
        assertTrue(rows, rows.contains(NAME));
    }

    @Test
    public void aStudentsMenuOffersNoAdding() {
        Activity viewer = viewer("13800000003", "student123");
        Screens.click(viewer.findViewById(R.id.more));
        assertTrue(Screens.text("下载") != null);
        // The student's menu has 下载 but no 添加到课程; a null result here means no view shows that
        // text.
        assertNull(Screens.text("添加到课程"));
    }
}
