/*
 * Walks a teacher from the mine tab into 草稿箱 and the courseware maker, feeding the maker pictures
 * as if the image picker had returned them. It then checks the minimum picture count, the draft
 * saved to the local database, page text and title/description kept with the draft, and the cover
 * needed for the next step. main is reused within one test, so a second call to drafts() does not
 * log in again. The @Before hook empties the maker's singleton draft, so each test starts without
 * one.
 */
package com.alreto.www.zhihuijiaoyu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.db.DbManager;
import com.alreto.www.zhihuijiaoyu.module.CoursewareEditActivity;
import com.alreto.www.zhihuijiaoyu.module.CoursewareMakeActivityNew;
import com.alreto.www.zhihuijiaoyu.module.DraftCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Making a courseware from pictures (课件制作), its draft in 草稿箱, and the draft's next step. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareDraftTest {

    private final AppHost host = new AppHost();
    /**
     * Holds the main screen after login, kept so a second call to drafts() reopens 草稿箱 from the
     * same screen.
     */
    private Activity main;

    /** The maker's draft lives in a static; a fresh start of the app has none. */
    @org.junit.Before
    public void noDraftInHand() {
        // Clearing the draft per test keeps pictures or text picked in one test out of the next
        // test's draft.
        com.alreto.www.zhihuijiaoyu.module.courseware.CoursewareMaker.getInstance().clean();
    }

    /** The teacher opens 草稿箱 from the mine tab. */
    private Activity drafts() {
        if (main == null) {
            main = host.loginAs("13800000001", "teacher123");
            AppHost.tap(AppHost.shown(main, R.id.btn_mine));
            host.settle(1000);
        }
        // Points the host back at the main screen before the tap, since a second call comes after
        // other screens were followed.
        host.current = main;
        Screens.click(AppHost.shown(main, R.id.draft));
        Activity drafts = host.follow(DraftCourseActivity.class, 0, 5000, false);
        host.settle(1000);
        return drafts;
    }

    private static ListView list(Activity a) {
        // The view under listView is a pull-to-refresh wrapper. Rows, headers and footers live in
        // the ListView it wraps.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
    }

    /** Pictures the image picker hands back. */
    private static ArrayList<String> pictures(int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each picture is written as a real PNG file in the app's cache dir, named pic0.png,
            // pic1.png and so on, so the maker receives paths that exist.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writes a blank 420 by 420 bitmap at quality 100. The tests never look at its
                // pixels.
                Bitmap.createBitmap(420, 420, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    /** From 草稿箱's + : the maker, with n pictures picked in it. */
    private Activity maker(Activity drafts, int n) throws Exception {
        // This is the + in the title bar of 草稿箱.
        Screens.click(AppHost.shown(drafts, R.id.base_more));
        Activity maker = host.follow(CoursewareMakeActivityNew.class, 0, 5000, false);
        if (n > 0) {
            RecyclerView grid = (RecyclerView) maker.findViewById(R.id.rv_images);
            // Tapping the first grid cell starts the image picker for a result. The test takes
            // that intent and answers it instead of running the picker.
            Screens.click(grid.getChildAt(0).findViewById(R.id.iv_courseware_image));
            Intent picker = shadowOf(maker).getNextStartedActivityForResult().intent;
            // The paths go back under the select_result extra with RESULT_OK, as a completed pick.
            shadowOf(maker).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures(n)));
            host.settle(1500);
        }
        return maker;
    }

    @Test
    public void fewerThanFivePicturesAreNotEnough() throws Exception {
        Activity maker = maker(drafts(), 3);
        ShadowToast.reset();
        Screens.click(maker.findViewById(R.id.next));
        // Three pictures fall short of the minimum of five, so the toast appears and the maker
        // stays open.
        assertEquals("至少添加5张图片", host.nextToast(2000));
        assertTrue(!maker.isFinishing());
    }

    @Test
    public void fivePicturesAreKeptAsADraftThatCanBeDeleted() throws Exception {
        Activity drafts = drafts();
        // Counts only data rows: the adapter count minus the header and footer views, which must
        // be zero before any draft exists.
        assertEquals(0, list(drafts).getAdapter().getCount() - list(drafts).getHeaderViewsCount() - list(drafts).getFooterViewsCount());
        Activity maker = maker(drafts, 5);
        Screens.click(maker.findViewById(R.id.back));
        // Leaving the maker asks whether to keep the draft, and the positive button saves it.
        Screens.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        host.settle(1500);
        assertTrue(maker.isFinishing());
        // The first row of the course info table is the saved courseware. It has one step per
        // picture, five here.
        assertEquals(5, DbManager.getCourseware(DbManager.getCourseInfoDao().queryAll().get(0).id).steps.size());

        // Opens 草稿箱 again, so the list is built anew and shows the saved draft.
        drafts = drafts();
        ListView list = list(drafts);
        // 未上传 marks the row of the draft that has not been sent.
        assertNotEquals(-1, Screens.position(list, "未上传"));
        Screens.click(Screens.rowView(list, "未上传").findViewById(R.id.iv_more));
        Screens.click(Screens.text("删除"));
        assertEquals(-1, Screens.position(list, "未上传"));
        // Deleting from the row's menu also empties the database table, not only the list.
        assertEquals(0, DbManager.getCourseInfoDao().queryAll().size());
    }

    @Test
    public void aPagesTextIsKeptWithTheDraft() throws Exception {
        Activity maker = maker(drafts(), 5);
        RecyclerView grid = (RecyclerView) maker.findViewById(R.id.rv_images);
        // The second cell (index 1) opens the page editor for that picture, so its text should
        // land in step 1.
        Screens.click(grid.getChildAt(1).findViewById(R.id.iv_courseware_image));
        Activity page = host.follow(com.alreto.www.zhihuijiaoyu.module.CoursewareMakeActivity.class, 0, 5000, false);
        Screens.click(page.findViewById(R.id.iv_add_text));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("注意明暗交界线");
        // Back from the page editor returns to the maker, which is followed again before the draft
        // is saved.
        Screens.click(page.findViewById(R.id.back));
        maker = host.follow(CoursewareMakeActivityNew.class, 0, 5000, false);
        Screens.click(maker.findViewById(R.id.back));
        Screens.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        host.settle(1500);
        int id = DbManager.getCourseInfoDao().queryAll().get(0).id;
        // steps.get(1) is the page whose cell was tapped, and its context field holds the text
        // typed there.
        assertEquals("注意明暗交界线", DbManager.getCourseware(id).steps.get(1).context);
    }

    @Test
    public void theDraftsTitleAndDescriptionAreKeptApart() throws Exception {
        // Next on the maker opens the screen for the draft's title and description.
        Screens.click(maker(drafts(), 5).findViewById(R.id.next));
        Activity edit = host.follow(CoursewareEditActivity.class, 0, 5000, false);
        ((EditText) edit.findViewById(R.id.et_classify_title)).setText("石膏几何体");
        ((EditText) edit.findViewById(R.id.et_classify_desc)).setText("光影练习");
        // Going back to the maker and pressing next again must reopen the edit screen with each
        // text in its own box, not swapped or merged.
        Screens.click(edit.findViewById(R.id.back));
        Screens.click(host.follow(CoursewareMakeActivityNew.class, 0, 5000, false).findViewById(R.id.next));
        edit = host.follow(CoursewareEditActivity.class, 0, 5000, false);
        assertEquals("石膏几何体", ((EditText) edit.findViewById(R.id.et_classify_title)).getText().toString());
        assertEquals("光影练习", ((EditText) edit.findViewById(R.id.et_classify_desc)).getText().toString());
    }

    @Test
    public void theDraftsNextStepWantsACoverFirst() throws Exception {
        Activity maker = maker(drafts(), 5);
        Screens.click(maker.findViewById(R.id.next));
        Activity edit = host.follow(CoursewareEditActivity.class, 0, 5000, false);
        ShadowToast.reset();
        // Next with no cover chosen is refused with a toast, and the edit screen stays open.
        Screens.click(edit.findViewById(R.id.next));
        assertEquals("请先选择封面", host.nextToast(2000));
        assertTrue(!edit.isFinishing());
    }
}
