/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/** Reads and marks what the wrapped conversation holds. */
public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return conversation.getLastMsgs(count);
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessage(count, lastMsg, callBack);
    }

    public long getUnreadMessageNum() {
        return conversation.getUnreadMessageNum();
    }

    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        conversation.setReadMessage(lastRead, callBack);
    }

    public boolean hasDraft() {
        return conversation.hasDraft();
    }

    public TIMMessageDraft getDraft() {
        return conversation.getDraft();
    }

    /** Stores the draft with the time it was saved; null clears it. */
    public void setDraft(TIMMessageDraft draft) {
        if (draft != null) draft.timestamp = System.currentTimeMillis() / 1000;
        conversation.setDraft(draft);
    }
}
