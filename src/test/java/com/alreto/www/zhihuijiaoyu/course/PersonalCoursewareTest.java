/*
 * Opens 私有 from the teacher's library tab and drives the row menu of his courseware 1. The tests
 * sync it into a private folder, add it to a course, rename it, delete it, and try to delete it
 * while it is shelved. Tests change or delete the personalCoursewares row and add appResources and
 * courseDetails rows. So the @Before hook saves the row as JSON text, and the @After hook puts it
 * back and removes the rows that the sync and the add created.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.ChooseCourseActivity;
import com.alreto.www.zhihuijiaoyu.module.ChoosePerActivity;
import com.alreto.www.zhihuijiaoyu.module.PersonalCourseActivity;
import com.alreto.www.zhihuijiaoyu.view.EditDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的课件 (私有): the teacher's coursewares and what their menu does (sync, add to a course, rename, delete). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCoursewareTest {

    private static final String NAME = "几何体结构课件";
    private final AppHost host = new AppHost();
    /**
     * The personalCoursewares row as JSON text, taken before each test.
     */
    private String seed;

    @Before
    public void keepSeed() throws Exception {
        // Stored as a string, so later changes to the row object cannot alter the saved copy.
        seed = Screens.row("personalCoursewares", "id", 1).toString();
    }

    @After
    public void restoreSeed() throws Exception {
        // The row is removed first, so the restored copy replaces it whether the test renamed it,
        // shelved it or deleted it.
        Screens.remove("personalCoursewares", "id", 1);
        Screens.put("personalCoursewares", new JSONObject(seed));
        // Drops the folder entry made by the sync and the course entry made by the add.
        Screens.remove("appResources", "coursewareId", 1);
        Screens.remove("courseDetails", "name", NAME);
    }

    /** The teacher opens 私有 from the library tab. */
    private PersonalCourseActivity mine() {
        Activity main = host.loginAs("13800000001", "teacher123");
        AppHost.tap(AppHost.shown(main, R.id.btn_data));
        host.settle(1000);
        // On the library tab, tv_chose opens the 私有 screen.
        Screens.click(AppHost.shown(main, R.id.tv_chose));
        PersonalCourseActivity mine = (PersonalCourseActivity) host.follow(PersonalCourseActivity.class, 0, 5000, false);
        host.settle(1500);
        return mine;
    }

    private static ListView list(Activity a) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) AppHost.shown(a, R.id.listView)).getRefreshableView();
    }

    /** Opens the courseware's menu and presses the entry with this text. */
    private void menu(Activity mine, String entry) {
        // Each courseware row has its own more button; the one in the row showing NAME opens the
        // menu.
        Screens.click(Screens.rowView(list(mine), NAME).findViewById(R.id.iv_more));
        // Toasts are reset here, so the toast read after the action belongs to it.
        ShadowToast.reset();
        Screens.click(Screens.text(entry));
    }

    /** On a chooser screen: taps the row with text and presses 确定; back on the starting screen. */
    private void choose(Activity mine, Class<? extends Activity> chooser, String row) {
        Activity c = host.follow(chooser, 0, 5000, false);
        host.settle(1500);
        Screens.click(Screens.rowView(list(c), row));
        Screens.click(AppHost.shown(c, R.id.base_right_text));
        // Goes back to the starting screen once the chooser confirms, and the toast that follows
        // comes from the chooser's action.
        Screens.returnTo(mine, c);
    }

    @Test
    public void theTeacherSeesHisCoursewares() {
        PersonalCourseActivity mine = mine();
        String row = Screens.texts(Screens.rowView(list(mine), NAME));
        // 未同步 shows that the seeded courseware is not yet in a private folder.
        assertTrue(row, row.contains("未同步"));
    }

    @Test
    public void syncingPutsTheCoursewareIntoTheChosenFolder() throws Exception {
        PersonalCourseActivity mine = mine();
        menu(mine, "同步到私有文件夹");
        choose(mine, ChoosePerActivity.class, "素描资料");
        assertEquals("成功", host.nextToast(10000));
        JSONObject inFolder = Screens.row("appResources", "coursewareId", 1);
        assertNotNull(inFolder);
        // The folder 素描资料 is category 1, and the courseware's privateid must point at the new
        // folder entry.
        assertEquals(1, inFolder.getInt("categoryId"));
        assertEquals(inFolder.getInt("id"), Screens.row("personalCoursewares", "id", 1).getInt("privateid"));
    }

    @Test
    public void addingToACourseListsItInTheCourse() throws Exception {
        PersonalCourseActivity mine = mine();
        menu(mine, "添加到课程");
        choose(mine, ChooseCourseActivity.class, "静物色彩");
        assertEquals("成功", host.nextToast(10000));
        // The add writes a course entry for course 2, 静物色彩.
        assertEquals(2, Screens.row("courseDetails", "name", NAME).getInt("courseId"));
    }

    @Test
    public void renamingChangesTheName() throws Exception {
        PersonalCourseActivity mine = mine();
        menu(mine, "重命名");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditDialog) d).edit.setText("立方体结构课件");
        // positiveFrame is the rename dialog's confirm area.
        Screens.click(d.findViewById(R.id.positiveFrame));
        assertEquals("修改成功", host.nextToast(10000));
        assertEquals("立方体结构课件", Screens.row("personalCoursewares", "id", 1).getString("name"));
        host.settle(1000);
        // After the list reloads, a row must show the new name.
        assertNotEquals(-1, Screens.position(list(mine), "立方体结构课件"));
    }

    @Test
    public void deletingTakesItOffTheList() throws Exception {
        PersonalCourseActivity mine = mine();
        menu(mine, "删除");
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame));
        // Waits for the first toast after the confirm, then checks that 删除成功 was among the toasts
        // shown.
        host.nextToast(10000);
        host.settle(1000);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertNull(Screens.row("personalCoursewares", "id", 1));
        assertNotNull("his only courseware gone, the list shows none", AppHost.shown(mine, R.id.tipsfornone));
    }

    @Test
    public void aShelvedCoursewareCannotBeDeleted() throws Exception {
        // Marks the seed row as shelved (publicid 7, publicstatus 1) before the screen loads, so
        // the delete is refused. The @After hook restores the unshelved row.
        Screens.row("personalCoursewares", "id", 1).put("publicid", 7).put("publicstatus", 1);
        PersonalCourseActivity mine = mine();
        menu(mine, "删除");
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveFrame));
        assertEquals("已上架的课件不能删除", host.nextToast(10000));
        // The refusal leaves the row in place.
        assertNotNull(Screens.row("personalCoursewares", "id", 1));
    }
}
