/*
 * Carries the response naming the approving teacher: message, code and data, where data wraps one
 * teacher with an id, a name and a photo URL. Reading the name takes
 * getData().getTeacher().getName(), and data or teacher can be null, so check both first.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 请假时审批的老师：班主任（2005）
 */
public class Entity2005 {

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

        private TeacherBean teacher;

        public TeacherBean getTeacher() {
            return teacher;
        }

        public static class TeacherBean {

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
