/*
 * Holds a list of teacher introductions with id, name, photo URL and introduction text. It has
 * getters only. TeacherIntroduceListAdapter reads the name, photo and introduction of each entry.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 学校的老师简介
 */
public class Entity1402 {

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

    public static class DataBean {
        /**
         * Null until filled from outside; callers must check it before handing it to an adapter.
         */
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {
            /**
             * Defaults to 0; the adapter does not show it.
             */
            private int id;
            private String name;
            private String photoUrl;
            private String introduction;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
