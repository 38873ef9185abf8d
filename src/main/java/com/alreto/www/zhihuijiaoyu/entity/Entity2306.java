/*
 * Holds a TimeDate, a prohibitId string and a list of ComplainEntity records, each with a getter
 * and setter; the list getter returns the stored reference, not a copy.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 封号-刷新
 */

public class Entity2306 {

    private TimeDate date;
    private String prohibitId;
    private List<ComplainEntity> list;


    public List<ComplainEntity> getList() {
        return list;
    }

    public void setList(List<ComplainEntity> list) {
        this.list = list;
    }

    public TimeDate getDate() {
        return date;
    }

    public void setDate(TimeDate date) {
        this.date = date;
    }

    public String getProhibitId() {
        return prohibitId;
    }

    public void setProhibitId(String prohibitId) {
        this.prohibitId = prohibitId;
    }



}
