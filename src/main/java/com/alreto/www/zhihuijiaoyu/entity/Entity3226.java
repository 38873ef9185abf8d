/*
 * Serializable, through BaseEntity, holder of a ComplainEntity list with a getter and setter.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 3226 投诉原因
 */

public class Entity3226 extends BaseEntity {

    private List<ComplainEntity> list;

    public List<ComplainEntity> getList() {
        return list;
    }

    public void setList(List<ComplainEntity> list) {
        this.list = list;
    }
}
