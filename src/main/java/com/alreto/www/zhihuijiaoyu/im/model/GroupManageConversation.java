/*
 * Represents a single system conversation with a fixed identify and name that stands for group
 * join requests and refusals in the conversation list. The unread count and the time of the last
 * such message live in a private SharedPreferences file, so they outlast the process. The
 * constructor reads the stored count back, setUnreadCount and readAllMessage write it, and save
 * records a timestamp used when no message is held in memory.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alreto.www.zhihuijiaoyu.module.MyApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 群管理会话：汇总入群申请、拒绝等群系统消息；未读数保存在本地
 */
public class GroupManageConversation extends Conversation {

    private static final String PREF = "group_manage_conversation";
    private TIMMessage lastMessage;
    private long unreadCount;

    /**
     * 收到群管理消息的回调
     */
    public interface GetMsg {
        void getmsg(TIMMessage timMessage);
    }

    public GroupManageConversation(TIMMessage message) {
        identify = "qunguanli";
        type = TIMConversationType.System;
        name = "群管理";
        lastMessage = message;
        // Reloads the persisted unread count so a new instance continues from the stored value
        // instead of zero.
        getCount();
    }

    public void setLastMessage(TIMMessage message) {
        lastMessage = message;
    }

    /**
     * 新来一条群管理消息，未读数加一
     */
    public void setUnreadCount() {
        // The count is incremented and written through, so a stored 2 becomes 3 both in memory and
        // on disk.
        unreadCount++;
        prefs().edit().putLong("unread", unreadCount).apply();
    }

    /**
     * 记下最后一条群管理消息的时间
     */
    public void save(TIMMessage message) {
        prefs().edit().putLong("time", message.timestamp()).apply();
    }

    /**
     * 从本地读回未读数
     */
    public long getCount() {
        unreadCount = prefs().getLong("unread", 0);
        return unreadCount;
    }

    private SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    @Override
    public long getLastMessageTime() {
        // With no message in memory this falls back to the time saved by save, or 0 if none was
        // ever saved.
        return lastMessage == null ? prefs().getLong("time", 0) : lastMessage.timestamp();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public void readAllMessage() {
        unreadCount = 0;
        prefs().edit().putLong("unread", 0).apply();
    }

    @Override
    public String getLastMessageSummary() {
        if (lastMessage == null) {
            return "";
        }
        // Elements are scanned in order, and only a group-system element of the join-request or
        // refusal subtype produces text. Other subtypes fall out of the switch and the scan
        // continues, ending with "" if nothing matches.
        for (int i = 0; i < lastMessage.getElementCount(); i++) {
            TIMElem elem = lastMessage.getElement(i);
            if (elem instanceof TIMGroupSystemElem) {
                TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                switch (e.getSubtype()) {
                    case TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE:
                        return e.getOpUser() + "申请加入群" + e.getGroupId();
                    case TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE:
                        return e.getOpUser() + "拒绝你加入群" + e.getGroupId();
                    default:
                        break;
                }
            }
        }
        return "";
    }
}
