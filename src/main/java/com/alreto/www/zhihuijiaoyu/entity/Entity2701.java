/*
 * Holds the teachers who can be chosen to teach a course: message, code and a list of id, name and
 * photo URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 可选的任课老师（2701）
 */
public class Entity2701 {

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

        private List<TeacherListBean> teacherList;

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        /**
         * Carries only the reply's fields; nothing in this type records which teacher is selected.
         */
        public static class TeacherListBean {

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
