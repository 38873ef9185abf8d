package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

/**
 * 群组资料
 */
public interface GroupInfoView {
    /**
     * 显示群信息
     * @param groupInfoList
     */
    void showGroupInfo(List<TIMGroupDetailInfo> groupInfoList);
}
