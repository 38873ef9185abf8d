/*
 * Holds the exam information under one category: message, code and a list of entries with id,
 * title, link, creation time and a collection flag.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 某分类下的考试信息（2402）
 */
public class Entity2402 {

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

        private List<SchoolExaminationInfoListBean> schoolExaminationInfoList;

        public List<SchoolExaminationInfoListBean> getSchoolExaminationInfoList() {
            return schoolExaminationInfoList;
        }

        public static class SchoolExaminationInfoListBean {

            private int id;
            private String titile;
            private String url;
            /**
             * The raw string from the reply, with no parsing or time zone applied.
             */
            private String createTime;
            /**
             * An int rather than a boolean, so callers compare it with the number the server
             * sends; nothing here fixes which value means collected.
             */
            private int isCollection;

            public int getId() {
                return id;
            }

            public String getTitile() {
                return titile;
            }

            public String getUrl() {
                return url;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsCollection() {
                return isCollection;
            }
        }
    }
}
