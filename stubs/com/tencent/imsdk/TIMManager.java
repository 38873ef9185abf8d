/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, 3.x API with the ext.group, ext.message and
 * ext.sns packages), which can't run here: it needs the vendor's native library and service. This
 * small replacement works in process. init and login remember the user the app names; each user has
 * the conversations held for it (created on demand); a sent message is stored in its conversation,
 * in the peer's C2C conversation as unread, and is handed to the message listeners. Callbacks run
 * on the main thread. Profiles and groups are held by TIMFriendshipManager and TIMGroupManagerExt.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.imsdk.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** Conversations per user, keyed by type and peer. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private Handler mainHandler;

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        if (config.crashReport) {
            CrashReport.initCrashReport(context, String.valueOf(config.sdkAppId), false);
        }
        log(TIMLogLevel.INFO, "init sdkAppId " + config.sdkAppId);
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config == null ? new TIMUserConfig() : config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * This stub only logs whether push is enabled and keeps nothing, while the real SDK registers
     * these settings with its service.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        log(TIMLogLevel.INFO, "offline push " + (settings != null && settings.isEnabled()));
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Unlike the real SDK, which has the service verify the userSig, this stub only checks that
     * the identifier and userSig are non-empty, so any non-empty signature logs in.
     */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        if (sdkConfig == null) {
            fail(callBack, 6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            fail(callBack, 6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        log(TIMLogLevel.INFO, "login " + identifier);
        final TIMUserConfig config = userConfig;
        final List<TIMConversation> list = getConversationList();
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess();
                if (config.getConnectionListener() != null) config.getConnectionListener().onConnected();
                if (config.getRefreshListener() != null) {
                    if (!list.isEmpty()) config.getRefreshListener().onRefreshConversation(list);
                    config.getRefreshListener().onRefresh();
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        if (loginUser == null) {
            fail(callBack, 6014, "not logged in");
            return;
        }
        log(TIMLogLevel.INFO, "logout " + loginUser);
        loginUser = null;
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** The conversation held for this peer of the logged-in user, created on demand. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    /** The logged-in user's conversations, the latest message first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list;
        synchronized (conversations) {
            Map<String, TIMConversation> own = conversations.get(loginUser);
            list = own == null ? new ArrayList<TIMConversation>() : new ArrayList<>(own.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        return list;
    }

    /** Drops the logged-in user's conversation with this peer, and its messages. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            Map<String, TIMConversation> own = conversations.get(loginUser);
            return own != null && own.remove(type + "/" + peer) != null;
        }
    }

    TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        synchronized (conversations) {
            Map<String, TIMConversation> own = conversations.get(owner);
            if (own == null) {
                own = new LinkedHashMap<>();
                conversations.put(owner, own);
            }
            TIMConversation conversation = own.get(type + "/" + peer);
            if (conversation == null) {
                conversation = new TIMConversation(owner, type, peer);
                own.put(type + "/" + peer, conversation);
            }
            return conversation;
        }
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    void fail(final TIMCallBack callBack, final int code, final String desc) {
        log(TIMLogLevel.ERROR, code + " " + desc);
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, desc);
                }
            });
        }
    }

    void fail(final TIMValueCallBack<?> callBack, final int code, final String desc) {
        fail(callBack == null ? null : new TIMCallBack() {
            @Override
            public void onError(int c, String d) {
                callBack.onError(c, d);
            }

            @Override
            public void onSuccess() {
            }
        }, code, desc);
    }

    void log(TIMLogLevel level, String msg) {
        TIMSdkConfig config = sdkConfig;
        if (config == null || level == TIMLogLevel.OFF || level.ordinal() > config.logLevel.ordinal()) {
            return;
        }
        if (config.logPrint) Log.println(level == TIMLogLevel.ERROR ? Log.ERROR : Log.INFO, "imsdk", msg);
        if (config.logListener != null) config.logListener.log(level.ordinal(), "imsdk", msg);
    }
}
