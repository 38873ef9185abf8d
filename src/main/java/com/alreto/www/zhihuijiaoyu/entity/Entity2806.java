/*
 * Holds the id of the head teacher of the child's class. masterId reads 0 when the reply omits it,
 * and data is null without a data block.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 孩子班级的班主任（2806）
 */
public class Entity2806 {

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

        private int masterId;

        public int getMasterId() {
            return masterId;
        }
    }
}
