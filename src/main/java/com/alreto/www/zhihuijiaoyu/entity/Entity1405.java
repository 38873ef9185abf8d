/*
 * Holds the official site response: a message, a code and a url. It has getters only.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 官网地址（1405）
 */
public class Entity1405 {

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

        /**
         * Null until filled, so callers check it before loading.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
