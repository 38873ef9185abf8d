/*
 * Carries a live room's id and its chat room id as one Serializable object, with a getter and a
 * setter for each.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;

/**
 * 进入直播间时传递的房间：直播id和聊天室（IM群）id
 */
public class LiveRoom implements Serializable {
    /**
     * A String, unlike the int id in Entity2903's room entries, so building a LiveRoom from such
     * an entry needs a conversion.
     */
    private String id;
    private String chatroomId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }
}
