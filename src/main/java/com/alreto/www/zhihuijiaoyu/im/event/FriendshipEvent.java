/*
 * Lazily created singleton using double-checked locking on a volatile field, so concurrent first
 * calls still build one instance; init hands the config back as is.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMUserConfig;

/**
 * 好友关系链事件。本即时通讯SDK的用户配置没有关系链回调，也不报关系链变化，init只把配置原样传下去
 */
public class FriendshipEvent {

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
}
