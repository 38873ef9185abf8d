/*
 * Results of friend management calls; each one reports the TIMFriendStatus of an add, a delete or
 * a group change.
 */
package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendStatus;

public interface FriendshipManageView {

    /**
     * 添加好友
     */
    void onAddFriend(TIMFriendStatus status);

    /**
     * 删除好友
     */
    void onDelFriend(TIMFriendStatus status);

    /**
     * 修改好友分组
     */
    void onChangeGroup(TIMFriendStatus status, String groupName);
}
