/*
 * Turns SDK refresh callbacks into EventBus events. A general refresh posts a new
 * TIMRefreshMessage, and a conversation refresh posts each TIMConversation separately so
 * subscribers by type receive them. TIMUser.addTimUserRefreshListener sets it on the user config.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.methods;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.alreto.www.zhihuijiaoyu.tim_manager.data.TIMRefreshMessage;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Observable;

public class USerConfigRefreshListener extends Observable implements TIMRefreshListener {
    private static final String TAG = "timlog_refresh";


    /**
     * 刷新回调信息回调函数
     */
    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new TIMRefreshMessage());
    }

    /**
     * 刷新会话回调函数
     * list -- 会话列表，conversation数据结构详见 {@link TIMConversation}
     */
    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        // A null or empty list posts nothing; three conversations produce three separate posts.
        if (list != null){
            for (TIMConversation timConversation : list) {
                EventBus.getDefault().post(timConversation);
            }
        }
    }
}
