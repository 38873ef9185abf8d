/*
 * Holds the login response. It has a message and a code, plus a data block with the session token,
 * the usersig and identifier strings, several account flags, an untyped pay parameter, and nested
 * user and school beans. Getters return the stored objects themselves, so changes made through
 * getUser or getSchool change this response.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 登录（1203）
 */
public class Entity1203 {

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
         * Null until set, like the other String fields here.
         */
        private String token;
        private String usersig;
        private String identifier;
        /**
         * An int, unlike the boolean flags below, so callers compare it with numbers; it defaults
         * to 0.
         */
        private int ifNewUser;
        /**
         * As a boolean property, its getter is named isIfHighRole rather than getIfHighRole.
         */
        private boolean ifHighRole;
        private boolean payPasswordAdded;
        /**
         * Typed as Object, so its structure is not fixed here. Callers must check the runtime type
         * before casting, and it is null by default.
         */
        private Object payParam;
        private UserBean user;
        private SchoolBean school;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsersig() {
            return usersig;
        }

        public void setUsersig(String usersig) {
            this.usersig = usersig;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public int getIfNewUser() {
            return ifNewUser;
        }

        public void setIfNewUser(int ifNewUser) {
            this.ifNewUser = ifNewUser;
        }

        public boolean isIfHighRole() {
            return ifHighRole;
        }

        public void setIfHighRole(boolean ifHighRole) {
            this.ifHighRole = ifHighRole;
        }

        public boolean isPayPasswordAdded() {
            return payPasswordAdded;
        }

        public void setPayPasswordAdded(boolean payPasswordAdded) {
            this.payPasswordAdded = payPasswordAdded;
        }

        public Object getPayParam() {
            return payParam;
        }

        public void setPayParam(Object payParam) {
            this.payParam = payParam;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        public static class UserBean {

            /**
             * An int id that defaults to 0 when never set.
             */
            private int id;
            private String name;
            private String mobile;
            private String photoUrl;
            /**
             * An int that defaults to 0; this class gives no meaning to its values.
             */
            private int roleType;
            /**
             * A single String, not a list, so any splitting into separate ids is up to the caller.
             */
            private String roleIds;
            /**
             * Defaults to 0 when never set.
             */
            private int membershipLevel;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public String getRoleIds() {
                return roleIds;
            }

            public void setRoleIds(String roleIds) {
                this.roleIds = roleIds;
            }

            public int getMembershipLevel() {
                return membershipLevel;
            }

            public void setMembershipLevel(int membershipLevel) {
                this.membershipLevel = membershipLevel;
            }
        }

        public static class SchoolBean {

            /**
             * The school id is an int, while code is a String.
             */
            private int id;
            private String name;
            /**
             * A String, like the school code in Entity1301 and Entity1302, so they can be compared
             * with equals.
             */
            private String code;
            private String photoUrl;
            /**
             * An int flag that defaults to 0; the class defines no meaning for its values.
             */
            private int ifForum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public int getIfForum() {
                return ifForum;
            }

            public void setIfForum(int ifForum) {
                this.ifForum = ifForum;
            }
        }
    }
}
