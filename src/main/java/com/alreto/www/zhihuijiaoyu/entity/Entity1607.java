/*
 * Carries the school announcement response: code, message and a data object whose list entries
 * each hold only a content string. Getters lead from data to the list to each entry's content, and
 * the list stays null unless filled from outside.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 学校公告（咨询页顶部滚动）
 */
public class Entity1607 {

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
        private List<SchoolAdvertisementListBean> schoolAdvertisementList;

        public List<SchoolAdvertisementListBean> getSchoolAdvertisementList() {
            return schoolAdvertisementList;
        }

        public static class SchoolAdvertisementListBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
