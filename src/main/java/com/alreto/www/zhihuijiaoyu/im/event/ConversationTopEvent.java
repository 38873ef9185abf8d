/*
 * Event object telling subscribers that a conversation's pinned state changed, with the new flag
 * and pin time.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

/**
 * 会话置顶变化（EventBus）
 */
public class ConversationTopEvent {
    public String conversationID;
    public boolean isTop;
    public long topTime;

    public ConversationTopEvent(String conversationID, boolean isTop, long topTime) {
        this.conversationID = conversationID;
        this.isTop = isTop;
        this.topTime = topTime;
    }
}
