/*
 * Drives one chat screen for the conversation chosen by type and peer. start registers with the
 * message event source, loads the newest page of up to 20 messages, marks everything read and
 * passes any draft to the view; stop unregisters. Older pages come from getMessage given the
 * oldest shown message, with at most one request in flight. Send results go back to the view, and
 * incoming messages from the other side of this conversation are shown and marked read.
 */
package com.alreto.www.zhihuijiaoyu.im.presenter;

import com.alreto.www.zhihuijiaoyu.im.event.MessageEvent;
import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ChatView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面逻辑：取历史消息、收新消息、发消息、草稿和已读
 */
public class ChatPresenter implements Observer {

    private static final int LAST_MESSAGE_NUM = 20;
    private ChatView view;
    private TIMConversation conversation;
    private TIMConversationExt conversationExt;
    /**
     * Set while a history request is pending and cleared in both callbacks, so a failure does not
     * block later loads.
     */
    private boolean isGetingMessage;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
        conversationExt = new TIMConversationExt(conversation);
    }

    /**
     * 加载最近消息和草稿，开始监听新消息
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        // Null asks for the newest page.
        getMessage(null);
        readMessages();
        if (conversationExt.hasDraft()) {
            view.showDraft(conversationExt.getDraft());
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 取比message更早的一页消息；message为null时取最新的一页
     */
    public void getMessage(TIMMessage message) {
        // A call made while a request is pending is dropped, not queued.
        if (isGetingMessage) {
            return;
        }
        isGetingMessage = true;
        conversationExt.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isGetingMessage = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                isGetingMessage = false;
                view.showMessage(timMessages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The original message object is passed back, not a copy from the SDK, so the view
                // can find and mark that row.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * 新消息：属于本会话的显示出来并标为已读（自己发出的已在发送时显示）
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent && data instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) data;
            TIMConversation c = msg.getConversation();
            // Type and peer must both match this conversation; a message with no conversation is
            // ignored.
            if (c != null && c.getType() == conversation.getType() && c.getPeer().equals(conversation.getPeer()) && !msg.isSelf()) {
                view.showMessage(msg);
                readMessages();
            }
        }
    }

    /**
     * 本会话消息全部标为已读
     */
    public void readMessages() {
        conversationExt.setReadMessage(null, null);
    }

    /**
     * 保存草稿；内容为空时清除草稿
     */
    public void saveDraft(String text) {
        // Null or empty text clears the draft, so an emptied input does not leave an old draft
        // behind.
        if (text == null || text.length() == 0) {
            conversationExt.setDraft(null);
            return;
        }
        TIMMessageDraft draft = new TIMMessageDraft();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        draft.addElem(elem);
        conversationExt.setDraft(draft);
    }
}
