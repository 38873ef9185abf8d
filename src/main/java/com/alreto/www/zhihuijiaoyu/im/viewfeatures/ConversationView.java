/*
 * Callbacks for the conversation list screen. The list is built once from the conversations, then
 * updated as messages arrive, as conversations are removed by identifier, as group info changes,
 * or as friendship messages update. refresh is called after a network connection succeeds.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;

import java.util.List;

/**
 * 会话列表 V 层接口
 */
public interface ConversationView extends MvpView {

    /**
     * 初始化
     */
    void initView(List<TIMConversation> conversationList);

    /**
     * 处理消息（判断消息对应的会话是否存在，更新消息）
     *
     * @param message              消息
     */
    void updateMessage(TIMMessage message, final NomalConversation conversation);

    /**
     * 接收到新消息，需要更新会话列表界面
     */
    void updateMessage(TIMMessage message);

    /**
     * 网络连接成功
     */
    void refresh();

    /**
     * 删除一个会话
     * @param identify
     */
    void removeConversation(String identify);

    /**
     * 更新群信息
     */
    void updateGroupInfo(TIMGroupCacheInfo info);

    void updateFriendshipMessage();
}
