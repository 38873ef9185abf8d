/*
 * Holds a child's roll-call records: each has an id, the call date, the creation time and two int
 * status codes, status and explainBeforeStatus.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 孩子的点名记录（2803）
 */
public class Entity2803 {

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

        private List<CallNameListBean> callNameList;

        public List<CallNameListBean> getCallNameList() {
            return callNameList;
        }

        public static class CallNameListBean {

            /**
             * A boxed Long, so it is null if the reply omits it and must be checked before
             * unboxing.
             */
            private Long id;
            /**
             * callDate and createTime are separate raw strings; neither is parsed here.
             */
            private String callDate;
            private String createTime;
            private int status;
            private int explainBeforeStatus;

            public Long getId() {
                return id;
            }

            public String getCallDate() {
                return callDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public int getExplainBeforeStatus() {
                return explainBeforeStatus;
            }
        }
    }
}
