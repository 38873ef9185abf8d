package com.alreto.www.zhihuijiaoyu.entity;

/**
 * choose course
 */

public class ChooseCourse {

    /**
     * 01-学习软件
     * 02-职业规划
     * 03-升学规划
     * 04-科普教育
     * 05-亲子教育
     * 06-家庭教育
     * 07-心理辅导
     * 08-单元预习
     * 09-同步复习
     * 10-名师讲堂
     * 11-学法指导
     * 12-素质教育
     * 13-学习小秘书
     * 14-传统文化
     * 15-幼小衔接
     */
    public String id;
    public String name;
    /**
     * true 选中，false未选中
     */
    public boolean choose;
}
