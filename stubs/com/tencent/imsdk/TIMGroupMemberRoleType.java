/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    GROUP_MEMBER_ROLE_NOT_MEMBER, GROUP_MEMBER_ROLE_MEMBER, GROUP_MEMBER_ROLE_ADMIN, GROUP_MEMBER_ROLE_OWNER
}
