/*
 * Holds a list of SchoolTipEntity; the getter returns the stored list reference, so edits to it
 * change this object.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 校务提醒
 */

public class Entity3230 {

    private List<SchoolTipEntity> schoolTipList;

    public List<SchoolTipEntity> getSchoolTipList() {
        return schoolTipList;
    }

    public void setSchoolTipList(List<SchoolTipEntity> schoolTipList) {
        this.schoolTipList = schoolTipList;
    }
}
