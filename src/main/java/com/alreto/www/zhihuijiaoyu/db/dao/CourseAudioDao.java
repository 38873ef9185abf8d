/*
 * Declares the storage operations for voice records attached to courseware pages: insert, update
 * by record or by id, delete by id or by the sid grouping key, and lookups that return lists.
 */
package com.alreto.www.zhihuijiaoyu.db.dao;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVoice;

import java.util.ArrayList;

public interface CourseAudioDao {

    public long insert(CoursewarePageVoice audioInfo);
    public int update(CoursewarePageVoice audioInfo);
    public int update(int id, int state);
    public int updateProgress(int id, int progress);
    public int delete(CoursewarePageVoice audioInfo);
    public int delete(int id);
    public int deleteBySid(int sid);
    public ArrayList<CoursewarePageVoice> queryOne(int id);
    public ArrayList<CoursewarePageVoice> queryAll(int sid);
    public void closeDB();
}
