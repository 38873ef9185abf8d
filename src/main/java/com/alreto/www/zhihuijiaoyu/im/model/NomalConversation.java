/*
 * Adapts one SDK conversation, single or group, for the conversation list. The constructor copies
 * the type and peer. For groups it also requests the group details asynchronously and fills in
 * name and avatar only when they arrive. The time and summary shown come from the held last
 * Message or from a saved draft, whichever is newer. Unread counts and read marking go to the
 * SDK's extended conversation.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.im.emoji.ExpressionUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.Collections;
import java.util.List;

/**
 * 单聊、群聊会话
 */
public class NomalConversation extends Conversation {

    public TIMConversation conversation;
    //最后一条消息
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
        if (type == TIMConversationType.Group) {
            //群名称
            TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(identify), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> infos) {
                    for (TIMGroupDetailInfo info : infos) {
                        // Only the record matching this peer sets name and avatar; a failed lookup
                        // leaves them unset or unchanged.
                        if (info.getGroupId().equals(identify)) {
                            name = info.getGroupName();
                            avatar = info.getFaceUrl();
                        }
                    }
                }
            });
        }
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // No last message counts as time 0, so any saved draft wins.
        long time = lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
        // A newer draft moves the conversation to the draft's time, e.g. a message at 100 and a
        // draft at 150 give 150.
        if (ext.hasDraft() && ext.getDraft().getTimestamp() > time) {
            return ext.getDraft().getTimestamp();
        }
        return time;
    }

    @Override
    public long getUnreadNum() {
        if (conversation == null) return 0;
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            // Null arguments mark the whole conversation as read.
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
    }

    /**
     * 有比最后消息新的草稿时显示草稿
     */
    @Override
    public String getLastMessageSummary() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            TIMMessageDraft draft = ext.getDraft();
            // The draft wins only when it is strictly newer; equal times show the last message.
            // Wrapping the draft in a TextMessage means only its text elements appear after the
            // prefix.
            if (lastMessage == null || lastMessage.getMessage().timestamp() < draft.getTimestamp()) {
                return "[草稿]" + new TextMessage(draft).getSummary();
            }
        }
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    /**
     * 把摘要显示到控件上，表情文字换成图片
     */
    public void setLastMessageSummary(TextView textView) {
        // Emoji keywords in the summary are turned into images before display.
        textView.setText(ExpressionUtil.getExpressionString(textView.getContext(), getLastMessageSummary(), ExpressionUtil.zhengzeEmoji, false));
    }
}
