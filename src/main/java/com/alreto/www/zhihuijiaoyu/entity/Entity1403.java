/*
 * Holds the school introduction sections as a list of name/note pairs. The class has getters only,
 * so the fields keep their defaults unless set from outside.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 学校介绍的栏目（1403）：name 为栏目名，note 为栏目页面地址
 */
public class Entity1403 {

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

        private List<SchoolDetailListBean> schoolDetailList;

        public List<SchoolDetailListBean> getSchoolDetailList() {
            return schoolDetailList;
        }

        public static class SchoolDetailListBean {

            private String name;
            /**
             * A plain String; opening it as a page is left to the caller.
             */
            private String note;

            public String getName() {
                return name;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
