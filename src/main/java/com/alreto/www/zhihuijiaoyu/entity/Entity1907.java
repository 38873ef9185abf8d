/*
 * Carries the folder list response: code, message and data through getters, with data's list of
 * ChooseCourse entries read as a public field.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 资料目录（1907）：课单/文件夹列表
 */
public class Entity1907 {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ChooseCourse> list;
    }
}
