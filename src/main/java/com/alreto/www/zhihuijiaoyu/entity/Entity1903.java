/*
 * Carries a resource-library category response: code, message and a data object listing
 * subcategories, each with an id and a name. All access is through getters, and the list stays
 * null when nothing fills it, so check it before looping.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 资料库分类（1903）：某一级分类下的子分类
 */
public class Entity1903 {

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
        private List<PlatformResourceCategoryListBean> platformResourceCategoryList;

        public List<PlatformResourceCategoryListBean> getPlatformResourceCategoryList() {
            return platformResourceCategoryList;
        }

        public static class PlatformResourceCategoryListBean {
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
