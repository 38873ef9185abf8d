/*
 * Keeps a process-wide cache of group detail records keyed by group ID. refresh asks the IM SDK
 * for one group's details and stores each returned record when the callback arrives. Until the
 * first successful refresh, getGroupProfile returns null, and a failed refresh leaves any older
 * entry in place. Both the callback's writes and the readers lock the map.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已加入的群的资料缓存（群主、人数等），refresh后从IM取最新资料
 */
public class GroupInfo {
    private static final GroupInfo instance = new GroupInfo();
    private final Map<String, TIMGroupDetailInfo> profiles = new HashMap<>();

    public static GroupInfo getInstance() {
        return instance;
    }

    public void refresh(String groupId) {
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                synchronized (profiles) {
                    for (TIMGroupDetailInfo info : infos) {
                        profiles.put(info.getGroupId(), info);
                    }
                }
            }
        });
    }

    public TIMGroupDetailInfo getGroupProfile(String groupId) {
        synchronized (profiles) {
            return profiles.get(groupId);
        }
    }
}
