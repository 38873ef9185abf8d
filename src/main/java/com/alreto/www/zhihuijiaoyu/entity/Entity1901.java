/*
 * Carries a resource-library list response: message, data and code, where data wraps a list of
 * platform resources. The top-level fields and the data list all have setters, so the response can
 * be assembled or altered after loading. Each resource entry declares its fields public, so
 * callers can write them directly as well as through the few getters and the isCollection setter.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import com.alreto.www.zhihuijiaoyu.module.courseware.persistence.CoursewarePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库资源列表（1901）
 */
public class Entity1901 {

    private String message;
    private DataBean data;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        private List<PlatformResourceListBean> platformResourceList;

        public List<PlatformResourceListBean> getPlatformResourceList() {
            return platformResourceList;
        }

        public void setPlatformResourceList(List<PlatformResourceListBean> platformResourceList) {
            this.platformResourceList = platformResourceList;
        }

        public static class PlatformResourceListBean {

            /**
             * Because these fields are public, a getter and direct access return the same value;
             * privateid, sysUserName and the courseware list have no getters and are reached only
             * as fields.
             */
            public int id;
            public String name;
            public int type;
            public String photoUrl;
            public String coverUrl;
            public String privateid;
            public String sysUserName;
            /**
             * fileSize is a double, so a fractional size is kept as it is; this class fixes no
             * unit for it.
             */
            public double fileSize;
            public ArrayList<CoursewarePage> courseware;
            public int isCollection; // 是否收藏了(0 : 未收藏, 1:已收藏)
            public String d; // 下载进度的显示文字，不来自服务端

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

            public int getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }
        }
    }
}
