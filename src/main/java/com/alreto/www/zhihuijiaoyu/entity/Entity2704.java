/*
 * Holds the resources a course can pick from the library. Its list reuses the resource entry type
 * of Entity1901, so changing that nested class also changes how this reply is read.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 课程可选的资料库资源（2704），与 1901 的资源同形
 */
public class Entity2704 {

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
        private List<Entity1901.DataBean.PlatformResourceListBean> platformResourceList;

        public List<Entity1901.DataBean.PlatformResourceListBean> getPlatformResourceList() {
            return platformResourceList;
        }
    }
}
