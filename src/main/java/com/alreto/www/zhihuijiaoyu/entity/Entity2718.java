/*
 * Holds the number of pending join requests for a class. data.number stays 0 when the reply omits
 * it, and data itself is null without a data block.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 班级待审核的入班申请数（2718）
 */
public class Entity2718 {

    private String message;
    private int code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int number;

        public int getNumber() {
            return number;
        }
    }
}
