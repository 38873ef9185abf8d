/*
 * Holds the detail of one roll call: a totals block with the count of each outcome, and a list
 * with one entry per called student carrying that student's status. The per-student status has a
 * setter so screens can change it locally. The totals block is a separate object filled from the
 * reply, and it is not recomputed when a status changes.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 一次点名的详情（2509）
 */
public class Entity2509 {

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

        private CallNameTotalBean callNameTotal;
        private List<CallNameListBean> callNameList;

        public CallNameTotalBean getCallNameTotal() {
            return callNameTotal;
        }

        public List<CallNameListBean> getCallNameList() {
            return callNameList;
        }

        public static class CallNameTotalBean {

            private int arriveCount;
            private int lateCount;
            private int escapeCount;
            private int leaveCount;
            private int earlyCount;

            public int getArriveCount() {
                return arriveCount;
            }

            public int getLateCount() {
                return lateCount;
            }

            public int getEscapeCount() {
                return escapeCount;
            }

            public int getLeaveCount() {
                return leaveCount;
            }

            public int getEarlyCount() {
                return earlyCount;
            }
        }

        public static class CallNameListBean {

            /**
             * A boxed Long, so it is null if the reply omits it, and unboxing it then throws
             * NullPointerException.
             */
            private Long id;
            private int status;
            private CalledUserBean calledUser;

            public Long getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Updates only this entry; the counts in callNameTotal keep their loaded values, so a
             * screen that shows them must adjust them itself.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public CalledUserBean getCalledUser() {
                return calledUser;
            }

            public static class CalledUserBean {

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
}
