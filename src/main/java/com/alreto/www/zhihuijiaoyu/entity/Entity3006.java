/*
 * Holds the order-confirmation response: a code, a message, and data with a callback address, a
 * payment trade number and a system order code.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 确认订单（3006）
 */
public class Entity3006 {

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

    /**
     * All three values are plain strings with getters only, and each stays null unless filled.
     */
    public static class DataBean {

        private String callBackUrl;
        private String payTradeNo;
        private String systemOrderCode;

        public String getCallBackUrl() {
            return callBackUrl;
        }

        public String getPayTradeNo() {
            return payTradeNo;
        }

        public String getSystemOrderCode() {
            return systemOrderCode;
        }
    }
}
