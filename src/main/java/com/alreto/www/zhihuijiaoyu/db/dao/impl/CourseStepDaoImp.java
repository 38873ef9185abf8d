/*
 * Stores courseware pages as rows of the "course_step" table, using a SQLiteDatabase handed in by
 * the caller. Inserts write the page's own fields plus counts of its audio and video entries.
 * Updates and deletes match rows by id, except deleteByCid, which matches every row of one cid.
 * The two queries turn rows back into CoursewarePage objects. The insert, update, delete and query
 * methods are synchronized on this instance, and closeDB closes the handle, so it belongs after
 * the last call.
 */
package com.alreto.www.zhihuijiaoyu.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseStepDao;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import java.util.ArrayList;

public class CourseStepDaoImp implements CourseStepDao {

    /**
     * Handle supplied by the constructor; every method here uses it, and closeDB closes it.
     */
    private SQLiteDatabase db;

    public CourseStepDaoImp(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails; no id or
     * img_progress value is put, so those come from the table.
     */
    @Override
    public synchronized long insert(CoursewarePage info) {
        ContentValues values = new ContentValues();
        values.put("cid", info.cid);
        values.put("step", info.step);
        values.put("title", info.title);
        values.put("pic", info.url);
        values.put("path", info.path);
        values.put("text", info.context);
        values.put("img_size", info.size);
        values.put("width", info.width);
        values.put("height", info.height);
        values.put("state", info.state);
        // Only the number of media entries is stored, not the entries themselves; a null list
        // counts as 0, e.g. two voices and null videos give audio_count 2 and video_count 0.
        int audio_count=0;
        int video_count=0;
        if (info.audio!=null){
            for (CoursewarePageVoice item:info.audio){
                audio_count++;
            }
        }
        if (info.videos!=null){
            for (CoursewarePageVideo item:info.videos){
                video_count++;
            }
        }
        values.put("audio_count",audio_count);
        values.put("video_count",video_count);
        return db.insert("course_step", null, values);
    }

    /**
     * Writes only img_progress, state, pic and path; title, text, sizes and counts stay as
     * inserted. Returns the number of rows changed, 0 when no row has info.id.
     */
    @Override
    public synchronized int update(CoursewarePage info) {
        ContentValues values = new ContentValues();
        values.put("img_progress", info.img_progress);
        values.put("state", info.state);
        values.put("pic",info.url);
        values.put("path",info.path);
        return db.update("course_step", values, "id = ?", new String[]{"" + info.id});

    }

    /**
     * Changes only the state column of the row with this id.
     */
    @Override
    public synchronized int update(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.update("course_step", values, "id = ?", new String[]{"" + id});

    }
    /**
     * Changes only img_progress, leaving state untouched.
     */
    @Override
    public synchronized int updateProgress(int id,int progress) {
        ContentValues values = new ContentValues();
        values.put("img_progress", progress);
        return db.update("course_step", values, "id = ?", new String[]{"" + id});

    }

    @Override
    public synchronized int delete(CoursewarePage info) {
        return db.delete("course_step", "id = ?", new String[]{"" + info.id});
    }

    @Override
    public synchronized int delete(int id) {
        return db.delete("course_step", "id = ?", new String[]{"" + id});
    }

    /**
     * Removes all steps of one cid in one call and returns how many rows went.
     */
    @Override
    public synchronized int deleteByCid(int cid) {
        return db.delete("course_step", "cid = ?", new String[]{"" + cid});
    }

    /**
     * Returns a list, not a single object: empty when no row has this id, otherwise one element,
     * because "limit 0,1" caps the result at one row.
     */
    @Override
    public synchronized ArrayList<CoursewarePage> queryOne(int id) {

        ArrayList<CoursewarePage> infos = new ArrayList<CoursewarePage>();
        Cursor cursor = db.rawQuery("select * from course_step where id= "+id+" limit 0,1", null);
        while (cursor.moveToNext()) {

            CoursewarePage info = new CoursewarePage();
            // Column names differ from field names in places: pic fills url, text fills context
            // and img_size fills size; the audio and video lists stay unset and only their counts
            // are read.
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.cid = cursor.getInt(cursor.getColumnIndex("cid"));
            info.title = cursor.getString(cursor.getColumnIndex("title"));
            info.step = cursor.getInt(cursor.getColumnIndex("step"));
            info.url = cursor.getString(cursor.getColumnIndex("pic"));
            info.context=cursor.getString(cursor.getColumnIndex("text"));
            info.audio_count=cursor.getInt(cursor.getColumnIndex("audio_count"));
            info.video_count=cursor.getInt(cursor.getColumnIndex("video_count"));
            info.img_progress = cursor.getInt(cursor.getColumnIndex("img_progress"));
            info.size=cursor.getInt(cursor.getColumnIndex("img_size"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.path=cursor.getString(cursor.getColumnIndex("path"));
            info.width=cursor.getInt(cursor.getColumnIndex("width"));
            info.height=cursor.getInt(cursor.getColumnIndex("height"));
            infos.add(info);
        }

        // The cursor is closed only after every row has been copied out, since the objects hold
        // plain values, not cursor references.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }

    @Override
    public synchronized ArrayList<CoursewarePage> queryAll(int cid) {

        ArrayList<CoursewarePage> infos = new ArrayList<CoursewarePage>();
        Cursor cursor = db.rawQuery("select * from course_step where cid = "+cid, null);
        while (cursor.moveToNext()) {

            CoursewarePage info = new CoursewarePage();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.cid = cursor.getInt(cursor.getColumnIndex("cid"));
            info.title = cursor.getString(cursor.getColumnIndex("title"));
            info.step = cursor.getInt(cursor.getColumnIndex("step"));
            info.url = cursor.getString(cursor.getColumnIndex("pic"));
            info.context=cursor.getString(cursor.getColumnIndex("text"));
            info.audio_count=cursor.getInt(cursor.getColumnIndex("audio_count"));
            info.video_count=cursor.getInt(cursor.getColumnIndex("video_count"));
            info.img_progress = cursor.getInt(cursor.getColumnIndex("img_progress"));
            info.size=cursor.getInt(cursor.getColumnIndex("img_size"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.path=cursor.getString(cursor.getColumnIndex("path"));
            info.width=cursor.getInt(cursor.getColumnIndex("width"));
            info.height=cursor.getInt(cursor.getColumnIndex("height"));
            infos.add(info);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }


    /**
     * Closes the shared handle if it is still open; a second call does nothing.
     */
    @Override
    public void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
