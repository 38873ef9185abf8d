/*
 * Holds a child's leave requests: each has an id, a reason text, a creation time, an int status
 * and the requesting user's name and photo.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 孩子的请假记录（2804）
 */
public class Entity2804 {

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

        public static class LeaveListBean {

            private int id;
            private String reason;
            private String createTime;
            /**
             * An int code as sent; this class gives its values no meaning, so comparisons must
             * follow the server's numbering.
             */
            private int status;
            /**
             * Null when the reply omits the requester, so read the name or photo only after a null
             * check.
             */
            private LeaveUserBean leaveUser;

            public int getId() {
                return id;
            }

            public String getReason() {
                return reason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public LeaveUserBean getLeaveUser() {
                return leaveUser;
            }

            public static class LeaveUserBean {

                private String name;
                private String photoUrl;

                public String getName() {
                    return name;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
