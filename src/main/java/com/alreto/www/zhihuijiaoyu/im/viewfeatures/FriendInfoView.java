package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

/**
 * 好友资料
 */
public interface FriendInfoView {
    /**
     * 显示用户信息
     * @param profiles
     */
    void showUserInfo(List<TIMUserProfile> profiles);
}
