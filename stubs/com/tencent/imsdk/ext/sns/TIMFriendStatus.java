/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.sns;

/** The outcome of a friendship request for one user (0 = done). */
public class TIMFriendStatus {
    private final String identifier;
    private final int resultCode;

    TIMFriendStatus(String identifier, int resultCode) {
        this.identifier = identifier;
        this.resultCode = resultCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }
}
