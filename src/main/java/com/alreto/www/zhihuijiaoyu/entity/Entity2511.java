package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 老师布置的作业/考试（2511）
 */
public class Entity2511 {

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

        private List<TeacherCourseJobListBean> teacherCourseJobList;

        public List<TeacherCourseJobListBean> getTeacherCourseJobList() {
            return teacherCourseJobList;
        }

        public static class TeacherCourseJobListBean {

            private int id;
            private String title;
            private String content;
            private int status;
            private boolean selfSubmit;
            private String lastHour;
            private String startDate;
            private int courseId;
            private TeacherBean teacher;
            private CourseBean course;
            private List<UserResourceListBean> userResourceList;
            private int submitCount;
            private String groupId;
            private String lastDay;
            private int classId;
            private SchoolClassBean schoolClass;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelfSubmit() {
                return selfSubmit;
            }

            public void setSelfSubmit(boolean selfSubmit) {
                this.selfSubmit = selfSubmit;
            }

            public String getLastHour() {
                return lastHour;
            }

            public String getStartDate() {
                return startDate;
            }

            public int getCourseId() {
                return courseId;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public CourseBean getCourse() {
                return course;
            }

            public List<UserResourceListBean> getUserResourceList() {
                return userResourceList;
            }

            public int getSubmitCount() {
                return submitCount;
            }

            public void setSubmitCount(int submitCount) {
                this.submitCount = submitCount;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getLastDay() {
                return lastDay;
            }

            public int getClassId() {
                return classId;
            }

            public SchoolClassBean getSchoolClass() {
                return schoolClass;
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

            public static class CourseBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class UserResourceListBean {

                private String photoUrl;

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }

            public static class SchoolClassBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
