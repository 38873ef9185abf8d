/*
 * Holds the open-course management-rights response. authority and admin are ints rather than
 * booleans, so callers test them against 1.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 公开课的管理权限（3401）：authority 1 有权限，admin 1 管理员
 */
public class Entity3401 {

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
        private int admin;

        public int getAuthority() {
            return authority;
        }

        public int getAdmin() {
            return admin;
        }
    }
}
