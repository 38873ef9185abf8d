/*
 * Holds the anchors that can be picked for a live room, each with an id, a name, a photo and a
 * local checked flag that select sets.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 可选的主播（创建直播间时选择）
 */
public class Entity2902 {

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
        private List<BroadcastersBean> broadcasters;

        public List<BroadcastersBean> getBroadcasters() {
            return broadcasters;
        }

        /**
         * 选中编辑中的直播间原来的主播
         */
        public void select(int broadcasterId) {
            // Sets the flag on every entry: true where the id matches, false elsewhere. For
            // example, with ids 3, 7 and 9, select(7) leaves the flags false, true, false. An
            // unknown id clears all flags, duplicate ids check each match, and a null list throws
            // NullPointerException, so call this only after the list has loaded.
            for (BroadcastersBean bean : broadcasters) {
                bean.setCheck(bean.getBroadcasterId() == broadcasterId);
            }
        }

        public static class BroadcastersBean {
            private int broadcasterId;
            private String name;
            private String photoUrl;
            /**
             * Marked transient, so Java serialization and any mapper that skips transient fields
             * leave this UI state out.
             */
            private transient boolean check;

            public int getBroadcasterId() {
                return broadcasterId;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
