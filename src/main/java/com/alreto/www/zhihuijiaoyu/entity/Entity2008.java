/*
 * Carries a list of submitted student work: message, code and data, where data lists submissions.
 * Each submission carries its text, a creation time, a score, a status, a chosen value, the
 * submitting user and attached photos. score, status and chosen have setters, so a caller can
 * update those values on one entry without reloading the list.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 学生交的作业/试卷（2008 我的或孩子的，2010 精选，2501 老师查看）
 */
public class Entity2008 {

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

        private List<StudentCourseJobListBean> studentCourseJobList;

        public List<StudentCourseJobListBean> getStudentCourseJobList() {
            return studentCourseJobList;
        }

        public static class StudentCourseJobListBean {

            private int id;
            private String content;
            private String createTime;
            /**
             * score is a String, so an empty or non-numeric value can be stored; a caller needing
             * a number must parse it, e.g. Integer.parseInt("85") gives 85 while
             * Integer.parseInt("") throws NumberFormatException.
             */
            private String score;
            private int status;
            /**
             * chosen is an int rather than a boolean, so it is compared as a number; this class
             * does not keep it to 0 or 1.
             */
            private int chosen;
            private UserBean user;
            private List<UserResourceListBean> userResourceList;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            /**
             * createTime is a plain string; nothing here parses it into a date.
             */
            public String getCreateTime() {
                return createTime;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getChosen() {
                return chosen;
            }

            public void setChosen(int chosen) {
                this.chosen = chosen;
            }

            public UserBean getUser() {
                return user;
            }

            public List<UserResourceListBean> getUserResourceList() {
                return userResourceList;
            }

            /**
             * The user object has no setters, so the submitter's id, name and photo URL keep their
             * loaded values.
             */
            public static class UserBean {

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

            /**
             * userResourceList stays null unless filled, so a submission without photos may hold
             * null rather than an empty list.
             */
            public static class UserResourceListBean {

                private String photoUrl;

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
