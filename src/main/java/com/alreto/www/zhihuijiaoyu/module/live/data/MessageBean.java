/*
 * Immutable value for one live chat line: the sender id, the display name, the text, and whether
 * the current user sent it.
 */
package com.alreto.www.zhihuijiaoyu.module.live.data;

/**
 * 直播聊天的一条消息
 */
public class MessageBean {
    private String id;
    private String name;
    private String message;
    /**
     * Marks the current user's own messages apart from everyone else's.
     */
    private boolean self;

    public MessageBean(String id, String name, String message, boolean self) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.self = self;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelf() {
        return self;
    }
}
