/*
 * Carries a month of a class timetable: message, data and code, where data lists one entry per
 * day, each with a date object, a week string and a list of lesson details. Every class in the
 * tree implements Serializable, so the whole response can be written with Java serialization as
 * one object. Adding a non-null field whose type is not Serializable anywhere in the tree would
 * make that write fail with NotSerializableException.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级某月的课程表（1610）：每天一条，每条有上午/下午/晚上三节（type 1/2/3）
 */
public class Entity1610 implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding or
     * removing fields changes it, and copies serialized before the change then fail to read back
     * with InvalidClassException.
     */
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

    public static class DataBean implements Serializable {

        private List<SchoolClassCoursePlanListBean> schoolClassCoursePlanList;

        public List<SchoolClassCoursePlanListBean> getSchoolClassCoursePlanList() {
            return schoolClassCoursePlanList;
        }

        public static class SchoolClassCoursePlanListBean implements Serializable {

            private DateBean date;
            private String week;
            /**
             * The lesson list is read-only here; reading it from a day entry whose list was never
             * filled returns null rather than an empty list.
             */
            private List<ClassCoursePlanDetailsBean> classCoursePlanDetails;

            public DateBean getDate() {
                return date;
            }

            public String getWeek() {
                return week;
            }

            public List<ClassCoursePlanDetailsBean> getClassCoursePlanDetails() {
                return classCoursePlanDetails;
            }

            /** 服务器给出的日期对象：time 为毫秒数，date 为当月第几日 */
            public static class DateBean implements Serializable {

                private long time;
                private int date;

                public long getTime() {
                    return time;
                }

                public int getDate() {
                    return date;
                }
            }

            public static class ClassCoursePlanDetailsBean implements Serializable {

                private int id;
                /**
                 * type is a String, so the 1/2/3 values named in the class comment must be
                 * compared as the strings "1", "2" and "3", not as ints.
                 */
                private String type;
                private String courseTitle;
                /**
                 * Start and end times are two separate classes with the same hours and minutes
                 * fields, so a StartTimeBean cannot be passed where an EndTimeBean is expected
                 * even though their contents match.
                 */
                private StartTimeBean startTime;
                private EndTimeBean endTime;

                public int getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                /**
                 * courseTitle is the only field in the whole timetable tree with a setter, so it
                 * is the one value a caller can replace on a lesson after loading.
                 */
                public void setCourseTitle(String courseTitle) {
                    this.courseTitle = courseTitle;
                }

                public StartTimeBean getStartTime() {
                    return startTime;
                }

                public EndTimeBean getEndTime() {
                    return endTime;
                }

                public static class StartTimeBean implements Serializable {

                    /**
                     * hours and minutes are plain ints with no range check; calling getHours on a
                     * null startTime throws NullPointerException, so check getStartTime() first.
                     */
                    private int hours;
                    private int minutes;

                    public int getHours() {
                        return hours;
                    }

                    public int getMinutes() {
                        return minutes;
                    }
                }

                public static class EndTimeBean implements Serializable {

                    private int hours;
                    private int minutes;

                    public int getHours() {
                        return hours;
                    }

                    public int getMinutes() {
                        return minutes;
                    }
                }
            }
        }
    }
}
