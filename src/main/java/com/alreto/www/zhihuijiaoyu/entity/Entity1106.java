/*
 * Holds the response to the profile update: a message, a code and the updated user with name,
 * photo URL and sex. Plain getters and setters follow the nesting.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 修改个人信息（1106）
 */
public class Entity1106 {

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

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            private String name;
            private String photoUrl;
            /**
             * Stored as an int that defaults to 0; the mapping from numbers to sexes is not
             * defined in this class.
             */
            private int sex;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }
}
