/*
 * Holds the school list response: a message, a code and a list of schools, each with a name and a
 * code. Plain getters and setters follow the nesting.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 查询学校列表（1301）
 */
public class Entity1301 {

    private String message;
    private int code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. Callers must check for null before iterating, and an empty list is a
         * separate case.
         */
        private List<SchoolListBean> schoolList;

        public List<SchoolListBean> getSchoolList() {
            return schoolList;
        }

        public void setSchoolList(List<SchoolListBean> schoolList) {
            this.schoolList = schoolList;
        }

        public static class SchoolListBean {

            private String name;
            /**
             * Stored as a String; the binding response in Entity1302 returns a code of the same
             * type.
             */
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
