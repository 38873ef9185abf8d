/*
 * Holds the class album response: a message, a numeric code and a data object nesting categories,
 * each with a list of resources carrying an id, a name and a photo URL. Every field is private
 * with only a getter, so nothing in this class fills it; a reader walks from data to the category
 * list to each category's resource list.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 班级相册（1603）
 */
public class Entity1603 {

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

        private List<AppResourceCategoryListBean> appResourceCategoryList;

        public List<AppResourceCategoryListBean> getAppResourceCategoryList() {
            return appResourceCategoryList;
        }

        public static class AppResourceCategoryListBean {

            /**
             * Each list stays null unless it is filled, so a reader going from data down to the
             * resources should check every level before looping.
             */
            private List<AppResourceListBean> appResourceList;

            public List<AppResourceListBean> getAppResourceList() {
                return appResourceList;
            }

            public static class AppResourceListBean {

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
