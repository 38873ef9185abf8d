/*
 * Declares storage operations for courseware page records, which are grouped under a cid key:
 * insert, update, delete by id or by cid, and list lookups by id or by cid.
 */
package com.alreto.www.zhihuijiaoyu.db.dao;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;

public interface CourseStepDao {

    public long insert(CoursewarePage courseStepInfo);
    public int update(CoursewarePage courseStepInfo);
    public int update(int id, int state);
    public int updateProgress(int id, int progress);
    public int delete(CoursewarePage courseStepInfo);
    public int delete(int id);
    public int deleteByCid(int cid);
    public ArrayList<CoursewarePage> queryOne(int id);
    public ArrayList<CoursewarePage> queryAll(int cid);
    public void closeDB();

}
