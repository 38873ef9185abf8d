/*
 * Keeps courseware records for the signed-in user in the SQLite table course_info, using
 * GlobalConstants.userid to scope inserts and lookups. insert acts as an upsert: it first looks
 * for the user's row by course_id, or by uuid when course_id is empty. On a hit it copies the
 * stored id into the caller's object and calls update instead of adding a row. The other writes
 * change one or a few columns by row id, and the three readers rebuild Courseware objects from a
 * row, each copying a slightly different set of columns. Tags are kept as one comma-joined string
 * and split again on read.
 */
package com.alreto.www.zhihuijiaoyu.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.GlobalConstants;
import com.alreto.www.zhihuijiaoyu.db.dao.CourseInfoDao;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;
import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import java.util.ArrayList;

public class CourseInfoDaoImp implements CourseInfoDao {

    /**
     * Supplied by the caller, so closeDB closes it for every other holder of the same handle as
     * well.
     */
    private SQLiteDatabase db;

    public CourseInfoDaoImp(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * When an existing row is found, courseInfo.uuid, state and id are overwritten from it, update
     * runs, and 0 is returned, so the row id is then found in courseInfo.id. Otherwise it returns
     * the new row id from SQLiteDatabase.insert, or -1 on failure. update is synchronized on the
     * same monitor, and Java monitors are reentrant, so calling it from here does not block.
     */
    @Override
    public synchronized long insert(Courseware courseInfo) {
        Cursor cursor = null;
        String sql = "select * from course_info where userid= ? and uuid = ?   limit 0,1";
        String[] args = new String[]{"" + GlobalConstants.userid, "" + courseInfo.uuid};
        // A non-empty course_id takes priority over uuid as the match key. For example, course_id
        // null with uuid u1 searches by uuid, while course_id c9 searches by course_id whatever
        // the uuid is.
        if (!TextUtils.isEmpty(courseInfo.course_id)) {
            sql = "select * from course_info where userid= ? and course_id = ?   limit 0,1";
            args = new String[]{"" + GlobalConstants.userid, "" + courseInfo.course_id};
        }
        cursor = db.rawQuery(sql, args);

        // The body returns on the first row, so this loop runs at most once, and the cursor is
        // closed before update runs.
        while (cursor.moveToNext()) {
            courseInfo.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            courseInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
            courseInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            update(courseInfo);
           return 0;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("userid", GlobalConstants.userid);
        // A null course_id is stored as an empty string rather than SQL NULL.
        values.put("course_id", TextUtils.isEmpty(courseInfo.course_id) ? "" : courseInfo.course_id);
        values.put("title", courseInfo.title);
        values.put("cover", courseInfo.cover);
        values.put("first_category", courseInfo.first_category);
        values.put("second_category", courseInfo.second_category);
        values.put("description", courseInfo.description);
        values.put("price", courseInfo.price);
        values.put("img_size", courseInfo.img_size);
        values.put("uuid", courseInfo.uuid);
        values.put("width", courseInfo.width);
        values.put("height", courseInfo.height);
        values.put("img_state", courseInfo.img_state);
        // Milliseconds at insert time, stored as text; queryAll sorts on this column with the
        // newest first.
        values.put("timestamp", System.currentTimeMillis() + "");
        values.put("dstate", courseInfo.dstate);
        values.put("url", courseInfo.url);
        // fileSize is concatenated, so a null value is stored as the text null.
        values.put("filesize", "" + courseInfo.fileSize);
        // Copied from the field as given, whereas updateCourseware recomputes it from
        // steps.size().
        values.put("step_count", courseInfo.step_count);
        values.put("categoryid", courseInfo.categoryid);
        values.put("categoryname", courseInfo.categoryname);
        // Joins the tags with commas and drops the trailing comma: [a, b] builds a,b, and then
        // becomes a,b. The readers split on commas, so a tag that itself contains a comma comes
        // back as two tags.
        if (courseInfo.tag_list != null && courseInfo.tag_list.size() > 0) {
            String tags = "";
            for (String str : courseInfo.tag_list) {
                tags = tags + str + ",";
            }
            tags = tags.substring(0, tags.lastIndexOf(","));
            values.put("tags", tags);
        } else {
            values.put("tags", "");
        }
        // Counts voice and video entries across all pages, treating a null steps list or a null
        // per-page list as zero. For example, pages with 2 and 1 voice entries and one video in
        // total give 3 and 1.
        int audio_count = 0;
        int video_count = 0;
        if (courseInfo.steps != null) {
            for (CoursewarePage courseStepInfo : courseInfo.steps) {
                if (courseStepInfo.audio != null) {
                    for (CoursewarePageVoice audioInfo : courseStepInfo.audio) {
                        audio_count++;
                    }
                }
                if (courseStepInfo.videos != null) {
                    for (CoursewarePageVideo videoInfo : courseStepInfo.videos) {
                        video_count++;
                    }
                }
            }
        }
        values.put("audio_count", audio_count);
        values.put("video_count", video_count);
        return db.insert("course_info", null, values);
    }

    /**
     * Rewrites url, image progress and state, cover, dstate, filesize, title, description,
     * category id and name, and course_id on the row with courseInfo.id. Price, tags, counts,
     * state and progress are left alone. Unlike insert, a null course_id is written here as SQL
     * NULL. Returns the number of rows changed.
     */
    @Override
    public synchronized int update(Courseware courseInfo) {
        ContentValues values = new ContentValues();
        values.put("url", courseInfo.url);
        values.put("img_progress", courseInfo.img_progress);
        values.put("img_state", courseInfo.img_state);
        values.put("cover", courseInfo.cover);
        values.put("dstate", courseInfo.dstate);
        values.put("filesize", "" + courseInfo.fileSize);
        values.put("title", courseInfo.title);
        values.put("description", courseInfo.description);
        values.put("categoryid", courseInfo.categoryid);
        values.put("categoryname", courseInfo.categoryname);
        values.put("course_id", courseInfo.course_id);
        return db.update("course_info", values, "id = ?", new String[]{courseInfo.id + ""});
    }

    /**
     * Changes only url, img_progress and img_state. It is not synchronized, so it can run
     * alongside the synchronized methods of this object.
     */
    @Override
    public int upupdate(Courseware info) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("img_progress", info.img_progress);
        values.put("img_state", info.img_state);
        return db.update("course_info", values, "id = ?", new String[]{info.id + ""});
    }

    /**
     * Rewrites the descriptive columns of an existing row and recomputes step_count and the voice
     * and video counts from steps. It also sets the row to the current userid and refreshes
     * timestamp, which moves the row to the top of queryAll. steps must be non-null, because both
     * steps.size() and the counting loop dereference it. url, state, progress, img_progress and
     * the category columns are not touched.
     */
    @Override
    public synchronized int updateCourseware(Courseware courseInfo) {
        ContentValues values = new ContentValues();
        values.put("userid", GlobalConstants.userid);
        values.put("course_id", TextUtils.isEmpty(courseInfo.course_id) ? "" : courseInfo.course_id);
        values.put("title", courseInfo.title);
        values.put("cover", courseInfo.cover);
        values.put("first_category", courseInfo.first_category);
        values.put("second_category", courseInfo.second_category);
        values.put("description", courseInfo.description);
        values.put("price", courseInfo.price);
        values.put("step_count", courseInfo.steps.size());
        values.put("img_size", courseInfo.img_size);
        values.put("uuid", courseInfo.uuid);
        values.put("width", courseInfo.width);
        values.put("height", courseInfo.height);
        values.put("img_state", courseInfo.img_state);
        values.put("dstate", courseInfo.dstate);
        values.put("filesize", "" + courseInfo.fileSize);
        values.put("timestamp", System.currentTimeMillis() + "");
        if (courseInfo.tag_list != null && courseInfo.tag_list.size() > 0) {
            String tags = "";
            for (String str : courseInfo.tag_list) {
                tags = tags + str + ",";
            }
            tags = tags.substring(0, tags.lastIndexOf(","));
            values.put("tags", tags);
        } else {
            values.put("tags", "");
        }
        int audio_count = 0;
        int video_count = 0;
        for (CoursewarePage courseStepInfo : courseInfo.steps) {
            if (courseStepInfo.audio != null) {
                for (CoursewarePageVoice audioInfo : courseStepInfo.audio) {
                    audio_count++;
                }
            }
            if (courseStepInfo.videos != null) {
                for (CoursewarePageVideo videoInfo : courseStepInfo.videos) {
                    video_count++;
                }
            }
        }
        values.put("audio_count", audio_count);
        values.put("video_count", video_count);
        return db.update("course_info", values, "id = ?", new String[]{courseInfo.id + ""});
    }

    @Override
    public synchronized int update(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.update("course_info", values, "id = ?", new String[]{id + ""});
    }

    /**
     * Matches by course_id rather than id and has no userid filter, so it sets dstate on every
     * such row for any user and returns how many changed. Not synchronized.
     */
    @Override
    public int updated(String cid, int state) {
        ContentValues values = new ContentValues();
        values.put("dstate", state);
        return db.update("course_info", values, "course_id = ?", new String[]{cid + ""});
    }

    @Override
    public synchronized int updatePrice(int id, int price) {
        ContentValues values = new ContentValues();
        values.put("price", price);
        return db.update("course_info", values, "id = ?", new String[]{id + ""});
    }

    /**
     * Moves every row whose state is currently 1, for all users, to the given state. For example,
     * with rows in states 1, 2 and 1, updateAll(0) changes two rows and returns 2.
     */
    @Override
    public synchronized int updateAll(int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return db.update("course_info", values, "state = 1", null);
    }

    @Override
    public synchronized int updateImgState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("img_state", state);
        return db.update("course_info", values, "id = ?", new String[]{id + ""});
    }

