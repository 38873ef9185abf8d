/*
 * Carries the private courseware list response; data is a public field with no getter, and its
 * list of Course entries is read directly.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 我的（私有）课件列表（1906）
 */
public class Entity1906 {

    private String message;
    public DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {
        public List<Course> list;
    }
}
