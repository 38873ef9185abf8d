/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk.ext.sns;

import java.util.ArrayList;
import java.util.List;

/** A named list of friends. */
public class TIMFriendGroup {
    private final String groupName;
    private final List<String> friends = new ArrayList<>();

    TIMFriendGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getFriends() {
        return friends;
    }
}
