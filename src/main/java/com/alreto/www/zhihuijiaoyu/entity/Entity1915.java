/*
 * Both lists share the ChooseCourse element type and sit side by side in data, which is public and
 * also has a getter; each list stays null until something fills it.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.ArrayList;

/**
 * 资源的类别（1914：list）与标签（1915：laberlist）
 */
public class Entity1915 {

    private String message;
    public DataBean data;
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
        public ArrayList<ChooseCourse> list;
        public ArrayList<ChooseCourse> laberlist;
    }
}
