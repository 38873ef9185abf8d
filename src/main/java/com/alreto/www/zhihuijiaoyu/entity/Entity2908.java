/*
 * Holds the response for watching a live room: the pull-stream play address, the broadcaster's
 * name and photo, and the room status.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 观看直播：拉流地址、主播和直播状态（0：未开始；1：进行中；2：暂停中；3：已结束）
 */
public class Entity2908 {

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
        private String playUrl;
        private String broadcasterName;
        private String broadcasterPhotoUrl;
        /**
         * Uses the codes in the class comment. Code 2 (paused) appears here but not among the
         * codes listed for the room list in Entity2903.
         */
        private int status;

        public String getPlayUrl() {
            return playUrl;
        }

        public String getBroadcasterName() {
            return broadcasterName;
        }

        public String getBroadcasterPhotoUrl() {
            return broadcasterPhotoUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
