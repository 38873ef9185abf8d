/*
 * Holds the result of an image upload: a message, a code and a list of uploaded images. Each image
 * has a bucket name, a file key and a full URL. Nested beans follow the response structure, with
 * plain getters and setters.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 图片上传（1103）
 */
public class Entity1103 {

    private String message;
    private int code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set. Callers must handle both a null list and an empty one before reading the
         * first image.
         */
        private List<ImageUrlListBean> imageUrlList;

        public List<ImageUrlListBean> getImageUrlList() {
            return imageUrlList;
        }

        public void setImageUrlList(List<ImageUrlListBean> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }

        public static class ImageUrlListBean {

            private String bucketName;
            /**
             * The field and its accessors use the spelling originaFileKey, so any mapping by
             * property name must use that same spelling.
             */
            private String originaFileKey;
            /**
             * This is the full address to use for display, while bucketName and originaFileKey
             * identify where the file is stored.
             */
            private String originalFileUrl;

            public String getBucketName() {
                return bucketName;
            }

            public void setBucketName(String bucketName) {
                this.bucketName = bucketName;
            }

            public String getOriginaFileKey() {
                return originaFileKey;
            }

            public void setOriginaFileKey(String originaFileKey) {
                this.originaFileKey = originaFileKey;
            }

            public String getOriginalFileUrl() {
                return originalFileUrl;
            }

            public void setOriginalFileUrl(String originalFileUrl) {
                this.originalFileUrl = originalFileUrl;
            }
        }
    }
}
