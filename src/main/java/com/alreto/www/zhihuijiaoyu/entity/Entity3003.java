/*
 * Holds the response for submitting an enrollment order, a shape also used for order details. It
 * carries the amount due, the order itself, key-value detail rows and the payments already made.
 * The data object and every class nested in it implement Serializable, so data can be passed on by
 * Java serialization as long as the concrete lists it holds are serializable too.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提交报名订单（3003），订单详情（3002）
 */
public class Entity3003 {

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

    public static class DataBean implements Serializable {

        private double payMoney;//应缴金额
        private AppUserSignOrderBean appUserSignOrder;
        private List<DetailListBean> detailList;
        private List<UserSignOrderPaymentListBean> userSignOrderPaymentList;//缴费记录

        public double getPayMoney() {
            return payMoney;
        }

        public AppUserSignOrderBean getAppUserSignOrder() {
            return appUserSignOrder;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public List<UserSignOrderPaymentListBean> getUserSignOrderPaymentList() {
            return userSignOrderPaymentList;
        }

        public static class AppUserSignOrderBean implements Serializable {

            /**
             * A long, the same type as appUserSignOrderId in Entity3004 and userSignOrderId in
             * Entity3008, so these ids compare directly.
             */
            private long id;
            private int status;//-2 关闭，-1 取消，0~2 待缴费，3 预定金已缴，4 已缴费，5 过期
            private int payStep;//1 先交预定金

            public long getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public int getPayStep() {
                return payStep;
            }
        }

        /**
         * One display row of the order, given as a string key and a string value.
         */
        public static class DetailListBean implements Serializable {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class UserSignOrderPaymentListBean implements Serializable {

            /**
             * The amount actually paid, as a double. createTime stays a raw string rather than a
             * date.
             */
            private double payRealMoney;
            private String createTime;

            public double getPayRealMoney() {
                return payRealMoney;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
