/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    String nickName;
    String faceUrl = "";
    TIMFriendGenderType gender = TIMFriendGenderType.Unknow;

    /** Until the user sets a nickname, the identifier stands for it. */
    TIMUserProfile(String identifier) {
        this.identifier = identifier;
        this.nickName = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMFriendGenderType getGender() {
        return gender;
    }
}
