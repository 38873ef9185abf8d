/*
 * Keeps one shared registry of message listeners. Each listener passed in is stored in a local
 * list and then registered with the SDK manager, whose reference is taken once when the single
 * instance is first built.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.config;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class TIMMsgConfig {
    private TIMManager manager;
    private List<TIMMessageListener> messageListeners;
    private static TIMMsgConfig instance;

    private TIMMsgConfig(){
        manager = TIMManager.getInstance();
        messageListeners = new ArrayList<>();
    }


    public static TIMMsgConfig getInstance(){
        if ( instance == null ){
            synchronized (TIMMsgConfig.class ){
                if ( instance == null ){
                    instance = new TIMMsgConfig();
                }
            }
        }
        return instance;
    }

    /**
     * There is no duplicate check, so adding the same listener twice stores it twice and calls
     * addMessageListener twice.
     */
    public void addMessagerListener(TIMMessageListener messageListener){
        messageListeners.add(messageListener);
        manager.addMessageListener(messageListener);
    }
}
