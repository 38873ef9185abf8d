package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 好友关系链事件。本SDK的用户配置没有关系链回调，init只把配置原样传下去；
 * 资料变更由onFriendshipChanged通知观察者
 */
public class FriendshipEvent extends Observable {

    private volatile static FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    /**
     * 好友关系或资料变化
     */
    public void onFriendshipChanged() {
        setChanged();
        notifyObservers();
    }
}
