/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

/** The listeners TIMManager calls for the user who logs in. */
public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMRefreshListener refreshListener;
    private TIMGroupEventListener groupEventListener;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig other) {
        userStatusListener = other.userStatusListener;
        connectionListener = other.connectionListener;
        refreshListener = other.refreshListener;
        groupEventListener = other.groupEventListener;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    public TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }
}
