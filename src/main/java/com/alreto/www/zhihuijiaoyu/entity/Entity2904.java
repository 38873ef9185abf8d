/*
 * Holds the response for choosing live-room administrators: a record id and the school's teachers,
 * each with an id, name, photo and whether it is already chosen.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 直播管理员设置：学校的老师，isChosen表示是否已是管理员
 */
public class Entity2904 {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int recordId;
        private List<AdministratorsBean> administrators;

        public int getRecordId() {
            return recordId;
        }

        public List<AdministratorsBean> getAdministrators() {
            return administrators;
        }

        public static class AdministratorsBean {
            private int administratorId;
            private String name;
            private String photoUrl;
            private boolean isChosen;

            public int getAdministratorId() {
                return administratorId;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            /**
             * The getter is named isIsChosen because the field name itself starts with "is".
             */
            public boolean isIsChosen() {
                return isChosen;
            }

            /**
             * Flips isChosen in place, so two calls restore the first value. The change stays on
             * this object only.
             */
            public void switchCheck() {
                isChosen = !isChosen;
            }
        }
    }
}
