/*
 * Holds the enrollment order list response. data wraps jsonArray, with one entry per order holding
 * its id, school, amount, status, pay step and key-value detail rows. status is the only field
 * with a setter, so callers can change an entry's state locally without building a new entry.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 报名订单列表（3004）
 */
public class Entity3004 {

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

        private List<JsonArrayBean> jsonArray;

        public List<JsonArrayBean> getJsonArray() {
            return jsonArray;
        }

        public static class JsonArrayBean {

            /**
             * A long order id, the same type as the id in Entity3003's order object.
             */
            private long appUserSignOrderId;
            private String school;
            private double payMoney;
            private int status;//-2 关闭，-1 取消，0~2 待缴费，3 预定金已缴，4 已缴费，5 过期
            private int payStep;
            private List<DetailListBean> detailList;

            public long getAppUserSignOrderId() {
                return appUserSignOrderId;
            }

            public String getSchool() {
                return school;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Changes only this in-memory entry. The codes are the ones noted on the field.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public int getPayStep() {
                return payStep;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            /**
             * Has the same key-value shape as Entity3003's detail rows, but it is a separate type
             * and is not Serializable.
             */
            public static class DetailListBean {

                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
