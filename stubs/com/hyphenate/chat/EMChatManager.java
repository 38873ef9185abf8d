/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * messages kept in process, one conversation per chat partner (user, group or room id). A message
 * sent is stored and handed to every registered EMMessageListener on the sending thread. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, List<EMMessage>> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        synchronized (this) {
            List<EMMessage> messages = conversations.get(message.getTo());
            if (messages == null) {
                messages = new ArrayList<>();
                conversations.put(message.getTo(), messages);
            }
            messages.add(message);
        }
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(delivered);
        }
    }

    /** The messages of the conversation with this user, group or room, oldest first. */
    public synchronized List<EMMessage> getMessages(String conversationId) {
        List<EMMessage> messages = conversations.get(conversationId);
        return messages == null ? new ArrayList<EMMessage>() : new ArrayList<>(messages);
    }

    /** The ids of all conversations, in the order they began. */
    public synchronized List<String> getConversationIds() {
        return new ArrayList<>(conversations.keySet());
    }

    synchronized void clear() {
        conversations.clear();
    }
}
