/*
 * Holds one page of class members together with the page number and the total page count, so
 * callers can compare the two to decide whether to request more pages. Each member carries its
 * role, membership status, mute flag and head-teacher flag as int codes.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级成员（2719）
 */
public class Entity2719 {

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

        private int pageNo;
        private int totalPage;
        private List<MemberListBean> memberList;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        /**
         * roleType 1 学生、2 老师；status 0 申请中、1 在读/在职；shutUp 1 禁言；master 1 班主任
         */
        public static class MemberListBean implements Serializable {

            private int id;
            private String userName;
            /**
             * A raw string as sent, with no formatting or validation here.
             */
            private String mobile;
            private String photoUrl;
            private String createTime;
            private int roleType;
            private int status;
            /**
             * shutUp and master are ints, not booleans, so tests compare them with the codes
             * listed above instead of using them as flags.
             */
            private int shutUp;
            private int master;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getRoleType() {
                return roleType;
            }

            public int getStatus() {
                return status;
            }

            public int getShutUp() {
                return shutUp;
            }

            public int getMaster() {
                return master;
            }
        }
    }
}
