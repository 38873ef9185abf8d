/*
 * Value object pairing a position with a text description, both set once by the constructor.
 */
package com.alreto.www.zhihuijiaoyu.utils;

/**
 * 文本
 */
public class ChangeCoursewareTextEvent {

    public int position;
    public String desc;

    public ChangeCoursewareTextEvent(int position, String desc) {
        this.position = position;
        this.desc = desc;
    }
}
