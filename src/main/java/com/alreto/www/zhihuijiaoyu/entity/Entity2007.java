/*
 * Carries a list of teacher-set tasks, shared by course homework and class exams: message, code
 * and data, where data lists task entries. Each entry carries a title, content, a status, a
 * selfSubmit flag, a lastHour string, a submission count, a start date, the course id and group
 * id, plus nested teacher, course and attachment objects. Only status and selfSubmit have setters,
 * so those two are the values a caller can change on a loaded entry.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 课程的作业（2007）、班级的考试（2017）
 */
public class Entity2007 {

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
            /**
             * lastHour and startDate are strings, so any time arithmetic on them needs parsing by
             * the caller.
             */
            private String lastHour;
            /**
             * submitCount has no setter, so it does not change when status or selfSubmit are set
             * on the same entry; a caller that sets selfSubmit to true must update any shown count
             * separately.
             */
            private int submitCount;
            private String startDate;
            /**
             * The course appears both as courseId and as the nested course object's id; this class
             * does not check that the two match.
             */
            private int courseId;
            private String groupId;
            private TeacherBean teacher;
            private CourseBean course;
            private List<UserResourceListBean> userResourceList;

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

            /**
             * status and selfSubmit are set independently; setting one does not touch the other.
             */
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

            public int getSubmitCount() {
                return submitCount;
            }

            public String getStartDate() {
                return startDate;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getGroupId() {
                return groupId;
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

            /**
             * These nested classes belong to this task entry and are separate from the like-named
             * classes in the other response types, so a TeacherBean from Entity2003 cannot be used
             * as this one.
             */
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

            /**
             * Attachment entries hold only a photo URL; a task with no attachments may hold a null
             * list rather than an empty one, so check before looping.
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
