/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * the chat rooms joined in this process. Joining always succeeds, and the callback runs at once. */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> joined = new LinkedHashMap<>();

    public synchronized void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callBack) {
        EMChatRoom room = joined.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            joined.put(roomId, room);
        }
        if (callBack != null) {
            callBack.onSuccess(room);
        }
    }

    public synchronized void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }

    synchronized void leaveAll() {
        joined.clear();
    }
}
