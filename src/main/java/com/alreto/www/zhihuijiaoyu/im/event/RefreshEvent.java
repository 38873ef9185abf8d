/*
 * Singleton set as a user config's refresh listener, relaying each SDK refresh callback to its
 * observers.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 会话刷新事件：登录后会话同步完成时通知观察者
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    private volatile static RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        // Replaces any refresh listener already on the config rather than chaining to it.
        config.setRefreshListener(this);
        return config;
    }

    /**
     * 数据刷新通知回调（如未读计数，会话列表等）
     */
    @Override
    public void onRefresh() {
        setChanged();
        // The argument is null for a full refresh and the conversation list for a partial one,
        // which lets observers tell the two apart.
        notifyObservers();
    }

    /**
     * 部分会话刷新
     */
    @Override
    public void onRefreshConversation(List<TIMConversation> list) {
        setChanged();
        notifyObservers(list);
    }
}
