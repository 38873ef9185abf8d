/*
 * Holds the showroom response: a list of categories, each with an id, a name and its own list of
 * works. ShowRoomDetialAdapter displays the name and photoUrl of each work. It has getters only,
 * so values arrive only from outside the class.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 展厅（1501）：按分类列出作品
 */
public class Entity1501 {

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
         * Spelled Catrgory in both the field and the getter; WindowFragmentCourseAdapter and
         * Entity2708 use the same spelling.
         */
        private List<AppResourceCatrgoryListBean> appResourceCatrgoryList;

        public List<AppResourceCatrgoryListBean> getAppResourceCatrgoryList() {
            return appResourceCatrgoryList;
        }

        public static class AppResourceCatrgoryListBean {

            private int id;
            private String name;
            /**
             * Null until filled. An adapter fed from here needs this list present for each
             * category shown.
             */
            private List<AppResourceListBean> appResourceList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<AppResourceListBean> getAppResourceList() {
                return appResourceList;
            }

            /**
             * Only name and photoUrl are held, which are exactly what the photo grid cell binds.
             */
            public static class AppResourceListBean {

                private String name;
                private String photoUrl;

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
