/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.message;

/** Names a sent message (its conversation and id), as a recall notice does; the stand-in recalls nothing itself. */
public class TIMMessageLocator {
    private final String conversationId;
    private final String msgId;

    TIMMessageLocator(String conversationId, String msgId) {
        this.conversationId = conversationId;
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMsgId() {
        return msgId;
    }
}
