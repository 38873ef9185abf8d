/*
 * Carries the resource list of one course: message, data and code, where data lists entries with
 * an id, name, type, resource URL and cover URL. The server fields are private with getters only,
 * while the courseware page list is a public field, so outside code can attach pages to an entry
 * and read them back without accessors.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 课单（1801：某课程下的资源列表）
 */
public class Entity1801 {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private List<CourseDetailListBean> courseDetailList;

        public List<CourseDetailListBean> getCourseDetailList() {
            return courseDetailList;
        }

        public static class CourseDetailListBean {

            private int id;
            private String name;
            /**
             * type is only read through getType; this class does no checking, so a value outside
             * the four listed gets no special handling here.
             */
            private int type; // 1 图片，2 视频，3 文档，4 课件
            private String resourceUrl;
            private String coverUrl;
            // 课件的页面
            public ArrayList<CoursewarePage> courseware;
            // 课件下载进度的显示文字
            public String d;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getResourceUrl() {
                return resourceUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }
        }
    }
}
