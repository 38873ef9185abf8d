/*
 * Holds the exam-category reply as two levels: each first-level entry has a name and its own list
 * of second-level entries, and only the second level carries an id.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 院校报考的分类（2401）：一级分类各带其二级分类
 */
public class Entity2401 {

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

        private List<SchoolExaminationCategoryListBeanX> schoolExaminationCategoryList;

        public List<SchoolExaminationCategoryListBeanX> getSchoolExaminationCategoryList() {
            return schoolExaminationCategoryList;
        }

        /**
         * Serializable so a first-level entry and its children can be written with Java
         * serialization. This works only if the list object stored in the field is itself
         * serializable, because the field is declared as the List interface. DataBean and the
         * outer class are not Serializable.
         */
        public static class SchoolExaminationCategoryListBeanX implements Serializable {

            private String name;
            private List<SchoolExaminationCategoryListBean> schoolExaminationCategoryList;

            public String getName() {
                return name;
            }

            public List<SchoolExaminationCategoryListBean> getSchoolExaminationCategoryList() {
                return schoolExaminationCategoryList;
            }

            public static class SchoolExaminationCategoryListBean implements Serializable {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
