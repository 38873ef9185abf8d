/*
 * Carries a class-list response: message, code and a data object holding a list of class entries.
 * Each entry has ids, text, a photo URL, two group ids, a minimum membership level, a master flag
 * and an isAdd value. Most fields are read-only; only the two group ids and isAdd have setters, so
 * those three can be changed on an entry that is already in a list without building a new one.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 班级列表（1604 本校班级分页，2001 我的班级）
 */
public class Entity1604 {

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

        private List<SchoolClassListBean> schoolClassList;

        public List<SchoolClassListBean> getSchoolClassList() {
            return schoolClassList;
        }

        public static class SchoolClassListBean {

            private int id;
            private int schoolId;
            private String name;
            private String description;
            private String photoUrl;
            /**
             * The two group ids are separate strings, each with its own getter and setter, so
             * writing one never changes the other.
             */
            private String groupId;
            private String txgroupId;
            private int minMembershipLevel;
            /**
             * The getter for this boolean is isIfMaster, the is-prefix form used for boolean
             * getters, and there is no setter, so it stays false unless filled from outside.
             */
            private boolean ifMaster;
            /**
             * isAdd is an int, not a boolean, so nothing in this class keeps it to 0 or 1.
             */
            private int isAdd;

            public int getId() {
                return id;
            }

            public int getSchoolId() {
                return schoolId;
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

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getTxgroupId() {
                return txgroupId;
            }

            public void setTxgroupId(String txgroupId) {
                this.txgroupId = txgroupId;
            }

            public int getMinMembershipLevel() {
                return minMembershipLevel;
            }

            public boolean isIfMaster() {
                return ifMaster;
            }

            public int getIsAdd() {
                return isAdd;
            }

            public void setIsAdd(int isAdd) {
                this.isAdd = isAdd;
            }
        }
    }
}
