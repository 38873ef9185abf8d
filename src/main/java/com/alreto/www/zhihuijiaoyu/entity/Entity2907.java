/*
 * Holds the broadcaster-info response: a result code, a message, and data with the broadcaster's
 * name and photo address.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 主播信息
 */
public class Entity2907 {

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

    /**
     * Never initialized here, so it stays null unless filled.
     */
    public static class DataBean {
        private String name;
        private String photoUrl;

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
