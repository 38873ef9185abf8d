/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

/** Joining, leaving and dissolving groups; the groups are held by TIMGroupManagerExt. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMGroupManagerExt.getInstance().applyJoinGroup(groupId, reason, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMGroupManagerExt.getInstance().quitGroup(groupId, callBack);
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        TIMGroupManagerExt.getInstance().deleteGroup(groupId, callBack);
    }
}
