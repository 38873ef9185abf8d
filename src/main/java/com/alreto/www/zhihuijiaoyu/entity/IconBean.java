/*
 * Three public string fields, note, name and content, with no behavior.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * icon bean
 */

public class IconBean {

    public String note;
    public String name;
    public String content;
}
