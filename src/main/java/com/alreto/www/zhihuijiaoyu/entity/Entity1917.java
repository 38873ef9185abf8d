/*
 * Carries the permission-check response as message, code and data; authority is an int, so it
 * reads 0 when data exists but the field was never filled.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 内部资源的查看权限（1917）：authority 1 有权限
 */
public class Entity1917 {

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

        private int authority;

        public int getAuthority() {
            return authority;
        }
    }
}
