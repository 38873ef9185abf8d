/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * a chat room joined through EMChatRoomManager. */
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
