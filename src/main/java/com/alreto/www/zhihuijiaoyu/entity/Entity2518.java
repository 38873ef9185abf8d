/*
 * Holds an appeal against a roll-call result: the reason text and the pictures attached to it,
 * nested under data.callName.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 点名申诉详情（2518）：申诉理由和附图
 */
public class Entity2518 {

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

        private CallNameBean callName;

        public CallNameBean getCallName() {
            return callName;
        }

        public static class CallNameBean {

            private String explainReason;
            /**
             * Each picture is only a photo URL; the list is null when the reply omits it, so check
             * it before iterating.
             */
            private List<UserResourceListBean> userResourceList;

            public String getExplainReason() {
                return explainReason;
            }

            public List<UserResourceListBean> getUserResourceList() {
                return userResourceList;
            }

            /**
             * Has the same single field as the picture entries in Entity2014 but is a distinct
             * type, so the two are not interchangeable.
             */
            public static class UserResourceListBean {

                private String photoUrl;

                public String getPhotoUrl() {
                    return photoUrl;
                }
            }
        }
    }
}
