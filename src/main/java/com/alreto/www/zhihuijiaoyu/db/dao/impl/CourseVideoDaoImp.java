/*
 * Stores the videos attached to courseware pages as rows of the "course_video" table, grouped by
 * sid. Each row carries two separate sets of progress fields: progress, state and url for the
 * video, and img_progress, img_state and cover for its cover image. update(CoursewarePageVideo)
 * chooses one set by whether cover is empty, while the narrow updaters each change one column by
 * id. The queries rebuild CoursewarePageVideo objects from every column. The insert, update,
 * delete and query methods are synchronized on this instance, and closeDB closes the passed-in
 * handle.
 */
package com.alreto.www.zhihuijiaoyu.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseVideoDao;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;

import java.util.ArrayList;

public class CourseVideoDaoImp implements CourseVideoDao {

    /**
     * Handle supplied by the constructor and closed by closeDB.
     */
    private SQLiteDatabase db;

    public CourseVideoDaoImp(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the new row id, or -1 on failure. progress, img_progress and cover are not put here,
     * so a fresh row holds whatever the table gives those columns.
     */
    @Override
    public synchronized long insert(CoursewarePageVideo info) {
        ContentValues values = new ContentValues();
        values.put("sid", info.sid);
        values.put("path", info.filePath);
        values.put("url", info.url);
        values.put("size", info.size);
        values.put("duration", info.duration);
        values.put("title", info.title);
        values.put("cover_path", info.cover_path);
        values.put("img_size", info.img_size);
        values.put("width",info.width);
        values.put("height",info.height);
        values.put("img_state",info.img_state);
        values.put("state", info.state);
        // x and y are stored as their String.valueOf text, e.g. 0.5f becomes "0.5", and the
        // queries read them back with getFloat.
        values.put("x",String.valueOf(info.x));
        values.put("y",String.valueOf(info.y));
        return db.insert("course_video", null, values);
    }

    /**
     * Only one set of columns is written per call: with cover null or "" it writes progress, state
     * and url; with cover "a.jpg" it writes img_progress, img_state and cover and leaves the video
     * columns alone. To change the video state of an entry whose cover is set, use update(id,
     * state) or updateProgress instead.
     */
    @Override
    public synchronized int update(CoursewarePageVideo info) {
        ContentValues values = new ContentValues();
        if (TextUtils.isEmpty(info.cover)) {
            values.put("progress", info.progress);
            values.put("state", info.state);
            values.put("url",info.url);
        } else {
            values.put("img_progress", info.img_progress);
            values.put("img_state", info.img_state);
            values.put("cover",info.cover);
        }

        // Returns the number of rows changed, 0 when no row has info.id.
        return db.update("course_video", values, "id = ?", new String[]{"" + info.id});

    }

    /**
     * Changes only the video state column.
     */
    @Override
    public synchronized int update(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.update("course_video", values, "id = ?", new String[]{"" + id});

    }
    /**
     * Changes only the video progress column.
     */
    @Override
    public synchronized int updateProgress(int id, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        return db.update("course_video", values, "id = ?", new String[]{"" + id});

    }

    /**
     * Changes only img_state, the cover image's state.
     */
    @Override
    public synchronized int updateImgState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("img_state", state);
        return db.update("course_video", values, "id = ?", new String[]{"" + id});

    }
    /**
     * Changes only img_progress, the cover image's progress.
     */
    @Override
    public synchronized int updateImgProgress(int id, int progress) {
        ContentValues values = new ContentValues();
        values.put("img_progress", progress);
        return db.update("course_video", values, "id = ?", new String[]{"" + id});

    }

    @Override
    public synchronized int delete(CoursewarePageVideo info) {
        return db.delete("course_video", "id = ?", new String[]{"" + info.id});
    }

    @Override
    public synchronized int delete(int id) {
        return db.delete("course_video", "id = ?", new String[]{"" + id});
    }

    /**
     * Removes every video of one sid and returns the count removed.
     */
    @Override
    public synchronized int deleteBySid(int sid) {
        return db.delete("course_video", "sid = ?", new String[]{"" + sid});
    }

    /**
     * Empty list when no row has this id, otherwise one element, because of "limit 0,1".
     */
    @Override
    public synchronized ArrayList<CoursewarePageVideo> queryOne(int id) {

        ArrayList<CoursewarePageVideo> infos = new ArrayList<CoursewarePageVideo>();
        Cursor cursor = db.rawQuery("select * from course_video where id= "+id+" limit 0,1", null);
        while (cursor.moveToNext()) {

            CoursewarePageVideo info = new CoursewarePageVideo();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.title = cursor.getString(cursor.getColumnIndex("title"));
            // The path column fills filePath; every other field reads the column of its own name.
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size=cursor.getInt(cursor.getColumnIndex("size"));
            info.x=cursor.getFloat(cursor.getColumnIndex("x"));
            info.y=cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url=cursor.getString(cursor.getColumnIndex("url"));
            info.cover_path=cursor.getString(cursor.getColumnIndex("cover_path"));
            info.cover=cursor.getString(cursor.getColumnIndex("cover"));
            info.width=cursor.getInt(cursor.getColumnIndex("width"));
            info.height=cursor.getInt(cursor.getColumnIndex("height"));
            info.img_progress=cursor.getInt(cursor.getColumnIndex("img_progress"));
            info.img_size=cursor.getInt(cursor.getColumnIndex("img_size"));
            info.img_state=cursor.getInt(cursor.getColumnIndex("img_state"));
            infos.add(info);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }

    /**
     * Returns every video with this sid in database order, since the query has no ORDER BY.
     */
    @Override
    public synchronized ArrayList<CoursewarePageVideo> queryAll(int sid) {

        ArrayList<CoursewarePageVideo> infos = new ArrayList<CoursewarePageVideo>();
        Cursor cursor = db.rawQuery("select * from course_video where sid = "+sid, null);
        while (cursor.moveToNext()) {

            CoursewarePageVideo info = new CoursewarePageVideo();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.title = cursor.getString(cursor.getColumnIndex("title"));
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size=cursor.getInt(cursor.getColumnIndex("size"));
            info.x=cursor.getFloat(cursor.getColumnIndex("x"));
            info.y=cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url=cursor.getString(cursor.getColumnIndex("url"));
            info.cover_path=cursor.getString(cursor.getColumnIndex("cover_path"));
            info.cover=cursor.getString(cursor.getColumnIndex("cover"));
            info.width=cursor.getInt(cursor.getColumnIndex("width"));
            info.height=cursor.getInt(cursor.getColumnIndex("height"));
            info.img_progress=cursor.getInt(cursor.getColumnIndex("img_progress"));
            info.img_size=cursor.getInt(cursor.getColumnIndex("img_size"));
            info.img_state=cursor.getInt(cursor.getColumnIndex("img_state"));
            infos.add(info);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }


    /**
     * Closes the shared handle if still open; calling it again does nothing.
     */
    @Override
    public void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