    /**
     * Like the other single-column setters, it writes by row id with no userid filter and returns
     * the changed row count, which is 0 for an unknown id.
     */
    @Override
    public synchronized int updateProgress(int id, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        return db.update("course_info", values, "id = ?", new String[]{id + ""});
    }

    @Override
    public synchronized int updateImgProgress(int id, int progress) {
        ContentValues values = new ContentValues();
        values.put("img_progress", progress);
        return db.update("course_info", values, "id = ?", new String[]{id + ""});
    }

    /**
     * Deletes only the course_info row; this method issues no deletes on any other table.
     */
    @Override
    public synchronized int delete(Courseware courseInfo) {
        return db.delete("course_info", "id = ?", new String[]{courseInfo.id + ""});
    }

    @Override
    public synchronized int delete(int id) {
        return db.delete("course_info", "id = ?", new String[]{id + ""});
    }

    /**
     * Returns null when the current user has no row with this id, which includes a row owned by
     * another user. It reads step_count, the voice and video counts and the category columns, but
     * does not read dstate.
     */
    @Override
    public synchronized Courseware queryOne(int id) {
        String sql = "select * from course_info where userid= ? and id = " + id + " limit 0,1";
        Courseware courseInfo = null;
        Cursor cursor = db.rawQuery(sql, new String[]{"" + GlobalConstants.userid});
        while (cursor.moveToNext()) {
            courseInfo = new Courseware();
            courseInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
            courseInfo.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
            courseInfo.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            courseInfo.title = cursor.getString(cursor.getColumnIndex("title"));
            courseInfo.cover = cursor.getString(cursor.getColumnIndex("cover"));
            courseInfo.first_category = cursor.getString(cursor.getColumnIndex("first_category"));
            courseInfo.second_category = cursor.getString(cursor.getColumnIndex("second_category"));
            courseInfo.description = cursor.getString(cursor.getColumnIndex("description"));
            courseInfo.price = cursor.getInt(cursor.getColumnIndex("price"));
            courseInfo.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            courseInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
            courseInfo.step_count = cursor.getInt(cursor.getColumnIndex("step_count"));
            courseInfo.audio_count = cursor.getInt(cursor.getColumnIndex("audio_count"));
            courseInfo.video_count = cursor.getInt(cursor.getColumnIndex("video_count"));
            courseInfo.img_progress = cursor.getInt(cursor.getColumnIndex("img_progress"));
            courseInfo.img_size = cursor.getInt(cursor.getColumnIndex("img_size"));
            courseInfo.img_state = cursor.getInt(cursor.getColumnIndex("img_state"));
            courseInfo.url = cursor.getString(cursor.getColumnIndex("url"));
            courseInfo.width = cursor.getInt(cursor.getColumnIndex("width"));
            courseInfo.height = cursor.getInt(cursor.getColumnIndex("height"));
            courseInfo.fileSize = cursor.getString(cursor.getColumnIndex("filesize"));
            courseInfo.categoryid = cursor.getString(cursor.getColumnIndex("categoryid"));
            // A null or empty tags value leaves tag_list as the new Courseware set it; otherwise
            // each comma-separated piece becomes one entry.
            String tags = cursor.getString(cursor.getColumnIndex("tags"));
            courseInfo.categoryname = cursor.getString(cursor.getColumnIndex("categoryname"));
            if (!TextUtils.isEmpty(tags)) {
                courseInfo.tag_list = new ArrayList<>();
                String[] strs = tags.split(",");
                for (String str : strs) {
                    courseInfo.tag_list.add(str);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return courseInfo;
    }

    /**
     * Looks the row up by course_id for the current user and returns null when none exists. It
     * reads dstate but not step_count, the counts or the category columns, and it is not
     * synchronized.
     */
    @Override
    public Courseware queryOneid(String id) {
        String sql = "select * from course_info where userid= ? and course_id = ? limit 0,1";
        Courseware courseInfo = null;
        Cursor cursor = db.rawQuery(sql, new String[]{"" + GlobalConstants.userid, "" + id});
        while (cursor.moveToNext()) {
            courseInfo = new Courseware();
            courseInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
            courseInfo.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
            courseInfo.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            courseInfo.title = cursor.getString(cursor.getColumnIndex("title"));
            courseInfo.cover = cursor.getString(cursor.getColumnIndex("cover"));
            courseInfo.first_category = cursor.getString(cursor.getColumnIndex("first_category"));
            courseInfo.second_category = cursor.getString(cursor.getColumnIndex("second_category"));
            courseInfo.description = cursor.getString(cursor.getColumnIndex("description"));
            courseInfo.price = cursor.getInt(cursor.getColumnIndex("price"));
            courseInfo.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            courseInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
            courseInfo.img_progress = cursor.getInt(cursor.getColumnIndex("img_progress"));
            courseInfo.img_size = cursor.getInt(cursor.getColumnIndex("img_size"));
            courseInfo.img_state = cursor.getInt(cursor.getColumnIndex("img_state"));
            courseInfo.url = cursor.getString(cursor.getColumnIndex("url"));
            courseInfo.width = cursor.getInt(cursor.getColumnIndex("width"));
            courseInfo.height = cursor.getInt(cursor.getColumnIndex("height"));
            courseInfo.fileSize = cursor.getString(cursor.getColumnIndex("filesize"));
            String tags = cursor.getString(cursor.getColumnIndex("tags"));
            courseInfo.dstate = cursor.getInt(cursor.getColumnIndex("dstate"));
            if (!TextUtils.isEmpty(tags)) {
                courseInfo.tag_list = new ArrayList<>();
                String[] strs = tags.split(",");
                for (String str : strs) {
                    courseInfo.tag_list.add(str);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return courseInfo;
    }

    /**
     * Returns all rows of the current user with the newest timestamp first, or an empty list. It
     * reads dstate and step_count but not the voice and video counts or the category columns.
     */
    @Override
    public synchronized ArrayList<Courseware> queryAll() {
        ArrayList<Courseware> infos = new ArrayList<>();
        String sql = "select * from course_info where userid = ? order by timestamp DESC";
        Cursor cursor = db.rawQuery(sql, new String[]{"" + GlobalConstants.userid});
        while (cursor.moveToNext()) {
            Courseware courseInfo = new Courseware();
            courseInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
            courseInfo.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
            courseInfo.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            courseInfo.title = cursor.getString(cursor.getColumnIndex("title"));
            courseInfo.cover = cursor.getString(cursor.getColumnIndex("cover"));
            courseInfo.first_category = cursor.getString(cursor.getColumnIndex("first_category"));
            courseInfo.second_category = cursor.getString(cursor.getColumnIndex("second_category"));
            courseInfo.description = cursor.getString(cursor.getColumnIndex("description"));
            courseInfo.price = cursor.getInt(cursor.getColumnIndex("price"));
            courseInfo.img_progress = cursor.getInt(cursor.getColumnIndex("img_progress"));
            courseInfo.img_size = cursor.getInt(cursor.getColumnIndex("img_size"));
            courseInfo.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            courseInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
            courseInfo.img_state = cursor.getInt(cursor.getColumnIndex("img_state"));
            courseInfo.url = cursor.getString(cursor.getColumnIndex("url"));
            courseInfo.width = cursor.getInt(cursor.getColumnIndex("width"));
            courseInfo.height = cursor.getInt(cursor.getColumnIndex("height"));
            courseInfo.dstate = cursor.getInt(cursor.getColumnIndex("dstate"));
            courseInfo.fileSize = cursor.getString(cursor.getColumnIndex("filesize"));
            courseInfo.step_count = cursor.getInt(cursor.getColumnIndex("step_count"));
            String tags = cursor.getString(cursor.getColumnIndex("tags"));
            if (!TextUtils.isEmpty(tags)) {
                courseInfo.tag_list = new ArrayList<>();
                String[] strs = tags.split(",");
                for (String str : strs) {
                    courseInfo.tag_list.add(str);
                }
            }
            infos.add(courseInfo);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return infos;
    }

    /**
     * Not synchronized. The isOpen check makes repeat calls do nothing, but afterwards this object
     * and any other user of the same handle work on a closed database.
     */
    @Override
    public void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
