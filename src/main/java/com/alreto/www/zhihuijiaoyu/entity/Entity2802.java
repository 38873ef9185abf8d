/*
 * Holds the children bound to the parent's account: message, code and a list of children, each an
 * id, a name and a photo URL.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 家长绑定的孩子（2802）
 */
public class Entity2802 {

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
         * Null when the reply omits the list, so callers check it before iterating.
         */
        private List<SonListBean> sonList;

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public static class SonListBean {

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
