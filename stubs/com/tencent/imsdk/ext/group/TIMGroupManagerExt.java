/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager.
 * Holds the groups: the first user to join a group id founds it as owner, later ones join as
 * members; joins and departures are told to the TIMGroupEventListener of the user config.
 */
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps groups in memory and posts each result to the main looper. Unlike the Tencent IM service,
 * where a group must be created before anyone can join it, joining an unknown id here makes the
 * group, and no join ever waits for approval.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();
    private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public static class ModifyGroupInfoParam {
        private final String groupId;
        private String groupName;
        private String faceUrl;
        private Boolean silenceAll;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public ModifyGroupInfoParam setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public ModifyGroupInfoParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public ModifyGroupInfoParam setSilenceAll(boolean silenceAll) {
            this.silenceAll = silenceAll;
            return this;
        }
    }

    public static class ModifyMemberInfoParam {
        private final String groupId;
        private final String identifier;
        private TIMGroupMemberRoleType roleType;
        private Long silence;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public ModifyMemberInfoParam setRoleType(TIMGroupMemberRoleType roleType) {
            this.roleType = roleType;
            return this;
        }

        public ModifyMemberInfoParam setSilence(long seconds) {
            this.silence = seconds;
            return this;
        }
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            fail(callBack, 6014, "not logged in");
            return;
        }
        TIMGroupDetailInfo group;
        synchronized (groups) {
            group = groups.get(groupId);
            if (group == null) {
                group = new TIMGroupDetailInfo(groupId);
                groups.put(groupId, group);
            } else if (group.members.containsKey(self)) {
                fail(callBack, 10013, "already a group member");
                return;
            }
            group.members.put(self, new TIMGroupSelfInfo(group.members.isEmpty()
                    ? TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_OWNER : TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_MEMBER));
        }
        succeed(callBack, new TIMGroupTipsElem(groupId, self, group.getMemberNum()));
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        TIMGroupDetailInfo group;
        synchronized (groups) {
            group = groups.get(groupId);
            if (group == null || group.members.remove(self) == null) {
                fail(callBack, 10007, "not a group member");
                return;
            }
            if (group.members.isEmpty()) groups.remove(groupId);
        }
        succeed(callBack, new TIMGroupTipsElem(groupId, self, group.getMemberNum()));
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        synchronized (groups) {
            if (role(groupId) != TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_OWNER) {
                fail(callBack, 10007, "only the owner may dissolve the group");
                return;
            }
            groups.remove(groupId);
        }
        succeed(callBack, null);
    }

    /** The groups held among those asked for. */
    public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        final List<TIMGroupDetailInfo> result = new ArrayList<>();
        synchronized (groups) {
            for (String id : groupIds) {
                if (groups.containsKey(id)) result.add(groups.get(id));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    public void getSelfInfo(String groupId, final TIMValueCallBack<TIMGroupSelfInfo> callBack) {
        TIMGroupSelfInfo info;
        synchronized (groups) {
            TIMGroupDetailInfo group = groups.get(groupId);
            info = group == null ? null : group.members.get(TIMManager.getInstance().getLoginUser());
        }
        final TIMGroupSelfInfo result = info != null ? info : new TIMGroupSelfInfo(TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_NOT_MEMBER);
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /** The owner sets roles; the owner and admins silence members. */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        synchronized (groups) {
            TIMGroupMemberRoleType role = role(param.groupId);
            TIMGroupSelfInfo member = groups.containsKey(param.groupId) ? groups.get(param.groupId).members.get(param.identifier) : null;
            if (member == null) {
                fail(callBack, 10007, "not a group member: " + param.identifier);
                return;
            }
            if ((param.roleType != null && role != TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_OWNER) || !manages(role)) {
                fail(callBack, 10007, "no permission");
                return;
            }
            if (param.roleType != null) member.role = param.roleType;
            if (param.silence != null) member.silenceSeconds = param.silence;
        }
        succeed(callBack, null);
    }

    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callBack) {
        synchronized (groups) {
            if (!manages(role(param.groupId))) {
                fail(callBack, 10007, "no permission");
                return;
            }
            TIMGroupDetailInfo group = groups.get(param.groupId);
            if (param.groupName != null) group.groupName = param.groupName;
            if (param.faceUrl != null) group.faceUrl = param.faceUrl;
            if (param.silenceAll != null) group.silenceAll = param.silenceAll;
        }
        succeed(callBack, null);
    }

    private TIMGroupMemberRoleType role(String groupId) {
        TIMGroupDetailInfo group = groups.get(groupId);
        TIMGroupSelfInfo self = group == null ? null : group.members.get(TIMManager.getInstance().getLoginUser());
        return self == null ? TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_NOT_MEMBER : self.role;
    }

    private static boolean manages(TIMGroupMemberRoleType role) {
        return role == TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_OWNER || role == TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_ADMIN;
    }

    private void succeed(final TIMCallBack callBack, final TIMGroupTipsElem tips) {
        final TIMGroupEventListener listener = TIMManager.getInstance().getUserConfig().getGroupEventListener();
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess();
                // Only the caller's own join or quit reaches the group event listener here, while
                // the real SDK also passes on the tips that the server pushes when other members
                // join or leave.
                if (tips != null && listener != null) listener.onGroupTipsEvent(tips);
            }
        });
    }

    private void fail(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, desc);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
