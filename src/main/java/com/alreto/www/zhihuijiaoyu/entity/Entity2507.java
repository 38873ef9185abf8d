/*
 * Holds the students of a class for roll call: message, code and a user list of id, name and photo
 * URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 点名的学生：班级的学生（2507）
 */
public class Entity2507 {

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
         * Null rather than empty when the reply omits the list, so callers check it before
         * iterating.
         */
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {

            private int id;
            private String name;
            private String photoUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
