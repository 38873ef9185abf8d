/*
 * Base type for one conversation list entry; subclasses supply message time, unread count, summary
 * and read marking, while this class holds display and pin state. Two entries are equal when both
 * id and type match, and hashCode uses the same two fields.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversationType;

/**
 * 会话列表里的一项。排序：置顶的在前（后置顶的更前），其余按最后消息时间从新到旧
 */
public abstract class Conversation implements Comparable<Conversation> {

    //会话对象id
    protected String identify;
    //会话类型
    public TIMConversationType type;
    //会话对象名称、头像（资料取到后写入）
    public String name;
    public String avatar;
    public boolean isTop;
    public long topTime;
    //只显示红点而不显示未读数
    public boolean havePoint;
    public int pushType;
    //免打扰
    public boolean isNoDisturb;

    /**
     * 最后一条消息的时间（秒）
     */
    abstract public long getLastMessageTime();

    /**
     * 未读消息数
     */
    abstract public long getUnreadNum();

    /**
     * 将所有消息标为已读
     */
    abstract public void readAllMessage();

    /**
     * 最后一条消息摘要
     */
    abstract public String getLastMessageSummary();

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        // Falls back to the id when name is null or empty.
        return TextUtils.isEmpty(name) ? identify : name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        return TextUtils.equals(identify, that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify == null ? 0 : identify.hashCode();
        return 31 * result + (type == null ? 0 : type.hashCode());
    }

    @Override
    public int compareTo(Conversation another) {
        if (isTop != another.isTop) {
            return isTop ? -1 : 1;
        }
        // Between two pinned entries with topTimes 200 and 100, the one with 200 sorts first;
        // equal topTimes fall through to message time.
        if (isTop && topTime != another.topTime) {
            return topTime > another.topTime ? -1 : 1;
        }
        // Example: last message times 50 here and 80 there give timeGap 30, so this returns 1 and
        // the newer one sorts first.
        long timeGap = another.getLastMessageTime() - getLastMessageTime();
        return timeGap > 0 ? 1 : timeGap < 0 ? -1 : 0;
    }
}
