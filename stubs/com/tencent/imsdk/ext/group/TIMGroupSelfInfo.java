/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberRoleType;

/** A member's place in a group: role and how long they are silenced (seconds, 0 for not). */
public class TIMGroupSelfInfo {
    TIMGroupMemberRoleType role;
    long silenceSeconds;

    TIMGroupSelfInfo(TIMGroupMemberRoleType role) {
        this.role = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
