/*
 * Stores voice records of courseware pages in the SQLite table course_audio, copying each object
 * field to a column by hand on write and back on read. Every method uses the database handle
 * passed to the constructor. All of them except closeDB are synchronized on this object, which
 * orders calls made through one instance but not through other objects that share the handle.
 * Lookups return a fresh list that is empty when no row matches.
 */
package com.alreto.www.zhihuijiaoyu.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alreto.www.zhihuijiaoyu.db.dao.CourseAudioDao;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import java.util.ArrayList;

public class CourseAudioDaoImp implements CourseAudioDao {

    /**
     * Supplied by the caller, so closeDB closes it for every other holder of the same handle as
     * well.
     */
    private SQLiteDatabase db;

    public CourseAudioDaoImp(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Writes sid, path, url, size, duration, state and the x and y coordinates; id and progress
     * are not written here. Returns the row id from SQLiteDatabase.insert, which is -1 when the
     * insert fails.
     */
    @Override
    public synchronized long insert(CoursewarePageVoice audioInfo) {
        ContentValues values = new ContentValues();
        values.put("sid", audioInfo.sid);
        values.put("path", audioInfo.filePath);
        values.put("url", audioInfo.url);
        values.put("size", audioInfo.size);
        values.put("duration", audioInfo.time);
        values.put("state", audioInfo.state);
        // x and y go in as text, so 1.5f is stored as "1.5"; the query methods read it back with
        // getFloat, and SQLite converts it to 1.5.
        values.put("x", String.valueOf(audioInfo.x));
        values.put("y", String.valueOf(audioInfo.y));

        return db.insert("course_audio", null, values);
    }

    /**
     * Changes only progress, state, url and path of the row whose id matches, and other columns
     * keep their values. Returns the number of rows changed, which is 0 when no row has that id.
     */
    @Override
    public synchronized int update(CoursewarePageVoice audioInfo) {
        ContentValues values = new ContentValues();
        values.put("progress", audioInfo.progress);
        values.put("state", audioInfo.state);
        values.put("url", audioInfo.url);
        values.put("path",audioInfo.filePath);
        return db.update("course_audio", values, "id = ?", new String[]{audioInfo.id + ""});
    }

    @Override
    public synchronized int update(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.update("course_audio", values, "id = ?", new String[]{id + ""});
    }

    @Override
    public synchronized int updateProgress(int id, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        return db.update("course_audio", values, "id = ?", new String[]{id + ""});
    }

    @Override
    public synchronized int delete(CoursewarePageVoice audioInfo) {
        return db.delete("course_audio", "id = ?", new String[]{audioInfo.id+""});
    }

    @Override
    public synchronized int delete(int id) {
        return db.delete("course_audio", "id = ?", new String[]{id+""});
    }

    /**
     * Removes every voice row under the given sid in one statement and returns how many were
     * removed, 0 when none.
     */
    @Override
    public synchronized int deleteBySid(int sid) {
        return db.delete("course_audio", "sid = ?", new String[]{sid+""});
    }

    /**
     * Returns a list rather than one object: limit 0,1 keeps it to at most one record, and it is
     * empty when the id is absent.
     */
    @Override
    public synchronized ArrayList<CoursewarePageVoice> queryOne(int id) {
        ArrayList<CoursewarePageVoice> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from course_audio where id= " + id + " limit 0,1", null);
        while (cursor.moveToNext()) {
            CoursewarePageVoice info = new CoursewarePageVoice();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.time = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size = cursor.getInt(cursor.getColumnIndex("size"));
            info.x = cursor.getFloat(cursor.getColumnIndex("x"));
            info.y = cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            infos.add(info);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }

    /**
     * Collects every voice row with the given sid; with no ORDER BY, the list follows whatever
     * order SQLite returns.
     */
    @Override
    public synchronized ArrayList<CoursewarePageVoice> queryAll(int sid) {
        ArrayList<CoursewarePageVoice> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from course_audio where sid = " + sid, null);
        while (cursor.moveToNext()) {
            CoursewarePageVoice info = new CoursewarePageVoice();
            info.id = cursor.getInt(cursor.getColumnIndex("id"));
            info.sid = cursor.getInt(cursor.getColumnIndex("sid"));
            info.filePath = cursor.getString(cursor.getColumnIndex("path"));
            info.time = cursor.getInt(cursor.getColumnIndex("duration"));
            info.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            info.size = cursor.getInt(cursor.getColumnIndex("size"));
            info.x = cursor.getFloat(cursor.getColumnIndex("x"));
            info.y = cursor.getFloat(cursor.getColumnIndex("y"));
            info.state = cursor.getInt(cursor.getColumnIndex("state"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            infos.add(info);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }

    /**
     * Not synchronized. The isOpen check makes a second call do nothing, but after the first call,
     * later calls on this object or on any other user of the handle reach a closed database.
     */
    @Override
    public void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
