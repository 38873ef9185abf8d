/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.group;

/** A request to join a group, awaiting a decision; the stand-in's groups admit at once, so it makes none. */
public class TIMGroupPendencyItem {
    private final String groupId;
    private final String fromUser;
    private final String requestMsg;

    TIMGroupPendencyItem(String groupId, String fromUser, String requestMsg) {
        this.groupId = groupId;
        this.fromUser = fromUser;
        this.requestMsg = requestMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getRequestMsg() {
        return requestMsg;
    }
}
