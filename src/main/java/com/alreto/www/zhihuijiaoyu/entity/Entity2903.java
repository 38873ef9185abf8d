/*
 * Holds the live-room list response: a result code, a message, and a data object whose broadcasts
 * list has one entry per room. Each entry carries the room's text, cover, password, owner, status,
 * chat room id, recording address and scheduled time. Title, description, cover, user id and
 * status also have setters, so an entry can be edited in place after it is received.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 直播间列表（status 0：未开始/进行中，1：进行中，3：已结束可回放）
 */
public class Entity2903 {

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

    /**
     * Its only content is the broadcasts list, which is never initialized here, so it stays null
     * unless filled.
     */
    public static class DataBean {
        private List<BroadcastsBean> broadcasts;

        public List<BroadcastsBean> getBroadcasts() {
            return broadcasts;
        }

        /**
         * Only this entry class is Serializable, not the classes that enclose it, so a single room
         * can be passed on by Java serialization. Its Date field is itself serializable.
         */
        public static class BroadcastsBean implements Serializable {
            private int id;
            private String title;
            private String description;
            private String coverUrl;
            private String password;
            private int userId;
            /**
             * Uses the codes given in the class comment. The setter changes only this local copy.
             */
            private int status;
            private String chattingRoomId;
            private String recordUrl;
            private Date broadcastTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getPassword() {
                return password;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getChattingRoomId() {
                return chattingRoomId;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public Date getBroadcastTime() {
                return broadcastTime;
            }
        }
    }
}
