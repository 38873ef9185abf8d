/*
 * Singleton that installs itself as a user config's group event listener, keeps the listener that
 * was there before, and on each group tips event calls that listener first and then its observers.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 群事件：群提示（成员进出、资料变化）先交给配置上原有的监听器，再通知观察者
 */
public class GroupEvent extends Observable implements TIMGroupEventListener {

    private volatile static GroupEvent instance;
    private TIMGroupEventListener next;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        // Skipping when the listener is already this keeps a repeated init from chaining to itself
        // and recursing.
        if (config.getGroupEventListener() != this) {
            next = config.getGroupEventListener();
        }
        config.setGroupEventListener(this);
        return config;
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
        if (next != null) {
            next.onGroupTipsEvent(elem);
        }
        // Observable notifies only after setChanged and then clears the flag, so it is set for
        // every event.
        setChanged();
        notifyObservers(elem);
    }
}
