/*
 * Forwards messages like TIMMsgCutListener, but first logs each message and every element's type
 * name and text under the tag timlog, and always returns false. TIMLogin registers one instance
 * of this on the first successful login.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import android.util.Log;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TIMMsgListener implements TIMMessageListener {
    /**
     * 消息流监听器回调
     * list -- 消息流列表
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if ( list != null ){
            for (TIMMessage timMessage : list) {
                Log.e("timlog", "onNewMessages: " + timMessage.getMsg().toString());
                // Elements are indexed from 0 to getElementCount() - 1, so a message with three
                // elements logs three lines before it is posted.
                for (int i = 0; i < timMessage.getElementCount(); i++) {
                    Log.e("timlog", "onNewMessages: " + timMessage.getElement(i).getType().name() +"######"+ timMessage.getElement(i).toString());
                }
                EventBus.getDefault().post(timMessage);
            }
        }
        return false;
    }
}
