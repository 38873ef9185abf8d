/*
 * Holds a filterable student list: message, code and a data block with users, each an id, name and
 * photo URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 可筛选的学生列表（2502 交了某课程作业的学生，2517 班级考试上传的学生）
 */
public class Entity2502 {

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

        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Has the same three fields as the user entries in Entity2507 but is a separate type, so a
         * list of one cannot be passed where the other is expected.
         */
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
