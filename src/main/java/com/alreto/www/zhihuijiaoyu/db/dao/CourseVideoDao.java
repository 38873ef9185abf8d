/*
 * Declares storage operations for video records of courseware pages, grouped under an sid key,
 * with separate progress and state setters for an image alongside the record's own progress and
 * state.
 */
package com.alreto.www.zhihuijiaoyu.db.dao;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePageVideo;

import java.util.ArrayList;

public interface CourseVideoDao {

    public long insert(CoursewarePageVideo videoInfo);
    public int update(CoursewarePageVideo videoInfo);
    public int update(int id, int state);
    public int updateProgress(int id, int progress);
    public int updateImgProgress(int id, int progress);
    public int updateImgState(int id, int state);
    public int delete(CoursewarePageVideo videoInfo);
    public int delete(int id);
    public int deleteBySid(int sid);
    public ArrayList<CoursewarePageVideo> queryOne(int id);
    public ArrayList<CoursewarePageVideo> queryAll(int sid);
    public void closeDB();

}
