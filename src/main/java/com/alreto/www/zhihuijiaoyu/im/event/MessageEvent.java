/*
 * Singleton that forwards every incoming message to its observers one at a time. Building the
 * instance registers it with TIMManager, so messages reach observers only after getInstance has
 * been called once.
 */
package com.alreto.www.zhihuijiaoyu.im.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;
import java.util.Observable;

/**
 * 消息通知事件：收到的每条新消息转给观察者（会话列表、聊天界面）
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private volatile static MessageEvent instance;

    private MessageEvent() {
        //注册消息监听器
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * 在用户配置上开启消息存储
     */
    public TIMUserConfig init(TIMUserConfig config) {
        // Returns a new wrapping config with storage on; callers must keep the returned object.
        return new TIMUserConfigMsgExt(config).enableStorage(true);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage item : list) {
            // Repeated per message because each notifyObservers call clears the flag; an empty
            // batch notifies nobody.
            setChanged();
            notifyObservers(item);
        }
        return false;
    }
}
