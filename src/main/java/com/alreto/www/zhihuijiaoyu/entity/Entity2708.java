/*
 * Holds a course's album categories: message, code and a list of categories, each an id, a name
 * and one photo URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 课程相册（2708）
 */
public class Entity2708 {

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

        /**
         * Null when the reply omits it; each category carries a single photo URL, not its
         * pictures.
         */
        private List<AppResourceCatrgoryListBean> appResourceCatrgoryList;

        public List<AppResourceCatrgoryListBean> getAppResourceCatrgoryList() {
            return appResourceCatrgoryList;
        }

        public static class AppResourceCatrgoryListBean {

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
