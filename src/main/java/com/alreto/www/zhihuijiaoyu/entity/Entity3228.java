/*
 * Holds a list of ReportTypeEntity with a getter and setter; not Serializable, having no base
 * type.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 3228 用户举报
 */

public class Entity3228 {

    private List<ReportTypeEntity> list;

    public List<ReportTypeEntity> getList() {
        return list;
    }

    public void setList(List<ReportTypeEntity> list) {
        this.list = list;
    }
}
