/*
 * Single public string field, name, with no methods or logic.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * label bean
 */

public class LabelBean {

    public String name;
}
