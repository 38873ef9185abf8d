/*
 * Builds the per-user SDK configuration as a chain and attaches it to the manager. builder()
 * creates a new config, and the add* calls fill it with this package's status, connection, refresh
 * and group-event listeners. addExtraUserConfig() swaps it for a message-extension config with
 * read receipts and storage enabled, and bind() passes the current config to setUserConfig. Config
 * and manager live in static fields, so all callers share one pending config.
 */
package com.alreto.www.zhihuijiaoyu.tim_manager.config;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.USerConfigRefreshListener;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.UserConfigConnectionListener;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.UserConfigGroupEventListener;
import com.alreto.www.zhihuijiaoyu.tim_manager.methods.UserConfigUserStatusListener;

public class TIMUser {
    private static TIMUser instance;
    private static TIMManager manager;
    private static TIMUserConfig userConfig;

    private TIMUser(){
        manager = TIMManager.getInstance();
    }

    /**
     * 获取用户配置管理
     */
    public static TIMUser getInstance(){
        if ( instance == null ){
            synchronized (TIMUser.class ){
                if ( instance == null ){
                    instance = new TIMUser();
                }
            }
        }
        return instance;
    }

    /**
     * 用户配置
     */
   public TIMUser builder(){
       userConfig = new TIMUserConfig();
       return this;
   }

    /**
     * 用户状态监听器
     */
   public TIMUser addTimUserStatusListener(){
        userConfig.setUserStatusListener(new UserConfigUserStatusListener());
        return this;
   }

    /**
     *  tim 连接需要监听
     */
    public TIMUser addTimUserConnectionListener(){
        userConfig.setConnectionListener(new UserConfigConnectionListener());
        return this;
      }

    /**
     *  刷新需要监听
      */
    public TIMUser addTimUserRefreshListener(){
        userConfig.setRefreshListener(new USerConfigRefreshListener());
        return  this;
    }

    /**
     * 群事件监听器
     */
    public TIMUser addTimUserGroupEventListener(){
        userConfig.setGroupEventListener( new UserConfigGroupEventListener() );
        return this;
    }
    /**
     * 会话配置扩展模块
     */
    public TIMUser addExtraUserConfig(){
        // 设置会话扩展
         userConfig = new TIMUserConfigMsgExt(userConfig)
                 .enableReadReceipt(true)
                 .enableStorage(true);
        return this;
    }
    /**
     * 绑定用户配置
     */
    public void bind(){
        // Passes the config as built so far; if builder() was never called, this passes null.
        manager.setUserConfig(userConfig);
    }
}
