/*
 * Holds the growth-track reply: message, code and a data block with a list of operation entries,
 * each just a creation time and a message text kept as raw strings.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 成长轨迹（2201）：分页的操作记录
 */
public class Entity2201 {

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
         * Holds only the entries of the requested page; nothing in this class records the page
         * number or the total.
         */
        private List<OperationListBean> operationList;

        public List<OperationListBean> getOperationList() {
            return operationList;
        }

        public static class OperationListBean {

            private String createTime;
            private String message;

            public String getCreateTime() {
                return createTime;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
