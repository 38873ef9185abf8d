/*
 * Carries the list of courses that can take a resource; data is read by getter, and its courseList
 * of ChooseCourse entries as a public field.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 可添加资源的课程（1910）：id、name
 */
public class Entity1910 {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {
        public List<ChooseCourse> courseList;
    }
}
