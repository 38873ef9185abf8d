/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** A message: its elements, and once sent its conversation, sender, ids and time (seconds). */
public class TIMMessage {
    private static final AtomicLong nextUniqueId = new AtomicLong(1);

    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private String msgId = "";
    private long uniqueId;
    private long time;
    boolean read = true;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** A message not yet sent is being written by the user, so it counts as the user's own. */
    public boolean isSelf() {
        return conversation == null || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public long timestamp() {
        return time;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public boolean isRead() {
        return read;
    }

    /** A readable summary of the message. */
    public String getMsg() {
        StringBuilder sb = new StringBuilder(sender).append('@').append(time).append(':');
        for (TIMElem elem : elems) sb.append(' ').append(elem.getType());
        return sb.toString();
    }

    void sent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        msgId = UUID.randomUUID().toString();
        uniqueId = nextUniqueId.getAndIncrement();
        time = System.currentTimeMillis() / 1000;
        read = true;
    }

    /** The copy that the receiving side holds, not yet read. */
    TIMMessage copyFor(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.conversation = conversation;
        copy.sender = sender;
        copy.msgId = msgId;
        copy.uniqueId = uniqueId;
        copy.time = time;
        copy.read = false;
        return copy;
    }
}
