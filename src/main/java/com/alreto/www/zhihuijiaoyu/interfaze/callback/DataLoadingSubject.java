/*
 * Subject side of an observer pair: objects register or unregister DataLoadingCallbacks and report
 * whether loading is still in progress.
 */
package com.alreto.www.zhihuijiaoyu.interfaze.callback;

/**
 * DataLoadingSubject给对象提供了注册和接触注册的功能的接口。
 */
public interface DataLoadingSubject {

    void registerCallback(DataLoadingCallbacks callbacks);

    void unregistereCallBack(DataLoadingCallbacks callbacks);

    boolean isDataLoading();


    /**
     * 观察者
     */
    interface DataLoadingCallbacks {
        void dataStartedLoading();

        void dataFinishedLoading();
    }
}
