/*
 * Holds the response to binding a school: a message, a code, and a data block with the bound
 * school's code. Plain getters and setters follow the nesting.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 绑定学校（1302）
 */
public class Entity1302 {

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
         * Null until set, so reading getData().getSchool().getCode() needs null checks at both
         * levels.
         */
        private SchoolBean school;

        public SchoolBean getSchool() {
            return school;
        }

        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        public static class SchoolBean {

            private String code;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
