/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.sns;

/** A pending friendship request from or to a user. */
public class TIMFriendFutureItem {
    private final String identifier;
    private final String addWording;
    private final long addTime;

    TIMFriendFutureItem(String identifier, String addWording, long addTime) {
        this.identifier = identifier;
        this.addWording = addWording;
        this.addTime = addTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }

    public long getAddTime() {
        return addTime;
    }
}
