/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

/** A change in a group (a member joined or left), handed to the TIMGroupEventListener. */
public class TIMGroupTipsElem extends TIMElem {
    private final String groupId;
    private final String opUser;
    private final long memberNum;

    public TIMGroupTipsElem(String groupId, String opUser, long memberNum) {
        this.groupId = groupId;
        this.opUser = opUser;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public long getMemberNum() {
        return memberNum;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }

    @Override
    public String toString() {
        return "TIMGroupTipsElem{" + groupId + ", " + opUser + ", " + memberNum + "}";
    }
}
