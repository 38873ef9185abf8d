/*
 * Callbacks MessageView uses to pass on text the user sends and messages the user taps.
 */
package com.alreto.www.zhihuijiaoyu.module.live.views;

import com.alreto.www.zhihuijiaoyu.module.live.data.MessageBean;

/**
 * MessageView 聊天控制
 */
public interface OnMessageClicked {

    void onMessageSend(String message);

    void onItemClicked(MessageBean bean);
}
