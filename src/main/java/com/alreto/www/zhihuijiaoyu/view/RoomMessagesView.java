/*
 * A MessageView subclass that keeps a public reference to the message-click listener and also
 * passes it to the inherited setOnMessageClicked.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alreto.www.zhihuijiaoyu.module.live.views.MessageView;
import com.alreto.www.zhihuijiaoyu.module.live.views.OnMessageClicked;

/**
 * 直播间的消息列表与输入框；messageViewListener收到要发送的文字
 */
public class RoomMessagesView extends MessageView {
    public OnMessageClicked messageViewListener;

    public RoomMessagesView(Context context) {
        super(context);
    }

    public RoomMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageViewListener(OnMessageClicked messageViewListener) {
        this.messageViewListener = messageViewListener;
        // Both references get the same listener, so they stay in step only when set through this
        // method.
        setOnMessageClicked(messageViewListener);
    }
}
