/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * the client, in process. Logging out always succeeds and ends the session (chat rooms left,
 * conversations dropped). */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private boolean debugMode;

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to connect to: the service lives in this process. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** Returns 0, the SDK's success code. */
    public int logout(boolean unbindToken) {
        if (debugMode) {
            Log.d("EMClient", "logout, unbindToken=" + unbindToken);
        }
        chatroomManager.leaveAll();
        chatManager.clear();
        return 0;
    }
}
