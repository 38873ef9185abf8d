/*
 * Forwards each incoming message separately to the default EventBus, so TIMMessage subscribers get
 * one event per message. A null list posts nothing, and the method always returns true.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TIMMsgCutListener implements TIMMessageListener {
    /**
     * 消息流监听器回调
     * list -- 消息流列表
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if ( list != null ){
            for (TIMMessage timMessage : list) {
                EventBus.getDefault().post(timMessage);
            }
        }
        return true;
    }
}
