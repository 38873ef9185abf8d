/*
 * Holds the payment-order detail response: data gives the payment status, the related enrollment
 * order id and key-value detail rows.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 支付订单详情（3008）
 */
public class Entity3008 {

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

        private int status;//-2、-1 失败，0、1 缴费中，2 成功
        /**
         * A long, the same type as the order ids in Entity3003 and Entity3004, so it can be
         * compared with them directly.
         */
        private long userSignOrderId;
        private List<DetailListBean> detailList;

        public int getStatus() {
            return status;
        }

        public long getUserSignOrderId() {
            return userSignOrderId;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * Another key-value row type, separate from the row types in Entity3003 and Entity3004.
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
