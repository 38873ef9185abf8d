/*
 * Serializable holder of a map from String keys to lists of ScoreEntity; the getter returns the
 * stored map itself.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;
import java.util.Map;

/**
 * 班级成绩表
 */

public class Entity3205 extends BaseEntity{
    private Map<String,List<ScoreEntity>> data;

    public Map<String, List<ScoreEntity>> getData() {
        return data;
    }

    public void setData(Map<String, List<ScoreEntity>> data) {
        this.data = data;
    }

}
