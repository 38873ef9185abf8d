/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.List;

/** The logged-in user's conversations, as TIMManager holds them. */
public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    public List<TIMConversation> getConversationList() {
        return TIMManager.getInstance().getConversationList();
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return TIMManager.getInstance().deleteConversation(type, peer);
    }

    /** The stand-in keeps messages only in its conversations, so this is the same as deleteConversation. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return TIMManager.getInstance().deleteConversation(type, peer);
    }
}
