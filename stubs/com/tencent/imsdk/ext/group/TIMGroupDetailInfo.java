/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.group;

import java.util.LinkedHashMap;
import java.util.Map;

/** A group held by TIMGroupManagerExt; until it is named, its id stands for its name. */
public class TIMGroupDetailInfo {
    private final String groupId;
    String groupName;
    String faceUrl = "";
    boolean silenceAll;
    final Map<String, TIMGroupSelfInfo> members = new LinkedHashMap<>();

    TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMemberNum() {
        return members.size();
    }

    /** The member holding the owner's role, "" when nobody does. */
    public String getGroupOwner() {
        synchronized (members) {
            for (Map.Entry<String, TIMGroupSelfInfo> e : members.entrySet()) {
                if (e.getValue().getRole() == com.tencent.imsdk.TIMGroupMemberRoleType.GROUP_MEMBER_ROLE_OWNER) return e.getKey();
            }
        }
        return "";
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }
}
