/*
 * Holds the internal or private-cloud resource list. Each entry mixes fields filled from the reply
 * with two fields the app sets locally while downloading. The entry fields are public and mutable,
 * so any code holding an entry can read or update them directly. courseware and the two download
 * fields have no getters at all.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部资料/私有云资源列表（2706）
 */
public class Entity2706 {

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
        private List<AppResourceListBean> appResourceList;

        public List<AppResourceListBean> getAppResourceList() {
            return appResourceList;
        }

        public static class AppResourceListBean {
            public int id;
            public String name;
            public int type; // 1 图片，2 视频，3 电子书，4 课件
            public String photoUrl;
            public String coverUrl;
            public double fileSize;
            /**
             * A concrete ArrayList of CoursewarePage pages; it has no getter and is read through
             * the public field.
             */
            public ArrayList<CoursewarePage> courseware;
            /**
             * The elements are untyped Object, so callers must cast or inspect each one.
             */
            public List<Object> appResourceDetailList;
            /**
             * Not marked transient, so a field-based serializer would write this local state along
             * with the server fields.
             */
            public int downloadState; // 本地下载状态，不来自服务端
            public String downloadedProgress; // 本地下载进度，不来自服务端

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public double getFileSize() {
                return fileSize;
            }

            public List<Object> getAppResourceDetailList() {
                return appResourceDetailList;
            }
        }
    }
}
