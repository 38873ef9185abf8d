/* Stand-in for the Hyphenate (Easemob) demo app's helper, part of an instant-messaging service that
 * can't run here: holds the current user's profile (the nickname shown to chat partners). */
package com.hyphenate.chatuidemo;

public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();

    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public static class UserProfileManager {
        private volatile String currentUserNick;

        /** The profile lives in process, so the update always succeeds. */
        public boolean updateCurrentUserNickName(String nickname) {
            currentUserNick = nickname;
            return true;
        }

        public String getCurrentUserNick() {
            return currentUserNick;
        }
    }
}
