/*
 * Chooses the Message subclass from the type of the first element only: Text gives TextMessage,
 * Image gives ImageMessage, and Custom gives FaceMessage. A null message, one with no elements, or
 * any other type gives null, which callers have to skip.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMMessage;

/**
 * 按消息的第一个元素选消息类型
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * @return 对应的消息；空消息或不认识的类型返回null
     */
    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Custom:
                return new FaceMessage(message);
            default:
                return null;
        }
    }
}
