/*
 * Reports a conversation's send state as one of three Status values.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

/**
 * 群消息界面
 */
public interface MessageView {
    /**
     * Conversation返回状态
     */
    void onStatusChange(Status status);

    /**
     * 状态类型
     */
    enum Status {
        NORMAL,    /**< 正常状 */
        SENDING,   /**< 正在发送消息*/
        ERROR,     /**< 待发送 */
    }
}
