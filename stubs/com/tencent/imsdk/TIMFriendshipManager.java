/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds each user's profile; the logged-in user changes their own. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The fields set here are changed; those left unset stay as they are. */
    public static class ModifyUserProfileParam {
        private String nickname;
        private String faceUrl;
        private TIMFriendGenderType gender;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        public ModifyUserProfileParam setGender(TIMFriendGenderType gender) {
            this.gender = gender;
            return this;
        }
    }

    private TIMUserProfile profileOf(String identifier) {
        synchronized (profiles) {
            TIMUserProfile profile = profiles.get(identifier);
            if (profile == null) {
                profile = new TIMUserProfile(identifier);
                profiles.put(identifier, profile);
            }
            return profile;
        }
    }

    /**
     * The changes stay in this in-process map, while the real SDK sends them to its server.
     */
    public void modifyProfile(ModifyUserProfileParam param, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String self = manager.getLoginUser();
        if (self == null) {
            manager.fail(callBack, 6014, "not logged in");
            return;
        }
        TIMUserProfile profile = profileOf(self);
        synchronized (profiles) {
            if (param.nickname != null) profile.nickName = param.nickname;
            if (param.faceUrl != null) profile.faceUrl = param.faceUrl;
            if (param.gender != null) profile.gender = param.gender;
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String self = manager.getLoginUser();
        if (self == null) {
            manager.fail(callBack, 6014, "not logged in");
            return;
        }
        final TIMUserProfile profile = profileOf(self);
        manager.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(profile);
            }
        });
    }

    /**
     * Profiles come from the in-process map rather than a server, so an identifier never seen
     * before gets a new blank profile.
     */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            result.add(profileOf(identifier));
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }
}
