package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendGroup;

import java.util.List;

/**
 * 我加入的群信息展示界面
 */
public interface MyFriendGroupInfo extends MvpView {
    /**
     * 显示群分组
     * @param friendGroups
     */
    void showMyGroupList(List<TIMFriendGroup> friendGroups);

    /**
     * 显示群成员
     */
    void showGroupMember(String role, List<TIMUserProfile> users);

}
