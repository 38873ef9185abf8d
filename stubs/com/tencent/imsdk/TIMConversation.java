/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One user's conversation with a peer: its messages (oldest first) and draft. */
public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message as sent by the logged-in user, hands a copy to the peer's C2C
     * conversation as unread, then calls back and tells the message listeners on the main thread.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        String self = manager.getLoginUser();
        if (self == null || !self.equals(owner)) {
            manager.fail(callBack, 6014, "not logged in");
            return;
        }
        if (msg.getElementCount() == 0) {
            manager.fail(callBack, 6017, "message has no element");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMImageElem && !((TIMImageElem) elem).upload()) {
                manager.fail(callBack, 6004, "image file not found: " + ((TIMImageElem) elem).getPath());
                return;
            }
        }
        msg.sent(this, self);
        synchronized (this) {
            msgs.add(msg);
        }
        if (type == TIMConversationType.C2C && !peer.equals(self)) {
            TIMConversation other = manager.conversationOf(peer, type, self);
            synchronized (other) {
                other.msgs.add(msg.copyFor(other));
            }
        }
        manager.log(TIMLogLevel.DEBUG, "sent " + msg.getMsgId() + " to " + type + "/" + peer);
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess(msg);
                manager.notifyNewMessages(Collections.singletonList(msg));
            }
        });
    }

    /** The latest messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        return before(msgs.size(), count);
    }

    /** Up to count messages older than lastMsg (or the latest when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> result;
        synchronized (this) {
            int end = msgs.size();
            if (lastMsg != null) {
                for (int i = 0; i < msgs.size(); i++) {
                    if (msgs.get(i).getMsgUniqueId() == lastMsg.getMsgUniqueId()) {
                        end = i;
                        break;
                    }
                }
            }
            result = before(end, count);
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    private List<TIMMessage> before(int end, long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(msgs.get(i));
        }
        return result;
    }

    public synchronized long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage msg : msgs) {
            if (!msg.isRead()) n++;
        }
        return n;
    }

    /** Marks the messages up to lastRead (all when it is null) as read. */
    public void setReadMessage(TIMMessage lastRead, final TIMCallBack callBack) {
        synchronized (this) {
            for (TIMMessage msg : msgs) {
                msg.read = true;
                if (lastRead != null && msg.getMsgUniqueId() == lastRead.getMsgUniqueId()) break;
            }
        }
        if (callBack != null) {
            TIMManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public synchronized boolean hasDraft() {
        return draft != null;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    /** A null draft clears it. */
    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    synchronized long lastTime() {
        return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).timestamp();
    }
}
