/*
 * Declares storage operations for courseware records: one insert, several single-column updates
 * keyed by the integer id, a bulk state update, deletes, and lookups by integer id, by string id
 * or for all records.
 */
package com.alreto.www.zhihuijiaoyu.db.dao;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.Courseware;

import java.util.ArrayList;

public interface CourseInfoDao {

    public long insert(Courseware courseInfo);
    public int update(Courseware courseInfo);
    public int updateAll(int state);
    public int update(int id, int state);
    public int delete(Courseware courseInfo);
    public int delete(int id);
    public int updateProgress(int id, int progress);
    public int updateImgProgress(int id, int progress);
    public int updatePrice(int id, int price);
    public int updateImgState(int id, int state);
    public Courseware queryOne(int id);
    public Courseware queryOneid(String id);
    public ArrayList<Courseware> queryAll();
    public void closeDB();

    /**
     * Takes a string identifier instead of the integer id that the other updates use.
     */
    public int updated(String cid, int dstate);

    public int updateCourseware(Courseware cinfo);

    int upupdate(Courseware info);

}
