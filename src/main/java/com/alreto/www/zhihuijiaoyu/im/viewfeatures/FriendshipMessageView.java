/*
 * Delivers friend requests: either the full list, or only the latest item with an unread count.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public interface FriendshipMessageView {

    /**
     * 获取好友消息
     */
    void onGetFriendshipMessage(List<TIMFriendFutureItem> items);

    /**
     * 获取好友未决消息
     */
    void onGetFriendshipLastMessage(TIMFriendFutureItem item, long unReadCount);

}
