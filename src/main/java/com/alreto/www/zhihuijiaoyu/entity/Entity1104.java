/*
 * Holds the response to the version check: a message, a code, and an appVersion block with the
 * version string, the APK download URL and an isForce flag. Plain getters and setters mirror the
 * nesting.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 检查版本更新（1104）
 */
public class Entity1104 {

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
         * Null until set; callers must check it before reading version or apkUrl.
         */
        private AppVersionBean appVersion;

        public AppVersionBean getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(AppVersionBean appVersion) {
            this.appVersion = appVersion;
        }

        public static class AppVersionBean {

            /**
             * A String, so comparing it with the installed version is left to the caller.
             */
            private String version;
            private String apkUrl;
            /**
             * An int rather than a boolean. This class gives its values no meaning, and it
             * defaults to 0.
             */
            private int isForce;

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getApkUrl() {
                return apkUrl;
            }

            public void setApkUrl(String apkUrl) {
                this.apkUrl = apkUrl;
            }

            public int getIsForce() {
                return isForce;
            }

            public void setIsForce(int isForce) {
                this.isForce = isForce;
            }
        }
    }
}
