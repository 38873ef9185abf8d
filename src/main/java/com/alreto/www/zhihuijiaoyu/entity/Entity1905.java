/*
 * Carries the upload response as message, data and code, where data's id is a String read as a
 * public field, with no getter.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 上传课件（1905）：data.id 为服务器上的课件 id
 */
public class Entity1905 {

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
        public String id;
    }
}
