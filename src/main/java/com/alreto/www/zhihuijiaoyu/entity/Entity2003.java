/*
 * Carries a leave-request list response: message, code and data, where data lists leave entries
 * with a reason, two timestamps, a status, the person on leave, the teacher and attached photos.
 * Each entry and every class nested in it implements Serializable, so a single entry can be passed
 * on through Java serialization. The outer response and its data object do not implement
 * Serializable, so writing either of them that way throws NotSerializableException.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 请假列表（2003 学生本人，2504 老师看班级，2804 家长看孩子）
 */
public class Entity2003 {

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

        private List<LeaveListBean> leaveList;

        public List<LeaveListBean> getLeaveList() {
            return leaveList;
        }

        public static class LeaveListBean implements Serializable {

            private int id;
            private String reason;
            /**
             * createTime and updateTime are plain strings; nothing in this class parses them into
             * dates.
             */
            private String createTime;
            private String updateTime;
            /**
             * status has no setter, so this class offers no way to change an entry's state after
             * it is filled.
             */
            private int status;
            /**
             * leaveUser and teacher are different classes with the same name and photoUrl fields,
             * so one cannot be assigned to the other.
             */
            private LeaveUserBean leaveUser;
            private TeacherBean teacher;
            /**
             * The attachment list stays null when nothing fills it, so an entry with no photos may
             * hold null rather than an empty list.
             */
            private List<UserResourceListBean> userResourceList;

            public int getId() {
                return id;
            }

            public String getReason() {
                return reason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getStatus() {
                return status;
            }

            public LeaveUserBean getLeaveUser() {
                return leaveUser;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public List<UserResourceListBean> getUserResourceList() {
                return userResourceList;
            }

            public static class LeaveUserBean implements Serializable {

                private String name;
                private String photoUrl;

                public String getName() {
                    return name;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }

            public static class TeacherBean implements Serializable {

                private String name;
                private String photoUrl;

                public String getName() {
                    return name;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }

            public static class UserResourceListBean implements Serializable {

                private String photoUrl;

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
