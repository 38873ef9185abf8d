/*
 * Holds the response to the registration call: a message, a numeric code, and a data block with a
 * token and the user's mobile number. DataBean and UserBean follow the nesting of that response,
 * and each field has a plain getter and setter.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 注册（1101）
 */
public class Entity1101 {

    private String message;
    private int code;
    /**
     * Null until set, so reading getData().getToken() without a null check throws when no data
     * block was stored.
     */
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

        private String token;
        /**
         * Holds only the mobile number; other user details come from the login response in
         * Entity1203.
         */
        private UserBean user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            private String mobile;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
