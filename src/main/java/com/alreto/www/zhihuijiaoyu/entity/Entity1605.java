/*
 * Carries a course-list response: message, data and code, where data wraps a list of course
 * entries. Each entry has its ids, text, photo URL, a source number, two group ids, an isAdd
 * state, a teacher flag and a nested teacher list. The top level and the data object have setters
 * as well as getters, so a caller can build or replace the whole list; within an entry only
 * groupId and isAdd can be changed.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 课程列表（1605 云课堂/课程中心，2011 我的课程）
 */
public class Entity1605 {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        private List<CourseListBean> courseList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public static class CourseListBean {

            private int id;
            private int classId;
            private String name;
            private String description;
            private String photoUrl;
            private int source; // 1 本校课程，2 云课堂
            /**
             * txgroupId has only a getter while groupId also has a setter, so only groupId can be
             * rewritten on an existing entry.
             */
            private String txgroupId;
            private String groupId;
            private int isAdd; // 0 未加入，1 已加入
            /**
             * ifTeacher is read through isIfTeacher and has no setter, so it stays false unless
             * filled from outside.
             */
            private boolean ifTeacher;
            /**
             * Each teacher's toString returns just the name, so printing this list with a standard
             * List such as ArrayList shows names, e.g. teachers named A and B give [A, B].
             */
            private List<TeacherListBean> teacherList;

            public int getId() {
                return id;
            }

            public int getClassId() {
                return classId;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getSource() {
                return source;
            }

            public String getTxgroupId() {
                return txgroupId;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getIsAdd() {
                return isAdd;
            }

            public void setIsAdd(int isAdd) {
                this.isAdd = isAdd;
            }

            public boolean isIfTeacher() {
                return ifTeacher;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the name alone, so the result is null when name was never filled, and
                 * string concatenation then shows the text null.
                 */
                @Override
                public String toString() {
                    return name;
                }
            }
        }
    }
}
