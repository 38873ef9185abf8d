/* Stand-in for the Hyphenate (Easemob) chat SDK, an instant-messaging service that can't run here:
 * a text message held by the in-process EMChatManager. */
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    private final String to;
    private final String text;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(toChatUsername, content);
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }
}
