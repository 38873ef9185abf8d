/*
 * Checks CourseStepDaoImp against an in-memory SQLite database whose course_step table is created
 * by hand with the columns the dao uses. One page object is inserted twice, first under course 7
 * and then under course 8, giving two rows. Setting the progress of the first row's id must show
 * under course 7, which holds just that row. Deleting course 8 must report one row and leave none.
 */
package com.alreto.www.zhihuijiaoyu.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.alreto.www.zhihuijiaoyu.db.dao.impl.CourseStepDaoImp;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CourseStepDaoTest {

    @Test
    public void savedPagesComeBackPerCourseAndFollowUpdates() {
        // A null path gives a database held only in memory, so every run starts with no tables.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table course_step(id integer primary key autoincrement, cid integer, step integer,"
                + " title text, pic text, path text, text text, img_size integer, width integer, height integer,"
                + " state integer, img_progress integer, audio_count integer, video_count integer)");
        CourseStepDaoImp dao = new CourseStepDaoImp(db);
        CoursewarePage page = new CoursewarePage();
        page.cid = 7;
        page.step = 1;
        page.title = "第一页";
        page.context = "文字";
        long id = dao.insert(page);
        page.cid = 8;
        dao.insert(page);

        // The cast narrows the long row id from insert to the int the dao takes.
        dao.updateProgress((int) id, 60);
        ArrayList<CoursewarePage> pages = dao.queryAll(7);
        assertEquals(1, pages.size());
        assertEquals("第一页", pages.get(0).title);
        assertEquals(60, pages.get(0).img_progress);
        assertEquals(1, dao.deleteByCid(8));
        assertEquals(0, dao.queryAll(8).size());
    }
}
