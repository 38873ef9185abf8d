/*
 * Holds the teachers or students of the same school who can be added to a class: message, code and
 * a list of id, name and photo URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 可加入班级的本校老师或学生（2720）
 */
public class Entity2720 {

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

        private List<MemberListBean> memberList;

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        /**
         * Has the same fields as Entity2502's user entries but is its own type. It also differs
         * from the member entries of Entity2719, despite the shared name.
         */
        public static class MemberListBean {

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
